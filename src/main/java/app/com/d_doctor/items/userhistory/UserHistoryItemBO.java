/*
 * Holds one history record received as JSON and carried between Android components as a Parcel. It
 * has an id, symptom, purpose, diagnosis and appointment time strings, a nested patient under
 * "User", a nested doctor under "Doctor", a family member and its id, and six lists of history
 * entries, images and prescriptions. Gson maps each field from the key in its @SerializedName.
 * writeToParcel writes fifteen values in a fixed order and the protected constructor reads them
 * back in exactly that order, using each nested type's class loader or CREATOR, so any field that
 * is added or moved must change in both places together.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.AppointmentImages;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserHistoryItemBO implements Parcelable {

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
     * The appointment time is kept as the raw string from JSON; nothing in this class parses or
     * validates it.
     */
    @Expose
    @SerializedName("AppointmentDateTime")
    String AppointmentDateTime;

    /**
     * The nested patient keeps its own allergy, vaccination, medical condition and medication
     * lists using the UH item types, separate from the history lists on this record, which use the
     * request item types.
     */
    @Expose
    @SerializedName("User")
    UserHistorypatientItemBO userBO;

    @Expose
    @SerializedName("Doctor")
    UserhistoryDoctorItemBO userhistoryDoctorItemBO;

    /**
     * Unlike the integer ids, the family member id is a string, and nothing in this class keeps it
     * in step with familyMemberItemBO.
     */
    @Expose
    @SerializedName("FamilyMember_Id")
    String FamilyMember_Id;

    @Expose
    @SerializedName("Diagnosis")
    String Diagnosis;


    //AllergyHistory
    @Expose
    @SerializedName("AllergyHistory")
    ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS;


    //VaccinationHistory
    @Expose
    @SerializedName("VaccinationHistory")
    ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS;


    //MedicalConditionHistory
    @Expose
    @SerializedName("MedicalConditionHistory")
    ArrayList<MedicalConditionsRequestBO> medicalConditionHistories;


    //MedicationHistory
    @Expose
    @SerializedName("MedicationHistory")
    ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS;



    //Appointment images
    @Expose
    @SerializedName("AppointmentImages")
    ArrayList<AppointmentImages> appointmentImagesArrayList;


    //Doctor Prescription
    @Expose
    @SerializedName("DoctorPrescription")
    ArrayList<AppDoctorPrescription> appDoctorPrescriptionArrayList;


    //FamilyMember
    @Expose
     @SerializedName("FamilyMember")
     FamilyMemberItemBO familyMemberItemBO;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public String getAppointmentDateTime() {
        return AppointmentDateTime;
    }

    public void setAppointmentDateTime(String appointmentDateTime) {
        AppointmentDateTime = appointmentDateTime;
    }

    public UserHistorypatientItemBO getUserBO() {
        return userBO;
    }

    public void setUserBO(UserHistorypatientItemBO userBO) {
        this.userBO = userBO;
    }

    public UserhistoryDoctorItemBO getUserhistoryDoctorItemBO() {
        return userhistoryDoctorItemBO;
    }

    public void setUserhistoryDoctorItemBO(UserhistoryDoctorItemBO userhistoryDoctorItemBO) {
        this.userhistoryDoctorItemBO = userhistoryDoctorItemBO;
    }

    public String getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(String familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    /**
     * Leaves Id at 0 and every string, nested object and list at null, so getters return null
     * until a setter or Gson fills the field.
     */
    public UserHistoryItemBO() {
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it change this
     * record and what is later written to a Parcel; the same holds for the other list getters.
     */
    public ArrayList<AllergiesRequestItemBO> getAllergiesRequestItemBOS() {
        return allergiesRequestItemBOS;
    }

    public void setAllergiesRequestItemBOS(ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS) {
        this.allergiesRequestItemBOS = allergiesRequestItemBOS;
    }

    public ArrayList<VaccinationsRequestItemBO> getVaccinationsRequestItemBOS() {
        return vaccinationsRequestItemBOS;
    }

    public void setVaccinationsRequestItemBOS(ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS) {
        this.vaccinationsRequestItemBOS = vaccinationsRequestItemBOS;
    }

    public ArrayList<MedicalConditionsRequestBO> getMedicalConditionHistories() {
        return medicalConditionHistories;
    }

    public void setMedicalConditionHistories(ArrayList<MedicalConditionsRequestBO> medicalConditionHistories) {
        this.medicalConditionHistories = medicalConditionHistories;
    }

    public ArrayList<MedicationsRequestItemBO> getMedicationsRequestItemBOS() {
        return medicationsRequestItemBOS;
    }

    public void setMedicationsRequestItemBOS(ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS) {
        this.medicationsRequestItemBOS = medicationsRequestItemBOS;
    }

    public ArrayList<AppointmentImages> getAppointmentImagesArrayList() {
        return appointmentImagesArrayList;
    }

    public void setAppointmentImagesArrayList(ArrayList<AppointmentImages> appointmentImagesArrayList) {
        this.appointmentImagesArrayList = appointmentImagesArrayList;
    }

    public ArrayList<AppDoctorPrescription> getAppDoctorPrescriptionArrayList() {
        return appDoctorPrescriptionArrayList;
    }

    public void setAppDoctorPrescriptionArrayList(ArrayList<AppDoctorPrescription> appDoctorPrescriptionArrayList) {
        this.appDoctorPrescriptionArrayList = appDoctorPrescriptionArrayList;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        Diagnosis = diagnosis;
    }

    public FamilyMemberItemBO getFamilyMemberItemBO() {
        return familyMemberItemBO;
    }

    public void setFamilyMemberItemBO(FamilyMemberItemBO familyMemberItemBO) {
        this.familyMemberItemBO = familyMemberItemBO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the constructor; Parcel
        // reads are positional, so an extra or missing write shifts every value after it.
        dest.writeInt(this.Id);
        dest.writeString(this.Symptoms);
        dest.writeString(this.Purpose);
        dest.writeString(this.AppointmentDateTime);
        // writeParcelable stores the nested object's class name before its contents, or a null
        // marker when userBO is null, which readParcelable turns back into null.
        dest.writeParcelable(this.userBO, flags);
        dest.writeParcelable(this.userhistoryDoctorItemBO, flags);
        dest.writeString(this.FamilyMember_Id);
        dest.writeString(this.Diagnosis);
        // writeTypedList stores the size and then each element; a null list is stored as -1 and
        // comes back as null, while an empty list is stored as 0 and comes back as an empty
        // ArrayList.
        dest.writeTypedList(this.allergiesRequestItemBOS);
        dest.writeTypedList(this.vaccinationsRequestItemBOS);
        dest.writeTypedList(this.medicalConditionHistories);
        dest.writeTypedList(this.medicationsRequestItemBOS);
        dest.writeTypedList(this.appointmentImagesArrayList);
        dest.writeTypedList(this.appDoctorPrescriptionArrayList);
        dest.writeParcelable(this.familyMemberItemBO, flags);
    }

    protected UserHistoryItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Symptoms = in.readString();
        this.Purpose = in.readString();
        this.AppointmentDateTime = in.readString();
        // The class loader of the expected type lets readParcelable resolve the class name stored
        // by writeParcelable; a stored null marker yields null.
        this.userBO = in.readParcelable(UserHistorypatientItemBO.class.getClassLoader());
        this.userhistoryDoctorItemBO = in.readParcelable(UserhistoryDoctorItemBO.class.getClassLoader());
        this.FamilyMember_Id = in.readString();
        this.Diagnosis = in.readString();
        // createTypedArrayList builds each element with the given CREATOR, so the type passed here
        // must be the one written in the same slot; for example, reading the fourth list with
        // AllergiesRequestItemBO.CREATOR would misread the medication data.
        this.allergiesRequestItemBOS = in.createTypedArrayList(AllergiesRequestItemBO.CREATOR);
        this.vaccinationsRequestItemBOS = in.createTypedArrayList(VaccinationsRequestItemBO.CREATOR);
        this.medicalConditionHistories = in.createTypedArrayList(MedicalConditionsRequestBO.CREATOR);
        this.medicationsRequestItemBOS = in.createTypedArrayList(MedicationsRequestItemBO.CREATOR);
        this.appointmentImagesArrayList = in.createTypedArrayList(AppointmentImages.CREATOR);
        this.appDoctorPrescriptionArrayList = in.createTypedArrayList(AppDoctorPrescription.CREATOR);
        this.familyMemberItemBO = in.readParcelable(FamilyMemberItemBO.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<UserHistoryItemBO> CREATOR = new Creator<UserHistoryItemBO>() {
        @Override
        public UserHistoryItemBO createFromParcel(Parcel source) {
            return new UserHistoryItemBO(source);
        }

        @Override
        public UserHistoryItemBO[] newArray(int size) {
            return new UserHistoryItemBO[size];
        }
    };
}
