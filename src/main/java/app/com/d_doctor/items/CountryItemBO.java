/*
 * Holds one country record, an id, a short name, a name and a numeric phone code, mapped from JSON
 * by Gson annotations. AppSettingBO parcels a typed list of these through CREATOR. writeToParcel
 * and the Parcel constructor share the order int, string, string, int.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryItemBO implements Parcelable {

    @SerializedName("Id")
    @Expose
    int Id;
    @SerializedName("SortName")
    @Expose
    String SortName;
    @SerializedName("Name")
    @Expose
    String Name;
    /**
     * Kept as an int, so only the digits survive: a leading plus sign or leading zeros cannot be
     * represented.
     */
    @SerializedName("PhoneCode")
    @Expose
    int PhoneCode;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSortName() {
        return SortName;
    }

    public void setSortName(String sortName) {
        SortName = sortName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(int phoneCode) {
        PhoneCode = phoneCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.SortName);
        dest.writeString(this.Name);
        dest.writeInt(this.PhoneCode);
    }

    /**
     * The only declared constructor, and it is protected, so instances come from CREATOR, from
     * Gson's own allocation, or from code in this package or a subclass.
     */
    protected CountryItemBO(Parcel in) {
        this.Id = in.readInt();
        this.SortName = in.readString();
        this.Name = in.readString();
        this.PhoneCode = in.readInt();
    }

    public static final Parcelable.Creator<CountryItemBO> CREATOR = new Parcelable.Creator<CountryItemBO>() {
        @Override
        public CountryItemBO createFromParcel(Parcel source) {
            return new CountryItemBO(source);
        }

        @Override
        public CountryItemBO[] newArray(int size) {
            return new CountryItemBO[size];
        }
    };
}
