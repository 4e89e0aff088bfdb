/*
 * Represents the appointment behind a prescription request, with symptoms, purpose, diagnosis, the
 * doctor and the doctor's prescriptions, as Gson maps them from the JSON keys. It sits inside
 * PrescriptionsItemBO and nests a UserPrescriptionDoctorItemBO and a list of DoctorPrescription,
 * so parcelling it writes the whole subtree in one pass. Each nested type brings its own CREATOR,
 * and each level must read its fields in the order it wrote them.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrescAppointmentItemBO implements Parcelable {

    @Expose
    @SerializedName("Id")
    int Id;

    @Expose
    @SerializedName("Symptoms")
    String Symptoms;

    @Expose
    @SerializedName("Purpose")
    String Purpose;

    /**
     * Filled from the JSON key Doctor, although the Java field has a different name.
     */
    @Expose
    @SerializedName("Doctor")
    UserPrescriptionDoctorItemBO userPrescriptionDoctorItemBO;

    @Expose
    @SerializedName("Diagnosis")
    String Diagnosis;

    @Expose
    @SerializedName("DoctorPrescription")
    ArrayList<DoctorPrescription> doctorPrescriptionArrayList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public UserPrescriptionDoctorItemBO getUserPrescriptionDoctorItemBO() {
        return userPrescriptionDoctorItemBO;
    }

    public void setUserPrescriptionDoctorItemBO(UserPrescriptionDoctorItemBO userPrescriptionDoctorItemBO) {
        this.userPrescriptionDoctorItemBO = userPrescriptionDoctorItemBO;
    }

    public String getSymptoms() {
        return Symptoms;
    }

    public void setSymptoms(String symptoms) {
        Symptoms = symptoms;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public PrescAppointmentItemBO() {

    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        Diagnosis = diagnosis;
    }

    public ArrayList<DoctorPrescription> getDoctorPrescriptionArrayList() {
        return doctorPrescriptionArrayList;
    }

    public void setDoctorPrescriptionArrayList(ArrayList<DoctorPrescription> doctorPrescriptionArrayList) {
        this.doctorPrescriptionArrayList = doctorPrescriptionArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.Symptoms);
        dest.writeString(this.Purpose);
        // writeParcelable stores the class name before the doctor's fields, so a null doctor is
        // written as a null name and read back as null.
        dest.writeParcelable(this.userPrescriptionDoctorItemBO, flags);
        dest.writeString(this.Diagnosis);
        dest.writeTypedList(this.doctorPrescriptionArrayList);
    }

    protected PrescAppointmentItemBO(Parcel in)
    {
        this.Id = in.readInt();
        this.Symptoms = in.readString();
        this.Purpose = in.readString();
        // The class loader lets readParcelable find UserPrescriptionDoctorItemBO and its CREATOR
        // from the stored class name.
        this.userPrescriptionDoctorItemBO = in.readParcelable(UserPrescriptionDoctorItemBO.class.getClassLoader());
        this.Diagnosis = in.readString();
        // Uses DoctorPrescription.CREATOR directly because writeTypedList stored no class names,
        // only a count followed by each item.
        this.doctorPrescriptionArrayList = in.createTypedArrayList(DoctorPrescription.CREATOR);
    }

    public static final Creator<PrescAppointmentItemBO> CREATOR = new Creator<PrescAppointmentItemBO>()
    {
        @Override
        public PrescAppointmentItemBO createFromParcel(Parcel in)
        {
            return new PrescAppointmentItemBO(in);
        }

        @Override
        public PrescAppointmentItemBO[] newArray(int size)
        {
            return new PrescAppointmentItemBO[size];
        }
    };
}
