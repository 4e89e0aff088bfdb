/*
 * Holds one medication entry, an integer id, a medicine name and a time period kept as free text,
 * all mapped by Gson from the keys in @SerializedName. It is Parcelable, so writeToParcel and the
 * protected constructor together copy an entry into and out of a Parcel field by field.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For User History activity items data contain in this class
 */
public class UHMedicationsItemBO implements Parcelable{

    @Expose
    @SerializedName("Id")
    int Id;


    @Expose
    @SerializedName("Medicine_Name")
    String Medicine_Name;

    @Expose
    @SerializedName("TimePeriod")
     String TimePeriod;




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
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, name, period, and the constructor reads in that same order; swapping only
        // the two string writes would raise no error but would silently put the period into
        // Medicine_Name and the name into TimePeriod.
        dest.writeInt(this.Id);

        dest.writeString(this.Medicine_Name);
        dest.writeString(this.TimePeriod);


    }

    protected UHMedicationsItemBO(Parcel in) {
        this.Id = in.readInt();

        this.Medicine_Name = in.readString();
        this.TimePeriod = in.readString();

    }

    public static final Creator<UHMedicationsItemBO> CREATOR = new Creator<UHMedicationsItemBO>() {
        @Override
        public UHMedicationsItemBO createFromParcel(Parcel source) {
            return new UHMedicationsItemBO(source);
        }

        @Override
        public UHMedicationsItemBO[] newArray(int size) {
            return new UHMedicationsItemBO[size];
        }
    };
}
