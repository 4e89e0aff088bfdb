/*
 * Holds one city record, an id, a name and the ids of its state and country, mapped from JSON by
 * Gson annotations. It moves between components as a Parcelable. writeToParcel and the Parcel
 * constructor share the order int, string, int, int.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityItemBO implements Parcelable {

    @SerializedName("Id")
    @Expose
    int Id;
    @SerializedName("Name")
    @Expose
    String Name;
    @SerializedName("State_Id")
    @Expose
    int State_Id;
    @SerializedName("Country_Id")
    @Expose
    int Country_Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getState_Id() {
        return State_Id;
    }

    public void setState_Id(int state_Id) {
        State_Id = state_Id;
    }

    public int getCountry_Id() {
        return Country_Id;
    }

    public void setCountry_Id(int country_Id) {
        Country_Id = country_Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeInt(this.State_Id);
        dest.writeInt(this.Country_Id);
    }

    /**
     * This is the only declared constructor and it is protected, so code outside this package and
     * its subclasses cannot call new CityItemBO(). Instances come from CREATOR, or from Gson,
     * which can allocate objects without a no-argument constructor.
     */
    protected CityItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.State_Id = in.readInt();
        this.Country_Id = in.readInt();
    }

    public static final Parcelable.Creator<CityItemBO> CREATOR = new Parcelable.Creator<CityItemBO>() {
        @Override
        public CityItemBO createFromParcel(Parcel source) {
            return new CityItemBO(source);
        }

        @Override
        public CityItemBO[] newArray(int size) {
            return new CityItemBO[size];
        }
    };
}
