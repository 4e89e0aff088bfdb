/*
 * Holds the LifeStyle part of a profile edit: an int Id and five free-text answers, each bound by
 * Gson annotations to a JSON key. It is Parcelable, so it can pass between Android components.
 * writeToParcel stores the Id and then the five strings, and the Parcel constructor reads them
 * back in the same order. Each answer is kept as a raw string with no fixed set of allowed values
 * here, so the caller decides the wording sent for each.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LifeStyleRequestBO implements Parcelable{


    public LifeStyleRequestBO() {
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

    /**
     * Id is a primitive, so a lifestyle record with no Id set is sent as 0.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    /**
     * Gson matches keys exactly, so this key must stay spelled DietryRestrictions to line up with
     * the payload it reads and writes.
     */
    @SerializedName("DietryRestrictions")
    @Expose
    String DietryRestrictions;

    @SerializedName("Alcohol")
    @Expose
    String Alcohol;

    @SerializedName("Smoking")
    @Expose
    String Smoking;

    @SerializedName("SexuallyActive")
    @Expose
    String SexuallyActive;

    /**
     * The JSON key is RecreationalDrugs, plural, while the field and its accessors use
     * RecreationalDrug. Renaming the field does not change the key, but editing the annotation
     * does.
     */
    @SerializedName("RecreationalDrugs")
    @Expose
    String RecreationalDrug;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (Id, DietryRestrictions, Alcohol, Smoking, SexuallyActive, RecreationalDrug)
        // must match the constructor's reads line for line, since the five strings cannot be told
        // apart in the parcel.
        dest.writeInt(this.Id);
        dest.writeString(this.DietryRestrictions);
        dest.writeString(this.Alcohol);
        dest.writeString(this.Smoking);
        dest.writeString(this.SexuallyActive);
        dest.writeString(this.RecreationalDrug);
    }

    /**
     * CREATOR calls this constructor. Its reads follow writeToParcel's order exactly.
     */
    protected LifeStyleRequestBO(Parcel in) {
        this.Id = in.readInt();
        this.DietryRestrictions = in.readString();
        this.Alcohol = in.readString();
        this.Smoking = in.readString();
        this.SexuallyActive = in.readString();
        this.RecreationalDrug = in.readString();
    }

    public static final Parcelable.Creator<LifeStyleRequestBO> CREATOR = new Parcelable.Creator<LifeStyleRequestBO>() {
        @Override
        public LifeStyleRequestBO createFromParcel(Parcel source) {
            return new LifeStyleRequestBO(source);
        }

        @Override
        public LifeStyleRequestBO[] newArray(int size) {
            return new LifeStyleRequestBO[size];
        }
    };
}
