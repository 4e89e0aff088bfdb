/*
 * Holds one vaccination, an id and a name, read by Gson from the JSON keys Id and Vaccination_Name
 * and passed between components as a Parcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVaccinationsItemBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("Vaccination_Name")
    String Vaccination_Name;

    /**
     * Reads the int then the string, the order writeToParcel uses.
     */
    protected AppVaccinationsItemBO(Parcel in) {
        Id = in.readInt();
        Vaccination_Name = in.readString();
    }

    public static final Creator<AppVaccinationsItemBO> CREATOR = new Creator<AppVaccinationsItemBO>() {
        @Override
        public AppVaccinationsItemBO createFromParcel(Parcel in) {
            return new AppVaccinationsItemBO(in);
        }

        @Override
        public AppVaccinationsItemBO[] newArray(int size) {
            return new AppVaccinationsItemBO[size];
        }
    };

    /**
     * Lets Gson and callers create an empty item, with Id 0 and the name null.
     */
    public AppVaccinationsItemBO() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getVaccination_Name() {
        return Vaccination_Name;
    }

    public void setVaccination_Name(String vaccination_Name) {
        Vaccination_Name = vaccination_Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Id before Vaccination_Name; the Parcel constructor depends on that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(Vaccination_Name);
    }
}
