/*
 * Holds one appointment record as Gson reads it from JSON, with each field bound to the JSON key
 * named in its @SerializedName, and lets Android pass it between components as a Parcelable.
 * Besides flat values, it nests a User, a family-member object, lifestyle data and several typed
 * lists of history items, prescriptions and images. Each of those nested types must itself be
 * Parcelable for the write and read calls to compile. writeToParcel and the Parcel constructor
 * form one contract: they must visit the same fields in the same order with matching calls,
 * because a Parcel carries no field names. CREATOR is the entry point Android uses to rebuild
 * instances from that stream.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Fields are package-private and have no initialisers. Ints read 0, booleans false and references
 * null whenever the JSON omits a key or the no-argument constructor is used.
 */
public class Appointment implements Parcelable {
    @SerializedName("Id")
    @Expose
    int Id;

    @SerializedName("Symptoms")
    @Expose
    String Symptoms;

    @SerializedName("AppointmentType")
    @Expose
    int AppointmentType;

    @SerializedName("Purpose")
    @Expose
    String Purpose;

    @SerializedName("Temperature")
    @Expose
    String Temperature;

    /**
     * Gson matches the JSON key IsFever to this field, while the accessors drop the Is prefix and
     * are named isFever and setFever.
     */
    @SerializedName("IsFever")
    @Expose
    boolean IsFever;

    @SerializedName("AppointmentDateTime")
    @Expose
    String AppointmentDateTime;

    @SerializedName("FamilyMember_Id")
    @Expose
    int FamilyMember_Id;

    @SerializedName("User_Id")
    @Expose
    int User_Id;

    @SerializedName("Status")
    @Expose
    int Status;


    /**
     * The JSON key User lands in a field named inquiriesUser; only this annotation links the two.
     */
    @SerializedName("User")
    @Expose
    User inquiriesUser;

    @SerializedName("Doctor_Id")
    @Expose
    int Doctor_Id;

    /**
     * This is null, not empty, when the JSON has no AppointmentImages key, so callers that iterate
     * it must check for null first.
     */
    @SerializedName("AppointmentImages")
    @Expose
    ArrayList<AppointmentImages> appointmentImages;

    @SerializedName("FamilyMember")
    @Expose
    AppFamilyMemberItemBO appFamilyMemberItemBO;

    @SerializedName("Diagnosis")
    @Expose
    String  Diagnosis;

    @SerializedName("DoctorPrescription")
    @Expose
    ArrayList<AppDoctorPrescription> appDoctorPrescriptionArrayList;


    @SerializedName("MedicalConditionHistory")
    @Expose
    ArrayList<AppMedicalConditionsItemBO> appMedicalConditionsItemBOS;


    @SerializedName("AllergyHistory")
    @Expose
    ArrayList<AppAllergiesItemBO> appAllergiesItemBOS;


    @SerializedName("VaccinationHistory")
    @Expose
    ArrayList<AppVaccinationsItemBO> appVaccinationsItemBOS;


    @SerializedName("MedicationHistory")
    @Expose
    ArrayList<AppMedicationsItemBO> appMedicationsItemBOS;

    @SerializedName("LifeStyleHistory")
    @Expose
    AppLifeStyleBO appLifeStyleBO;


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

