/*
 * Holds the patient part of a history record, an id and four lists of medical condition, allergy,
 * vaccination and medication entries, mapped by Gson from the JSON keys in @SerializedName. The
 * whole object goes into a Parcel as the id followed by the four lists, and the protected
 * constructor reads them back in the same order, rebuilding each element through its type's
 * CREATOR.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * For User History activity items data contain in this class
 */
public class UserHistorypatientItemBO implements Parcelable{

    @Expose
    @SerializedName("Id")
    int Id;



    @Expose
    @SerializedName("MedicalConditions")
    ArrayList<UHMedicalConditionsBO> medicalConditionsBOS;


    @Expose
    @SerializedName("Allergies")
    ArrayList<UHAllergiesItemBO> allergiesItemBOS;


    @Expose
    @SerializedName("Vaccinations")
    ArrayList<UHVaccinationsItemBO> vaccinationsItemBOS;


    @Expose
    @SerializedName("Medications")
    ArrayList<UHMedicationsItemBO> medicationsItemBOS;


    /**
     * This is the only constructor; it is declared before writeToParcel, but what matters is that
     * its read order matches the write order exactly.
     */
    protected UserHistorypatientItemBO(Parcel in) {
        this.Id = in.readInt();
        // A list written as null comes back null and an empty list comes back empty, so each
        // getter may return either.
        this.medicalConditionsBOS = in.createTypedArrayList(UHMedicalConditionsBO.CREATOR);
        this.allergiesItemBOS = in.createTypedArrayList(UHAllergiesItemBO.CREATOR);
        this.vaccinationsItemBOS = in.createTypedArrayList(UHVaccinationsItemBO.CREATOR);
        this.medicationsItemBOS = in.createTypedArrayList(UHMedicationsItemBO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        // Each element is written through its own writeToParcel, so a change to a UH item's Parcel
        // format changes the bytes of this object too.
        dest.writeTypedList(this.medicalConditionsBOS);
        dest.writeTypedList(this.allergiesItemBOS);
        dest.writeTypedList(this.vaccinationsItemBOS);
        dest.writeTypedList(this.medicationsItemBOS);
    }

    public static final Creator<UserHistorypatientItemBO> CREATOR = new Creator<UserHistorypatientItemBO>() {
        @Override
        public UserHistorypatientItemBO createFromParcel(Parcel source) {
            return new UserHistorypatientItemBO(source);
        }

        @Override
        public UserHistorypatientItemBO[] newArray(int size) {
            return new UserHistorypatientItemBO[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the stored list itself, not a copy; callers that modify it modify this object.
     */
    public ArrayList<UHMedicalConditionsBO> getMedicalConditionsBOS() {
        return medicalConditionsBOS;
    }

    public void setMedicalConditionsBOS(ArrayList<UHMedicalConditionsBO> medicalConditionsBOS) {
        this.medicalConditionsBOS = medicalConditionsBOS;
    }

    public ArrayList<UHAllergiesItemBO> getAllergiesItemBOS() {
        return allergiesItemBOS;
    }

    public void setAllergiesItemBOS(ArrayList<UHAllergiesItemBO> allergiesItemBOS) {
        this.allergiesItemBOS = allergiesItemBOS;
    }

    public ArrayList<UHVaccinationsItemBO> getVaccinationsItemBOS() {
        return vaccinationsItemBOS;
    }

    public void setVaccinationsItemBOS(ArrayList<UHVaccinationsItemBO> vaccinationsItemBOS) {
        this.vaccinationsItemBOS = vaccinationsItemBOS;
    }

    public ArrayList<UHMedicationsItemBO> getMedicationsItemBOS() {
        return medicationsItemBOS;
    }

    public void setMedicationsItemBOS(ArrayList<UHMedicationsItemBO> medicationsItemBOS) {
        this.medicationsItemBOS = medicationsItemBOS;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
