/*
 * Holds a person's profile as read from JSON by Gson, with each field bound to its serialized key,
 * and carries it across Android components as a Parcelable. writeToParcel writes the id followed
 * by six strings, and the Parcel constructor, called through CREATOR, reads them back in the same
 * order.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class User implements Parcelable {

    /**
     * Keys are case-sensitive. A key missing from the payload leaves Id at 0 and the strings at
     * null.
     */
    @Expose
    @SerializedName("Id")
    int Id ;

    @Expose
    @SerializedName("Gender")
    String Gender ;

    @Expose
    @SerializedName("Email")
    String Email ;

    @Expose
    @SerializedName("Phone")
    String Phone ;

    /**
     * Kept as the raw JSON string; this class does no parsing or format check on it.
     */
    @Expose
    @SerializedName("DateofBirth")
    String DateofBirth ;

    @Expose
    @SerializedName("ProfilePictureUrl")
    String ProfilePictureUrl ;

    @Expose
    @SerializedName("FullName")
    String FullName ;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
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

    public String getProfilePictureUrl() {
        return ProfilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        ProfilePictureUrl = profilePictureUrl;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here and in the Parcel constructor must stay identical. writeString
        // accepts null, so any of the six strings may be null and will read back as null.
        dest.writeInt(this.Id);
        dest.writeString(this.Gender);
        dest.writeString(this.Email);
        dest.writeString(this.Phone);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.ProfilePictureUrl);
        dest.writeString(this.FullName);
    }

    public User() {
    }

    /**
     * Reads an int and then six strings. For example, a user written with Id 12 and a null Phone
     * comes back with Id 12 and Phone null.
     */
    protected User(Parcel in) {
        this.Id = in.readInt();
        this.Gender = in.readString();
        this.Email = in.readString();
        this.Phone = in.readString();
        this.DateofBirth = in.readString();
        this.ProfilePictureUrl = in.readString();
        this.FullName = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
