/*
 * Represents one channel record from JSON, linking an id and a channel name to the user, doctor,
 * pharmacy and family member involved. Each of these appears both as a numeric id and as a nested
 * object. Gson fills the fields through their @SerializedName keys, and Android moves instances
 * between components through Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order. Every nested object is written with writeParcelable, so any of them may be
 * null. Doctor and PharmacyBO from this package supply their own parcel formats for the nested
 * objects.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelItemBO implements Parcelable {
    /**
     * The JSON key Id maps to a lowercase field named id here, unlike the other model classes.
     */
    @SerializedName("Id")
    @Expose
    int id;

    @SerializedName("ChannelName")
    @Expose
    String ChannelName;

    @SerializedName("Status")
    @Expose
    int Status;

    @SerializedName("User_Id")
    @Expose
    int User_Id;

    @SerializedName("User")
    @Expose
    User inquiriesUser;

    @SerializedName("Doctor_Id")
    @Expose
    int Doctor_Id;

    /**
     * The field has the same name as its type, so the reader below uses the fully qualified class
     * name for the class literal.
     */
    @SerializedName("Doctor")
    @Expose
    Doctor Doctor;

    /**
     * Primitive id fields default to 0 when the JSON omits them, so a 0 cannot be told apart from
     * a missing value.
     */
    @SerializedName("Pharmacy_Id")
    @Expose
    int Pharmacy_Id;

    @SerializedName("Pharmacy")
    @Expose
    PharmacyBO pharmacyBO;


    @SerializedName("FamilyMember")
    @Expose
    AppFamilyMemberItemBO appFamilyMemberItemBO;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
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

    public int getPharmacy_Id() {
        return Pharmacy_Id;
    }

    public void setPharmacy_Id(int pharmacy_Id) {
        Pharmacy_Id = pharmacy_Id;
    }

    public ChannelItemBO() {
    }

    public Doctor getDoctor() {
        return Doctor;
    }

    public void setDoctor(Doctor doctor) {
        Doctor = doctor;
    }

    public PharmacyBO getPharmacyBO() {
        return pharmacyBO;
    }

    public void setPharmacyBO(PharmacyBO pharmacyBO) {
        this.pharmacyBO = pharmacyBO;
    }

    public AppFamilyMemberItemBO getAppFamilyMemberItemBO() {
        return appFamilyMemberItemBO;
    }

    public void setAppFamilyMemberItemBO(AppFamilyMemberItemBO appFamilyMemberItemBO) {
        this.appFamilyMemberItemBO = appFamilyMemberItemBO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.ChannelName);
        dest.writeInt(this.Status);
        dest.writeInt(this.User_Id);
        // writeParcelable stores a class name or a null marker before each nested object, so a
        // null user, doctor, pharmacy or family member is preserved.
        dest.writeParcelable(this.inquiriesUser, flags);
        dest.writeInt(this.Doctor_Id);
        dest.writeParcelable(this.Doctor, flags);
        dest.writeInt(this.Pharmacy_Id);
        dest.writeParcelable(this.pharmacyBO, flags);
        dest.writeParcelable(this.appFamilyMemberItemBO, flags);
    }

    /**
     * Reads back in writeToParcel's order. Each nested readParcelable call gets its own class's
     * loader to resolve the class name stored in the stream.
     */
    protected ChannelItemBO(Parcel in) {
        this.id = in.readInt();
        this.ChannelName = in.readString();
        this.Status = in.readInt();
        this.User_Id = in.readInt();
        this.inquiriesUser = in.readParcelable(User.class.getClassLoader());
        this.Doctor_Id = in.readInt();
        this.Doctor = in.readParcelable(com.app.pubnubmodule.model.Doctor.class.getClassLoader());
        this.Pharmacy_Id = in.readInt();
        this.pharmacyBO = in.readParcelable(PharmacyBO.class.getClassLoader());
        this.appFamilyMemberItemBO = in.readParcelable(AppFamilyMemberItemBO.class.getClassLoader());
    }

    /**
     * Android locates this field by name to rebuild ChannelItemBO instances, including ones nested
     * inside other parcels.
     */
    public static final Creator<ChannelItemBO> CREATOR = new Creator<ChannelItemBO>() {
        @Override
        public ChannelItemBO createFromParcel(Parcel source) {
            return new ChannelItemBO(source);
        }

        @Override
        public ChannelItemBO[] newArray(int size) {
            return new ChannelItemBO[size];
        }
    };
}
