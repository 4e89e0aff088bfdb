/*
 * Describes a pharmacy (id, name, address, country, image URL, coordinates and phone number) as
 * mapped from JSON by Gson, and makes it Parcelable so it can move between Android components. The
 * only constructor reads from a Parcel, so the parceled form must stay in step with writeToParcel,
 * which writes five strings, two doubles and a final string.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PharmacyItemBO implements Parcelable {

    /**
     * The id is a string here, unlike the integer ids in several other items, so JSON ids are
     * taken as text.
     */
    @Expose
    @SerializedName("Id")
    String Id;

    @Expose
    @SerializedName("Name")
    String Name;

    @Expose
    @SerializedName("Address")
    String Address;

    @Expose
    @SerializedName("Country")
    String Country;

    @Expose
    @SerializedName("ImageUrl")
    String ImageUrl;

    /**
     * Coordinates are primitive doubles, so a missing JSON value leaves them at 0.0 rather than
     * null, and code cannot tell an absent coordinate from one that is really zero.
     */
    @Expose
    @SerializedName("Latitude")
    double Latitude;

    @Expose
    @SerializedName("Longitude")
    double Longitude;

    @Expose
    @SerializedName("PhoneNumber")
    String PhoneNumber;

    /**
     * Android rebuilds pharmacies through this CREATOR, which hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<PharmacyItemBO> CREATOR = new Creator<PharmacyItemBO>() {
        @Override
        public PharmacyItemBO createFromParcel(Parcel in) {
            return new PharmacyItemBO(in);
        }

        @Override
        public PharmacyItemBO[] newArray(int size) {
            return new PharmacyItemBO[size];
        }
    };

    /**
     * Reads id, name, address, country and image URL as strings, then latitude and longitude as
     * doubles, then the phone number, mirroring writeToParcel.
     */
    protected PharmacyItemBO(Parcel in) {
        Id=in.readString();
        Name=in.readString();
        Address=in.readString();
        Country=in.readString();
        ImageUrl=in.readString();
        Latitude=in.readDouble();
        Longitude=in.readDouble();
        PhoneNumber=in.readString();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Moving the two writeDouble calls or adding a field here without changing the Parcel
     * constructor to match would misread every value after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Country);
        dest.writeString(ImageUrl);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        dest.writeString(PhoneNumber);
    }
}
