/*
 * Carries one allergy entry, an id and a name, which Gson fills from the JSON keys Id and
 * AllergyName and which can be passed between Android components as a Parcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppAllergiesItemBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("AllergyName")
    String AllergyName;

    /**
     * Reads the fields in the order writeToParcel writes them, int then string; changing one side
     * without the other shifts every value read.
     */
    protected AppAllergiesItemBO(Parcel in) {
        Id = in.readInt();
        AllergyName = in.readString();
    }

    public static final Creator<AppAllergiesItemBO> CREATOR = new Creator<AppAllergiesItemBO>() {
        @Override
        public AppAllergiesItemBO createFromParcel(Parcel in) {
            return new AppAllergiesItemBO(in);
        }

        @Override
        public AppAllergiesItemBO[] newArray(int size) {
            return new AppAllergiesItemBO[size];
        }
    };

    public AppAllergiesItemBO() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Reads and writes AllergyName under the getAllergy_Name name.
     */
    public String getAllergy_Name() {
        return AllergyName;
    }

    public void setAllergy_Name(String allergy_Name) {
        AllergyName = allergy_Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(AllergyName);
    }
}
