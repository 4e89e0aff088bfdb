/*
 * Carries one prescription history entry: disease, doctor, pharmacy, total charges and an integer
 * status. All five values are set in the constructor, and each can be changed afterwards through
 * its setter.
 */
package app.com.d_doctor.items;

public class MyPrescriptionHistoryItemBO {

    String deseaseName,doctorName,totalCharges,PharmacyName;
    /**
     * The class attaches no meaning to particular status numbers; whatever code builds and reads
     * these entries must agree on them.
     */
    int status;

    public MyPrescriptionHistoryItemBO(String deseaseName, String doctorName, String totalCharges, String pharmacyName, int status) {
        this.deseaseName = deseaseName;
        this.doctorName = doctorName;
        this.totalCharges = totalCharges;
        // No this prefix is needed here because the field PharmacyName and the parameter
        // pharmacyName differ in case and so do not shadow each other.
        PharmacyName = pharmacyName;
        this.status = status;
    }

    public String getDeseaseName() {
        return deseaseName;
    }

    public void setDeseaseName(String deseaseName) {
        this.deseaseName = deseaseName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(String totalCharges) {
        this.totalCharges = totalCharges;
    }

    public String getPharmacyName() {
        return PharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        PharmacyName = pharmacyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
