/*
 * Holds one medical condition entry, an integer id and a condition text, filled by Gson from the
 * keys "Id" and "Condition" and carried between Android components as a Parcel. The protected
 * constructor rebuilds an instance by reading back exactly what writeToParcel wrote.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For User History activity items data contain in this class
 */
public class UHMedicalConditionsBO implements Parcelable{

    @Expose
    @SerializedName("Id")
    int Id;


    @Expose
    @SerializedName("Condition")
    String Condition;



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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor: the id is written first, then the condition, and
        // a null condition round-trips as null.
        dest.writeInt(this.Id);
        dest.writeString(this.Condition);
    }

    protected UHMedicalConditionsBO(Parcel in) {
        this.Id = in.readInt();
        this.Condition = in.readString();
    }

    public static final Creator<UHMedicalConditionsBO> CREATOR = new Creator<UHMedicalConditionsBO>() {
        @Override
        public UHMedicalConditionsBO createFromParcel(Parcel source) {
            return new UHMedicalConditionsBO(source);
        }

        @Override
        public UHMedicalConditionsBO[] newArray(int size) {
            return new UHMedicalConditionsBO[size];
        }
    };
}
