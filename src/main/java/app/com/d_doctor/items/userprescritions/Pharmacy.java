/*
 * Describes a pharmacy as returned in JSON, with id, name, address, country, image URL, delivery
 * fee and minimum delivery time, and lets it be passed in a Parcel, for example inside
 * PrescriptionsItemBO. Gson fills the fields by their serialized names. The public no-argument
 * constructor gives code an empty object to fill through the setters. The Parcel form carries no
 * names, so writeToParcel and the Parcel constructor must keep one shared order.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pharmacy implements Parcelable
{
    @Expose
    @SerializedName("Id")
    int Id;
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
    @Expose
    @SerializedName("DeliveryFee")
    int DeliveryFee;
    @Expose
    @SerializedName("MinDeliveryTime")
    int MinDeliveryTime;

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

    public int getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(int deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public Pharmacy()
    {

    }

    public int getMinDeliveryTime() {
        return MinDeliveryTime;
    }

    public void setMinDeliveryTime(int minDeliveryTime) {
        MinDeliveryTime = minDeliveryTime;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes an int, four strings, then two ints. The four strings share a type, so swapping two
     * of them on one side only would not fail: Name and Address would simply trade values after a
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Address);
        dest.writeString(this.Country);
        dest.writeString(this.ImageUrl);
        dest.writeInt(this.DeliveryFee);
        dest.writeInt(this.MinDeliveryTime);
    }

    /**
     * Mirrors writeToParcel; any new field must be added at the same position in both methods.
     */
    protected Pharmacy(Parcel in)
    {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.Address = in.readString();
        this.Country = in.readString();
        this.ImageUrl = in.readString();
        this.DeliveryFee = in.readInt();
        this.MinDeliveryTime = in.readInt();
    }

    public static final Parcelable.Creator<Pharmacy> CREATOR = new Parcelable.Creator<Pharmacy>()
    {
        @Override
        public Pharmacy createFromParcel(Parcel source)
        {
            return new Pharmacy(source);
        }

        @Override
        public Pharmacy[] newArray(int size)
        {
            return new Pharmacy[size];
        }
    };
}
