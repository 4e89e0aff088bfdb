/*
 * Carries one image entry of an appointment, bound from JSON by Gson and passed between Android
 * components as a Parcelable. Appointment holds these in a typed list, so its writeTypedList and
 * createTypedArrayList calls go through this class's writeToParcel and CREATOR.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentImages implements Parcelable {
    @SerializedName("Id")
    @Expose
    int Id;

    @SerializedName("Appointment_Id")
    @Expose
    int Appointment_Id;

    @SerializedName("ImageUrl")
    @Expose
    String ImageUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getAppointment_Id() {
        return Appointment_Id;
    }

    public void setAppointment_Id(int appointment_Id) {
        Appointment_Id = appointment_Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Id, Appointment_Id, ImageUrl must match the reads in
        // AppointmentImages(Parcel). Reordering either side makes ImageUrl read from the wrong
        // offset.
        dest.writeInt(this.Id);
        dest.writeInt(this.Appointment_Id);
        dest.writeString(this.ImageUrl);
    }

    protected AppointmentImages(Parcel in) {
        this.Id = in.readInt();
        this.Appointment_Id = in.readInt();
        this.ImageUrl = in.readString();
    }

    public static final Creator<AppointmentImages> CREATOR = new Creator<AppointmentImages>() {
        @Override
        public AppointmentImages createFromParcel(Parcel source) {
            return new AppointmentImages(source);
        }

        @Override
        public AppointmentImages[] newArray(int size) {
            return new AppointmentImages[size];
        }
    };
}
