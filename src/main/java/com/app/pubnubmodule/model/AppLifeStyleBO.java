/*
 * Holds a lifestyle record: an id plus answers on diet restrictions, alcohol, smoking, sexual
 * activity and recreational drugs, each kept as free text. Gson fills it from the JSON keys named
 * in @SerializedName, and it moves between components as a Parcelable, with the Parcel constructor
 * reading back what writeToParcel wrote.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppLifeStyleBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    /**
     * Gson matches the key DietryRestrictions exactly; a key spelled any other way in the JSON
     * leaves this field null.
     */
    @Expose
    @SerializedName("DietryRestrictions")
    String DietryRestrictions;
    @Expose
    @SerializedName("Alcohol")
    String Alcohol;
    @Expose
    @SerializedName("Smoking")
    String Smoking;
    @Expose
    @SerializedName("SexuallyActive")
    String SexuallyActive;
    @Expose
    @SerializedName("RecreationalDrug")
    String RecreationalDrug;

    /**
     * Reads the int Id, then the five strings in the order writeToParcel writes them.
     */
    protected AppLifeStyleBO(Parcel in) {
        Id = in.readInt();
        DietryRestrictions = in.readString();
        Alcohol = in.readString();
        Smoking = in.readString();
        SexuallyActive = in.readString();
        RecreationalDrug = in.readString();
    }

    public static final Creator<AppLifeStyleBO> CREATOR = new Creator<AppLifeStyleBO>() {
        @Override
        public AppLifeStyleBO createFromParcel(Parcel in) {
            return new AppLifeStyleBO(in);
        }

        @Override
        public AppLifeStyleBO[] newArray(int size) {
            return new AppLifeStyleBO[size];
        }
    };

    /**
     * Lets callers and Gson build an empty record to fill with the setters.
     */
    public AppLifeStyleBO() {

    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDietryRestrictions() {
        return DietryRestrictions;
    }

    public void setDietryRestrictions(String dietryRestrictions) {
        DietryRestrictions = dietryRestrictions;
    }

    public String getAlcohol() {
        return Alcohol;
    }

    public void setAlcohol(String alcohol) {
        Alcohol = alcohol;
    }

    public String getSmoking() {
        return Smoking;
    }

    public void setSmoking(String smoking) {
        Smoking = smoking;
    }

    public String getSexuallyActive() {
        return SexuallyActive;
    }

    public void setSexuallyActive(String sexuallyActive) {
        SexuallyActive = sexuallyActive;
    }

    public String getRecreationalDrug() {
        return RecreationalDrug;
    }

    public void setRecreationalDrug(String recreationalDrug) {
        RecreationalDrug = recreationalDrug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the order here, id then five strings, is what the Parcel
     * constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(DietryRestrictions);
        parcel.writeString(Alcohol);
        parcel.writeString(Smoking);
        parcel.writeString(SexuallyActive);
        parcel.writeString(RecreationalDrug);

    }
}
