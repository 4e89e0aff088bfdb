/*
 * Holds one allergy entry, an integer id and a name, filled by Gson from the JSON keys given in
 * @SerializedName and carried between Android components as a Parcel. writeToParcel and the
 * protected Parcel constructor copy the two fields out and back in, and they must handle them in
 * the same order.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For User History activity items data contain in this class
 */
public class UHAllergiesItemBO implements Parcelable{

    @Expose
    @SerializedName("Id")
    int Id;


    @Expose
    @SerializedName("AllergyName")
    String AllergyName;



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this int-then-string order must match the constructor; a
        // null name is stored as a null marker and read back as null.
        dest.writeInt(this.Id);
        dest.writeString(this.AllergyName);
    }

    protected UHAllergiesItemBO(Parcel in) {
        this.Id = in.readInt();
        this.AllergyName = in.readString();
    }

    public static final Creator<UHAllergiesItemBO> CREATOR = new Creator<UHAllergiesItemBO>() {
        @Override
        public UHAllergiesItemBO createFromParcel(Parcel source) {
            return new UHAllergiesItemBO(source);
        }

        @Override
        public UHAllergiesItemBO[] newArray(int size) {
            return new UHAllergiesItemBO[size];
        }
    };
}
