/*
 * Holds one medical condition, an int Id and a Condition string. Gson maps them under the keys Id
 * and Condition. The class is Parcelable: the parcel holds the Id first, then the text, and the
 * Parcel constructor reads them back in that order.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicalConditionsRequestBO implements Parcelable {

    /**
     * Id is a primitive int, so a condition with no Id set carries 0.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    public MedicalConditionsRequestBO() {
    }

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

    @SerializedName("Condition")
    @Expose
    String Condition;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int-then-string order must match the Parcel constructor's reads.
        dest.writeInt(this.Id);
        dest.writeString(this.Condition);
    }

    protected MedicalConditionsRequestBO(Parcel in) {
        this.Id = in.readInt();
        this.Condition = in.readString();
    }

    /**
     * Android uses this to rebuild conditions from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<MedicalConditionsRequestBO> CREATOR = new Parcelable.Creator<MedicalConditionsRequestBO>() {
        @Override
        public MedicalConditionsRequestBO createFromParcel(Parcel source) {
            return new MedicalConditionsRequestBO(source);
        }

        @Override
        public MedicalConditionsRequestBO[] newArray(int size) {
            return new MedicalConditionsRequestBO[size];
        }
    };
}
