/*
 * Holds one medical condition, an id and a text, loaded by Gson from the JSON keys Id and
 * Condition and passed between components as a Parcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMedicalConditionsItemBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("Condition")
    String Condition;

    /**
     * Reads the int then the string, matching writeToParcel; both must change together.
     */
    protected AppMedicalConditionsItemBO(Parcel in) {
        Id = in.readInt();
        Condition = in.readString();
    }

    public static final Creator<AppMedicalConditionsItemBO> CREATOR = new Creator<AppMedicalConditionsItemBO>() {
        @Override
        public AppMedicalConditionsItemBO createFromParcel(Parcel in) {
            return new AppMedicalConditionsItemBO(in);
        }

        @Override
        public AppMedicalConditionsItemBO[] newArray(int size) {
            return new AppMedicalConditionsItemBO[size];
        }
    };

    /**
     * Lets Gson and callers build an empty item; Id stays 0 and Condition stays null until set.
     */
    public AppMedicalConditionsItemBO() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    /**
     * Zero means no file descriptors are in the parceled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(Condition);
    }
}
