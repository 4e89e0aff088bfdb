/*
 * Holds a doctor's profile fields as Gson binds them from JSON keys. It flattens them into a
 * Parcel as one int followed by six strings and rebuilds them in the same order through CREATOR.
 * ChannelItemBO nests it with writeParcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are package-private. String fields stay null when missing from the JSON, and
 * writeString and readString carry null through a parcel unchanged.
 */
public class Doctor implements Parcelable {

    @SerializedName("Id")
    @Expose
    int Id;

    @SerializedName("FullName")
    @Expose
    String FullName;

    @SerializedName("SurName")
    @Expose
    String SurName;

    @SerializedName("Phone")
    @Expose
    String Phone;

    /**
     * The birth date is kept as the raw JSON string; no parsing or format check happens in this
     * class.
     */
    @SerializedName("DateofBirth")
    @Expose
    String DateofBirth;

    @SerializedName("Email")
    @Expose
    String Email;

    @SerializedName("ProfilePictureUrl")
    @Expose
    String ProfilePictureUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getSurName() {
        return SurName;
    }

    public void setSurName(String surName) {
        SurName = surName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getProfilePictureUrl() {
        return ProfilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        ProfilePictureUrl = profilePictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is Id, FullName, SurName, Phone, DateofBirth, Email, ProfilePictureUrl.
        // Because the six strings sit side by side, swapping two of them on one side raises no
        // error but silently exchanges their values.
        dest.writeInt(this.Id);
        dest.writeString(this.FullName);
        dest.writeString(this.SurName);
        dest.writeString(this.Phone);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.Email);
        dest.writeString(this.ProfilePictureUrl);
    }

    protected Doctor(Parcel in) {
        this.Id = in.readInt();
        this.FullName = in.readString();
        this.SurName = in.readString();
        this.Phone = in.readString();
        this.DateofBirth = in.readString();
        this.Email = in.readString();
        this.ProfilePictureUrl = in.readString();
    }

    /**
     * Android finds this public static field by name when it reads a Doctor back from a parcel.
     */
    public static final Creator<Doctor> CREATOR = new Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel source) {
            return new Doctor(source);
        }

        @Override
        public Doctor[] newArray(int size) {
            return new Doctor[size];
        }
    };
}