    public int getAppointmentType() {
        return AppointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        AppointmentType = appointmentType;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public boolean isFever() {
        return IsFever;
    }

    public void setFever(boolean fever) {
        IsFever = fever;
    }

    public String getAppointmentDateTime() {
        return AppointmentDateTime;
    }

    public void setAppointmentDateTime(String appointmentDateTime) {
        AppointmentDateTime = appointmentDateTime;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public User getInquiriesUser() {
        return inquiriesUser;
    }

    public void setInquiriesUser(User inquiriesUser) {
        this.inquiriesUser = inquiriesUser;
    }

    public int getDoctor_Id() {
        return Doctor_Id;
    }

    public void setDoctor_Id(int doctor_Id) {
        Doctor_Id = doctor_Id;
    }

    /**
     * Gson can instantiate the class through this constructor. It is also the only public way to
     * create an empty instance, since the Parcel constructor is protected.
     */
    public Appointment() {
    }

    public ArrayList<AppointmentImages> getAppointmentImages() {
        return appointmentImages;
    }

    public void setAppointmentImages(ArrayList<AppointmentImages> appointmentImages) {
        this.appointmentImages = appointmentImages;
    }

    public AppFamilyMemberItemBO getAppFamilyMemberItemBO() {
        return appFamilyMemberItemBO;
    }

    public void setAppFamilyMemberItemBO(AppFamilyMemberItemBO appFamilyMemberItemBO) {
        this.appFamilyMemberItemBO = appFamilyMemberItemBO;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        Diagnosis = diagnosis;
    }

    public ArrayList<AppMedicalConditionsItemBO> getAppMedicalConditionsItemBOS() {
        return appMedicalConditionsItemBOS;
    }

    public void setAppMedicalConditionsItemBOS(ArrayList<AppMedicalConditionsItemBO> appMedicalConditionsItemBOS) {
        this.appMedicalConditionsItemBOS = appMedicalConditionsItemBOS;
    }

    public ArrayList<AppAllergiesItemBO> getAppAllergiesItemBOS() {
        return appAllergiesItemBOS;
    }

    public void setAppAllergiesItemBOS(ArrayList<AppAllergiesItemBO> appAllergiesItemBOS) {
        this.appAllergiesItemBOS = appAllergiesItemBOS;
    }

    public ArrayList<AppVaccinationsItemBO> getAppVaccinationsItemBOS() {
        return appVaccinationsItemBOS;
    }

    public void setAppVaccinationsItemBOS(ArrayList<AppVaccinationsItemBO> appVaccinationsItemBOS) {
        this.appVaccinationsItemBOS = appVaccinationsItemBOS;
    }

    public ArrayList<AppMedicationsItemBO> getAppMedicationsItemBOS() {
        return appMedicationsItemBOS;
    }

    public void setAppMedicationsItemBOS(ArrayList<AppMedicationsItemBO> appMedicationsItemBOS) {
        this.appMedicationsItemBOS = appMedicationsItemBOS;
    }

    public AppLifeStyleBO getAppLifeStyleBO() {
        return appLifeStyleBO;
    }

    public void setAppLifeStyleBO(AppLifeStyleBO appLifeStyleBO) {
        this.appLifeStyleBO = appLifeStyleBO;
    }

    public ArrayList<AppDoctorPrescription> getAppDoctorPrescriptionArrayList() {
        return appDoctorPrescriptionArrayList;
    }

    public void setAppDoctorPrescriptionArrayList(ArrayList<AppDoctorPrescription> appDoctorPrescriptionArrayList) {
        this.appDoctorPrescriptionArrayList = appDoctorPrescriptionArrayList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each call pairs with the read at the same
        // position in Appointment(Parcel), so a new field must be added at the same spot in both.
        dest.writeInt(this.Id);
        dest.writeString(this.Symptoms);
        dest.writeInt(this.AppointmentType);
        dest.writeString(this.Purpose);
        dest.writeString(this.Temperature);
        // The flag travels as a single byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsFever ? (byte) 1 : (byte) 0);
        dest.writeString(this.AppointmentDateTime);
        dest.writeInt(this.FamilyMember_Id);
        dest.writeInt(this.User_Id);
        dest.writeInt(this.Status);
        // writeParcelable records the object's class name ahead of its data, or a null marker
        // instead, so a null inquiriesUser comes back as null.
        dest.writeParcelable(this.inquiriesUser, flags);
        dest.writeInt(this.Doctor_Id);
        // writeTypedList writes the list size followed by each element, without class names. A
        // null list is written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.appointmentImages);
        dest.writeParcelable(this.appFamilyMemberItemBO, flags);
        dest.writeString(this.Diagnosis);
        dest.writeTypedList(this.appDoctorPrescriptionArrayList);
        dest.writeTypedList(this.appMedicalConditionsItemBOS);
        dest.writeTypedList(this.appAllergiesItemBOS);
        dest.writeTypedList(this.appVaccinationsItemBOS);
        dest.writeTypedList(this.appMedicationsItemBOS);
        dest.writeParcelable(this.appLifeStyleBO, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch shifts every
     * later value and can read string data as ints or fail outright.
     */
    protected Appointment(Parcel in) {
        this.Id = in.readInt();
        this.Symptoms = in.readString();
        this.AppointmentType = in.readInt();
        this.Purpose = in.readString();
        this.Temperature = in.readString();
        this.IsFever = in.readByte() != 0;
        this.AppointmentDateTime = in.readString();
        this.FamilyMember_Id = in.readInt();
        this.User_Id = in.readInt();
        this.Status = in.readInt();
        // The class loader lets the Parcel resolve the User class named in the stream when it
        // rebuilds the nested object.
        this.inquiriesUser = in.readParcelable(User.class.getClassLoader());
        this.Doctor_Id = in.readInt();
        // Each list is rebuilt through its element type's CREATOR, which must be the same type the
        // matching writeTypedList call wrote.
        this.appointmentImages = in.createTypedArrayList(AppointmentImages.CREATOR);
        this.appFamilyMemberItemBO = in.readParcelable(AppFamilyMemberItemBO.class.getClassLoader());
        this.Diagnosis = in.readString();
        this.appDoctorPrescriptionArrayList = in.createTypedArrayList(AppDoctorPrescription.CREATOR);
        this.appMedicalConditionsItemBOS = in.createTypedArrayList(AppMedicalConditionsItemBO.CREATOR);
        this.appAllergiesItemBOS = in.createTypedArrayList(AppAllergiesItemBO.CREATOR);
        this.appVaccinationsItemBOS = in.createTypedArrayList(AppVaccinationsItemBO.CREATOR);
        this.appMedicationsItemBOS = in.createTypedArrayList(AppMedicationsItemBO.CREATOR);
        this.appLifeStyleBO = in.readParcelable(AppLifeStyleBO.class.getClassLoader());
    }

    /**
     * Android looks up this field by name on Parcelable classes, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel source) {
            return new Appointment(source);
        }

        @Override
        public Appointment[] newArray(int size) {
            // newArray only allocates the array; its slots start null.
            return new Appointment[size];
        }
    };
}
