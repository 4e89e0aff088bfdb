/*
 * Holds application settings that Gson maps from JSON through the field annotations, together with
 * a list of CountryItemBO. It can also be passed through an Android Parcel. writeToParcel writes
 * the seven annotated fields and then the country list in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Each field has a plain
 * getter and setter.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppSettingBO implements Parcelable {

    @SerializedName("Id")
    @Expose
    String Id;
    @SerializedName("Currency")
    @Expose
    String Currency;
    @SerializedName("AboutUs")
    @Expose
    String AboutUs;
    @SerializedName("PrivacyPolicy")
    @Expose
    String PrivacyPolicy;
    @SerializedName("TermsConditions")
    @Expose
    String TermsConditions;
    @SerializedName("ContactNo")
    @Expose
    String ContactNo;
    @SerializedName("AppointmentPrice")
    @Expose
    float AppointmentPrice;
    ArrayList<CountryItemBO> countryItemBOS;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getAboutUs() {
        return AboutUs;
    }

    public void setAboutUs(String aboutUs) {
        AboutUs = aboutUs;
    }

    public String getPrivacyPolicy() {
        return PrivacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        PrivacyPolicy = privacyPolicy;
    }

    public String getTermsConditions() {
        return TermsConditions;
    }

    public void setTermsConditions(String termsConditions) {
        TermsConditions = termsConditions;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public ArrayList<CountryItemBO> getCountryItemBOS() {
        return countryItemBOS;
    }

    public void setCountryItemBOS(ArrayList<CountryItemBO> countryItemBOS) {
        this.countryItemBOS = countryItemBOS;
    }

    /**
     * Leaves the strings and the list null and the price at 0 until Gson or the setters assign
     * them.
     */
    public AppSettingBO() {
    }

    public float getAppointmentPrice() {
        return AppointmentPrice;
    }

    public void setAppointmentPrice(float appointmentPrice) {
        AppointmentPrice = appointmentPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor below: a Parcel stores no
     * field names, so adding, removing or reordering a write without the same change there shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.Currency);
        dest.writeString(this.AboutUs);
        dest.writeString(this.PrivacyPolicy);
        dest.writeString(this.TermsConditions);
        dest.writeString(this.ContactNo);
        dest.writeFloat(this.AppointmentPrice);
        // A null list is written as length -1, and createTypedArrayList turns that back into null
        // rather than an empty list.
        dest.writeTypedList(this.countryItemBOS);
    }

    protected AppSettingBO(Parcel in) {
        this.Id = in.readString();
        this.Currency = in.readString();
        this.AboutUs = in.readString();
        this.PrivacyPolicy = in.readString();
        this.TermsConditions = in.readString();
        this.ContactNo = in.readString();
        this.AppointmentPrice = in.readFloat();
        this.countryItemBOS = in.createTypedArrayList(CountryItemBO.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<AppSettingBO> CREATOR = new Parcelable.Creator<AppSettingBO>() {
        @Override
        public AppSettingBO createFromParcel(Parcel source) {
            return new AppSettingBO(source);
        }

        @Override
        public AppSettingBO[] newArray(int size) {
            return new AppSettingBO[size];
        }
    };
}
