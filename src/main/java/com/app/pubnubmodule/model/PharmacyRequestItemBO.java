/*
 * Holds one pharmacy request as Gson maps it from JSON, and lets Android pass it between
 * components as a Parcelable. The request carries numeric ids alongside nested objects for the
 * user, family member, pharmacy, appointment, prescription and image list. Gson fills the fields
 * by their serialized key names. writeToParcel flattens them in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The nested objects
 * travel through their own Parcelable code.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PharmacyRequestItemBO implements Parcelable {


    @Expose
    @SerializedName("Id")
    int Id ;

    @Expose
    @SerializedName("Status")
    int Status ;

    @Expose
    @SerializedName("Purpose")
    String Purpose ;

    @Expose
    @SerializedName("ChannelName")
    String ChannelName ;

    @Expose
    @SerializedName("Total")
    int Total ;

    @Expose
    @SerializedName("User_Id")
    int User_Id ;

    /**
     * Gson builds this from the nested JSON object under "User", while User_Id is read from its
     * own key, so nothing here keeps the two in agreement.
     */
    @Expose
    @SerializedName("User")
    User user;

    @Expose
    @SerializedName("FamilyMember_Id")
    int FamilyMember_Id ;

    @Expose
    @SerializedName("FamilyMember")
    AppFamilyMemberItemBO familyMemberItemBO ;

    @Expose
    @SerializedName("Pharmacy_Id")
    int Pharmacy_Id ;

    @Expose
    @SerializedName("Pharmacy")
    PharmacyBO Pharmacy ;

    @Expose
    @SerializedName("Appointment_Id")
    int Appointment_Id ;

    @Expose
    @SerializedName("Appointment")
    Appointment Appointment;

    @Expose
    @SerializedName("PharmacyPrescription")
    AppDoctorPrescription PharmacyPrescription ;

    /**
     * Stays null when the JSON has no such key or the value is null, so callers of the getter must
     * handle null as well as an empty list.
     */
    @Expose
    @SerializedName("PharmacyRequestImages")
    ArrayList<AppointmentImages> PharmacyRequestImages ;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    public AppFamilyMemberItemBO getFamilyMemberItemBO() {
        return familyMemberItemBO;
    }

    public void setFamilyMemberItemBO(AppFamilyMemberItemBO familyMemberItemBO) {
        this.familyMemberItemBO = familyMemberItemBO;
    }

    public int getPharmacy_Id() {
        return Pharmacy_Id;
    }

    public void setPharmacy_Id(int pharmacy_Id) {
        Pharmacy_Id = pharmacy_Id;
    }

    public PharmacyBO getPharmacy() {
        return Pharmacy;
    }

    public void setPharmacy(PharmacyBO pharmacy) {
        Pharmacy = pharmacy;
    }

    public int getAppointment_Id() {
        return Appointment_Id;
    }

    public void setAppointment_Id(int appointment_Id) {
        Appointment_Id = appointment_Id;
    }

    public Appointment getAppointment() {
        return Appointment;
    }

    public void setAppointment(Appointment appointment) {
        Appointment = appointment;
    }

    public AppDoctorPrescription getPharmacyPrescription() {
        return PharmacyPrescription;
    }

    public void setPharmacyPrescription(AppDoctorPrescription pharmacyPrescription) {
        PharmacyPrescription = pharmacyPrescription;
    }

    public ArrayList<AppointmentImages> getPharmacyRequestImages() {
        return PharmacyRequestImages;
    }

    public void setPharmacyRequestImages(ArrayList<AppointmentImages> pharmacyRequestImages) {
        PharmacyRequestImages = pharmacyRequestImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names. Adding, removing or reordering a write here without the
        // same change in the Parcel constructor shifts every later read, for example reading a
        // String where an int was written.
        dest.writeInt(this.Id);
        dest.writeInt(this.Status);
        dest.writeString(this.Purpose);
        dest.writeString(this.ChannelName);
        dest.writeInt(this.Total);
        dest.writeInt(this.User_Id);
        // writeParcelable records the object's class name before its data, and writes a null
        // marker when the reference is null, so null nested objects survive the round trip.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.FamilyMember_Id);
        dest.writeParcelable(this.familyMemberItemBO, flags);
        dest.writeInt(this.Pharmacy_Id);
        dest.writeParcelable(this.Pharmacy, flags);
        dest.writeInt(this.Appointment_Id);
        dest.writeParcelable(this.Appointment, flags);
        dest.writeParcelable(this.PharmacyPrescription, flags);
        // writeTypedList writes the element count, or a marker for a null list, then each element
        // without its class name. This is why the reader must supply AppointmentImages.CREATOR.
        dest.writeTypedList(this.PharmacyRequestImages);
    }

    /**
     * Leaves all ints at 0 and all references at null until Gson or the setters fill them.
     */
    public PharmacyRequestItemBO() {
    }

    /**
     * Works only on the exact layout written by writeToParcel. For example, Id=7 and Status=2,
     * written as the first two ints, come back correctly only because they are read first and
     * second.
     */
    protected PharmacyRequestItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Status = in.readInt();
        this.Purpose = in.readString();
        this.ChannelName = in.readString();
        this.Total = in.readInt();
        this.User_Id = in.readInt();
        // Passing the class's ClassLoader lets Android resolve the class name recorded by
        // writeParcelable; a null marker yields null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.FamilyMember_Id = in.readInt();
        this.familyMemberItemBO = in.readParcelable(AppFamilyMemberItemBO.class.getClassLoader());
        this.Pharmacy_Id = in.readInt();
        this.Pharmacy = in.readParcelable(PharmacyBO.class.getClassLoader());
        this.Appointment_Id = in.readInt();
        this.Appointment = in.readParcelable(Appointment.class.getClassLoader());
        this.PharmacyPrescription = in.readParcelable(AppDoctorPrescription.class.getClassLoader());
        // Returns null when a null list was written; otherwise it builds a new ArrayList element
        // by element with AppointmentImages.CREATOR.
        this.PharmacyRequestImages = in.createTypedArrayList(AppointmentImages.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * this exact name and visibility.
     */
    public static final Creator<PharmacyRequestItemBO> CREATOR = new Creator<PharmacyRequestItemBO>() {
        @Override
        public PharmacyRequestItemBO createFromParcel(Parcel source) {
            return new PharmacyRequestItemBO(source);
        }

        @Override
        public PharmacyRequestItemBO[] newArray(int size) {
            return new PharmacyRequestItemBO[size];
        }
    };
}
