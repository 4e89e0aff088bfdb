/*
 * Holds the About section of a profile edit. Its eleven string fields are each bound by
 * @SerializedName and @Expose to a JSON key spelled like the field, so Gson can write and read it.
 * It is also Parcelable, so the same object can pass between Android components. writeToParcel and
 * the Parcel constructor move all eleven strings in one shared order, and CREATOR wraps that
 * constructor. Every value, including DOB, Weight, Height and BMI, is kept as plain text with no
 * parsing or checking, so whatever format the caller sets is what gets serialized.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutRequestBO implements Parcelable {

    @SerializedName("FullName")
    @Expose
    String FullName;

    @SerializedName("Gender")
    @Expose
    String Gender;

    @SerializedName("Location")
    @Expose
    String Location;

    @SerializedName("PhoneNumber")
    @Expose
    String PhoneNumber;

    @SerializedName("Email")
    @Expose
    String Email;

    @SerializedName("Address")
    @Expose
    String Address;

    /**
     * DOB is an uninterpreted string; no date format is applied or enforced here.
     */
    @SerializedName("DOB")
    @Expose
    String DOB;



    @SerializedName("Weight")
    @Expose
    String Weight;

    @SerializedName("Height")
    @Expose
    String Height;

    /**
     * BMI is stored as given and is not computed from Weight and Height here, so setting one of
     * the three leaves the others unchanged.
     */
    @SerializedName("BMI")
    @Expose
    String BMI;

    public String getFullName() {
        return FullName;
    }

    /**
     * Relation is declared between a getter and its setter, but it is an ordinary field. Gson maps
     * it to the Relation key, and it is the last value parceled.
     */
    @SerializedName("Relation")
    @Expose
    String Relation;

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must mirror the reads in the Parcel constructor one for one. A null string
        // is recorded as null and comes back as null, so unset fields round-trip unchanged.
        dest.writeString(this.FullName);
        dest.writeString(this.Gender);
        dest.writeString(this.Location);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.Email);
        dest.writeString(this.Address);
        dest.writeString(this.DOB);
        dest.writeString(this.Weight);
        dest.writeString(this.Height);
        dest.writeString(this.BMI);
        dest.writeString(this.Relation);
    }

    /**
     * The no-argument constructor leaves every field null. Gson uses it when building instances
     * from JSON, and callers fill the fields through setters.
     */
    public AboutRequestBO() {
    }

    /**
     * The reads follow writeToParcel's order, from FullName down to Relation. Swapping any two
     * lines would put values into the wrong fields without raising an error, since all eleven are
     * strings.
     */
    protected AboutRequestBO(Parcel in) {
        this.FullName = in.readString();
        this.Gender = in.readString();
        this.Location = in.readString();
        this.PhoneNumber = in.readString();
        this.Email = in.readString();
        this.Address = in.readString();
        this.DOB = in.readString();
        this.Weight = in.readString();
        this.Height = in.readString();
        this.BMI = in.readString();
        this.Relation = in.readString();
    }

    /**
     * Android uses this to recreate the object from a Parcel and to size typed arrays of it.
     */
    public static final Parcelable.Creator<AboutRequestBO> CREATOR = new Parcelable.Creator<AboutRequestBO>() {
        @Override
        public AboutRequestBO createFromParcel(Parcel source) {
            return new AboutRequestBO(source);
        }

        @Override
        public AboutRequestBO[] newArray(int size) {
            return new AboutRequestBO[size];
        }
    };
}
