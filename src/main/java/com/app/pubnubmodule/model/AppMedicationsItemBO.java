/*
 * Holds one medication, an id, a medicine name and a time period, read by Gson from the JSON keys
 * Id, Medicine_Name and TimePeriod and passed between components as a Parcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMedicationsItemBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("Medicine_Name")
    String Medicine_Name;
    /**
     * The period is kept as text exactly as received; no duration is parsed from it.
     */
    @Expose
    @SerializedName("TimePeriod")
    String TimePeriod;

    /**
     * Reads int, string, string in the order writeToParcel writes them; swapping the two reads
     * would put the period into the name.
     */
    protected AppMedicationsItemBO(Parcel in) {
        Id = in.readInt();
        Medicine_Name = in.readString();
        TimePeriod = in.readString();
    }

    public static final Creator<AppMedicationsItemBO> CREATOR = new Creator<AppMedicationsItemBO>() {
        @Override
        public AppMedicationsItemBO createFromParcel(Parcel in) {
            return new AppMedicationsItemBO(in);
        }

        @Override
        public AppMedicationsItemBO[] newArray(int size) {
            return new AppMedicationsItemBO[size];
        }
    };

    /**
     * Used by Gson and callers to start from an empty item.
     */
    public AppMedicationsItemBO() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMedicine_Name() {
        return Medicine_Name;
    }

    public void setMedicine_Name(String medicine_Name) {
        Medicine_Name = medicine_Name;
    }

    public String getTimePeriod() {
        return TimePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        TimePeriod = timePeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(Medicine_Name);
        parcel.writeString(TimePeriod);
    }
}
