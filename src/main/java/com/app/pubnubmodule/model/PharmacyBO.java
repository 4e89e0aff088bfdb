/*
 * Describes a pharmacy as Gson reads it from JSON, including its map coordinates, and copies it
 * into and out of a Parcel in one fixed field order. ChannelItemBO nests it as a parcelable.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PharmacyBO implements Parcelable {
  /**
   * Unlike the int ids in the other model classes, this Id is a String. It is written with
   * writeString and may be null.
   */
  @SerializedName("Id")
  @Expose
  String Id;

  @SerializedName("Name")
  @Expose
  String Name;

  @SerializedName("Address")
  @Expose
  String Address;

  @SerializedName("Country")
  @Expose
  String Country;

  @SerializedName("ImageUrl")
  @Expose
  String ImageUrl;


  /**
   * The coordinates are doubles that default to 0.0 when the JSON lacks them. Since 0.0 is also a
   * valid coordinate, a missing value cannot be detected from the number alone.
   */
  @SerializedName("Latitude")
  @Expose
  double Latitude;

  @SerializedName("Longitude")
  @Expose
  double Longitude;

  @SerializedName("PhoneNumber")
  @Expose
  String PhoneNumber;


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

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.Id);
    dest.writeString(this.Name);
    dest.writeString(this.Address);
    dest.writeString(this.Country);
    dest.writeString(this.ImageUrl);
    // The two doubles sit between the strings ImageUrl and PhoneNumber. The reader must take them
    // at the same position, or the following string read is misaligned.
    dest.writeDouble(this.Latitude);
    dest.writeDouble(this.Longitude);
    dest.writeString(this.PhoneNumber);
  }

  protected PharmacyBO(Parcel in) {
    this.Id = in.readString();
    this.Name = in.readString();
    this.Address = in.readString();
    this.Country = in.readString();
    this.ImageUrl = in.readString();
    this.Latitude = in.readDouble();
    this.Longitude = in.readDouble();
    this.PhoneNumber = in.readString();
  }

  /**
   * Android needs this exact public static field name to recreate a PharmacyBO from a parcel.
   */
  public static final Creator<PharmacyBO> CREATOR = new Creator<PharmacyBO>() {
    @Override
    public PharmacyBO createFromParcel(Parcel source) {
      return new PharmacyBO(source);
    }

    @Override
    public PharmacyBO[] newArray(int size) {
      return new PharmacyBO[size];
    }
  };
}
