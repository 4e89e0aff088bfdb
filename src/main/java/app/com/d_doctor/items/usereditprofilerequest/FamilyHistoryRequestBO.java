/*
 * Holds one family-history entry: its own Id, the FamilyMember_Id it belongs to, a Relation and a
 * Reason. Gson serializes each field under the key given by its @SerializedName, and the object
 * can be parceled between Android components. The parcel stores the two ints first and then the
 * two strings, and the Parcel constructor reads them back in that same sequence.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyHistoryRequestBO implements Parcelable{

    /**
     * Id is a primitive int, so an unset Id serializes as 0, not as a missing key.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    public FamilyHistoryRequestBO() {
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    /**
     * FamilyMember_Id is also a primitive int. It is 0 until set, and Gson writes it as 0.
     */
    @SerializedName("FamilyMember_Id")
    @Expose
    int FamilyMember_Id;

    @SerializedName("Relation")
    @Expose
    String Relation;

    @SerializedName("Reason")
    @Expose
    String Reason;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is Id, FamilyMember_Id, Relation, Reason. The two ints must not be
        // swapped here or in the reader: being the same type, a swap would go undetected and would
        // mix up the two ids.
        dest.writeInt(this.Id);
        dest.writeInt(this.FamilyMember_Id);
        dest.writeString(this.Relation);
        dest.writeString(this.Reason);
    }

    /**
     * The reads mirror writeToParcel exactly; CREATOR calls this constructor.
     */
    protected FamilyHistoryRequestBO(Parcel in) {
        this.Id = in.readInt();
        this.FamilyMember_Id = in.readInt();
        this.Relation = in.readString();
        this.Reason = in.readString();
    }

    public static final Parcelable.Creator<FamilyHistoryRequestBO> CREATOR = new Parcelable.Creator<FamilyHistoryRequestBO>() {
        @Override
        public FamilyHistoryRequestBO createFromParcel(Parcel source) {
            return new FamilyHistoryRequestBO(source);
        }

        @Override
        public FamilyHistoryRequestBO[] newArray(int size) {
            return new FamilyHistoryRequestBO[size];
        }
    };
}
