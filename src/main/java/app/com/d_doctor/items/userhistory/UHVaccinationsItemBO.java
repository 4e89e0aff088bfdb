/*
 * A vaccination entry with a numeric id and a name, which Gson fills from the "Id" and
 * "Vaccination_Name" JSON fields. It travels between Android components as a Parcelable:
 * writeToParcel writes the int and then the string, and CREATOR rebuilds the object through the
 * Parcel constructor.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For User History activity items data contain in this class
 */
public class UHVaccinationsItemBO implements Parcelable {

    @Expose
    @SerializedName("Id")
    int Id;

    @Expose
    @SerializedName("Vaccination_Name")
    String Vaccination_Name;

    public int getId() {
        return Id;
    }

    public String getVaccination_Name() {
        return Vaccination_Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.Id);
        dest.writeString(this.Vaccination_Name);
    }

    protected UHVaccinationsItemBO(Parcel in) {
        // Reading the string first would take the id's bytes as text and shift every later read.
        this.Id = in.readInt();
        this.Vaccination_Name = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested length.
     */
    public static final Creator<UHVaccinationsItemBO> CREATOR = new Creator<UHVaccinationsItemBO>() {
        @Override
        public UHVaccinationsItemBO createFromParcel(Parcel source) {
            return new UHVaccinationsItemBO(source);
        }

        @Override
        public UHVaccinationsItemBO[] newArray(int size) {
            return new UHVaccinationsItemBO[size];
        }
    };
}
