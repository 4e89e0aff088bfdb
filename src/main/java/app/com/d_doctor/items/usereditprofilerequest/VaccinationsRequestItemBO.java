/*
 * Holds one vaccination entry, an int Id plus a name, mapped by Gson under the keys Id and
 * Vaccination_Name. The class is Parcelable: the parcel stores the Id first and then the name, and
 * the Parcel constructor reads them back in that order.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VaccinationsRequestItemBO implements Parcelable{

    public VaccinationsRequestItemBO() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getVaccination_Name() {
        return Vaccination_Name;
    }

    public void setVaccination_Name(String vaccination_Name) {
        Vaccination_Name = vaccination_Name;
    }

    /**
     * Id is a primitive int, so an entry with no Id set is sent as 0.
     */
    @SerializedName("Id")
    @Expose
    int Id;

    @SerializedName("Vaccination_Name")
    @Expose
    String Vaccination_Name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int-then-string order must stay in step with the Parcel constructor's reads.
        dest.writeInt(this.Id);
        dest.writeString(this.Vaccination_Name);
    }

    protected VaccinationsRequestItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Vaccination_Name = in.readString();
    }

    /**
     * Android uses this to rebuild vaccination entries from a Parcel and to allocate typed arrays
     * of them.
     */
    public static final Parcelable.Creator<VaccinationsRequestItemBO> CREATOR = new Parcelable.Creator<VaccinationsRequestItemBO>() {
        @Override
        public VaccinationsRequestItemBO createFromParcel(Parcel source) {
            return new VaccinationsRequestItemBO(source);
        }

        @Override
        public VaccinationsRequestItemBO[] newArray(int size) {
            return new VaccinationsRequestItemBO[size];
        }
    };
}
