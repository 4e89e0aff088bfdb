/*
 * Holds a person's id, full name and picture URL mapped from JSON, plus a pharmacy request id, and
 * passes all four between Android components as a Parcelable. The fields are parceled as four
 * strings in declaration order and read back in the same order.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonItemBO implements Parcelable {

    /**
     * All three mapped fields are private, so Gson reaches them by reflection and other code only
     * through the accessors.
     */
    @Expose
    @SerializedName("Id")
    private String Id;

    @Expose
    @SerializedName("FullName")
    private String FullName;

    @Expose
    @SerializedName("ProfilePictureUrl")
    private String ProfilePictureUrl;


    public static final Creator<PersonItemBO> CREATOR = new Creator<PersonItemBO>() {
        @Override
        public PersonItemBO createFromParcel(Parcel in) {
            return new PersonItemBO(in);
        }

        @Override
        public PersonItemBO[] newArray(int size) {
            return new PersonItemBO[size];
        }
    };


    public PersonItemBO() {
    }

     /**
      * With no SerializedName, Gson uses the field name pharmacy_requestID itself as the JSON key.
      */
     @Expose
    String pharmacy_requestID;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getProfilePictureUrl() {
        return ProfilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        ProfilePictureUrl = profilePictureUrl;
    }

    public String getPharmacy_requestID() {
        return pharmacy_requestID;
    }

    public void setPharmacy_requestID(String pharmacy_requestID) {
        this.pharmacy_requestID = pharmacy_requestID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings in the order id, name, picture URL, request id; the Parcel constructor reads
     * them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(FullName);
        dest.writeString(ProfilePictureUrl);
        dest.writeString(pharmacy_requestID);
    }

    /**
     * Any null written for a string comes back as null here, so callers must still handle missing
     * values.
     */
    protected PersonItemBO(Parcel in) {
        Id = in.readString();
        FullName = in.readString();
        ProfilePictureUrl = in.readString();
        pharmacy_requestID = in.readString();
    }


}
