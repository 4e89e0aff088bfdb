/*
 * Holds one prescription: an id, a note and a list of AppointmentImages, read from JSON by Gson
 * using the keys given in @SerializedName and passed through a Parcel. The image list holds its
 * own Parcelable items, so parceling this object parcels each image as well.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppDoctorPrescription implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("PrescriptionNote")
    String PrescriptionNote;
    /**
     * Mapped from the JSON key DoctorPrescriptionImages, not from the field name.
     */
    @Expose
    @SerializedName("DoctorPrescriptionImages")
    ArrayList<AppointmentImages> appointmentImagesArrayList;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPrescriptionNote() {
        return PrescriptionNote;
    }

    public void setPrescriptionNote(String prescriptionNote) {
        PrescriptionNote = prescriptionNote;
    }

    public ArrayList<AppointmentImages> getAppointmentImagesArrayList() {
        return appointmentImagesArrayList;
    }

    public void setAppointmentImagesArrayList(ArrayList<AppointmentImages> appointmentImagesArrayList) {
        this.appointmentImagesArrayList = appointmentImagesArrayList;
    }

    public AppDoctorPrescription() {

    }

    protected AppDoctorPrescription(Parcel in) {
        Id = in.readInt();
        PrescriptionNote = in.readString();
        // Needs AppointmentImages.CREATOR to rebuild each item; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        appointmentImagesArrayList = in.createTypedArrayList(AppointmentImages.CREATOR);
    }

    public static final Creator<AppDoctorPrescription> CREATOR = new Creator<AppDoctorPrescription>() {
        @Override
        public AppDoctorPrescription createFromParcel(Parcel in) {
            return new AppDoctorPrescription(in);
        }

        @Override
        public AppDoctorPrescription[] newArray(int size) {
            return new AppDoctorPrescription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order, int then string then list, must match the Parcel constructor above.
        parcel.writeInt(Id);
        parcel.writeString(PrescriptionNote);
        parcel.writeTypedList(appointmentImagesArrayList);
    }
}
