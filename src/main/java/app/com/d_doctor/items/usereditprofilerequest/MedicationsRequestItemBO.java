/*
 * Holds one medication entry: an int Id, the medicine name and a time period. Gson maps the fields
 * under the keys Id, Medicine_Name and TimePeriod. The class is Parcelable, storing the int first
 * and then the two strings, which the Parcel constructor reads back in that order.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicationsRequestItemBO implements Parcelable {
    /**
     * Id is a primitive, so an entry with no Id set carries 0 in both JSON and the parcel.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    public MedicationsRequestItemBO() {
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

    @SerializedName("Medicine_Name")
    @Expose
    String Medicine_Name;

    /**
     * TimePeriod is free text; no duration or date format is parsed or enforced here.
     */
    @SerializedName("TimePeriod")
    @Expose
    String TimePeriod;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Medicine_Name must be written before TimePeriod, matching the reads. Both are strings,
        // so swapping them would silently exchange the two values.
        dest.writeInt(this.Id);
        dest.writeString(this.Medicine_Name);
        dest.writeString(this.TimePeriod);
    }

    protected MedicationsRequestItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Medicine_Name = in.readString();
        this.TimePeriod = in.readString();
    }

    /**
     * Android uses this to recreate medication entries from a Parcel.
     */
    public static final Parcelable.Creator<MedicationsRequestItemBO> CREATOR = new Parcelable.Creator<MedicationsRequestItemBO>() {
        @Override
        public MedicationsRequestItemBO createFromParcel(Parcel source) {
            return new MedicationsRequestItemBO(source);
        }

        @Override
        public MedicationsRequestItemBO[] newArray(int size) {
            return new MedicationsRequestItemBO[size];
        }
    };
}
