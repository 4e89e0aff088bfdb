/*
 * Holds one prescription detail line as three strings (medicine name, prescription text and total
 * charges), all set together by the constructor and each readable and replaceable through a getter
 * and setter.
 */
package app.com.d_doctor.items;

public class MyPrescriptionDetailsItem {
    /**
     * Total charges are kept as text, so any arithmetic on them needs parsing by the caller first.
     */
    String medicineName,prescrition,totalCharges;

    public MyPrescriptionDetailsItem(String medicineName, String prescrition, String totalCharges) {
        this.medicineName = medicineName;
        this.prescrition = prescrition;
        this.totalCharges = totalCharges;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getPrescrition() {
        return prescrition;
    }

    public void setPrescrition(String prescrition) {
        this.prescrition = prescrition;
    }

    public String getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(String totalCharges) {
        this.totalCharges = totalCharges;
    }
}
