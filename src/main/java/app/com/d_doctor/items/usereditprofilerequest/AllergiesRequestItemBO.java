/*
 * Holds one allergy entry, an int Id plus a name. Gson maps it to the keys Id and AllergyName, and
 * Android can parcel it: the Id int goes in first, then the name string, and the Parcel
 * constructor reads them back in that order.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllergiesRequestItemBO implements Parcelable{


    /**
     * Id is a primitive, so an entry whose Id is never set carries 0, never null.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    public AllergiesRequestItemBO() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * The accessor names say Allergy_Name, but they read and write the AllergyName field, whose
     * JSON key is AllergyName.
     */
    public String getAllergy_Name() {
        return AllergyName;
    }

    public void setAllergy_Name(String allergy_Name) {
        AllergyName = allergy_Name;
    }

    @SerializedName("AllergyName")
    @Expose
    String AllergyName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int-then-string order here must match the reads in the Parcel constructor.
        dest.writeInt(this.Id);
        dest.writeString(this.AllergyName);
    }

    protected AllergiesRequestItemBO(Parcel in) {
        this.Id = in.readInt();
        this.AllergyName = in.readString();
    }

    /**
     * Android uses this to rebuild entries from a Parcel.
     */
    public static final Parcelable.Creator<AllergiesRequestItemBO> CREATOR = new Parcelable.Creator<AllergiesRequestItemBO>() {
        @Override
        public AllergiesRequestItemBO createFromParcel(Parcel source) {
            return new AllergiesRequestItemBO(source);
        }

        @Override
        public AllergiesRequestItemBO[] newArray(int size) {
            return new AllergiesRequestItemBO[size];
        }
    };
}
