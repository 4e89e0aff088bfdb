/*
 * Holds the doctor part of a history record, an integer id and seven text fields for name, email,
 * specialization, qualification, department, date of birth and profile picture URL, mapped by Gson
 * from the keys in @SerializedName. writeToParcel writes the id and then the strings in
 * declaration order, and the protected constructor reads them in that same order to rebuild the
 * object.
 */
package app.com.d_doctor.items.userhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For User History activity items data contain in this class
 */
public class UserhistoryDoctorItemBO implements Parcelable{

@Expose
@SerializedName("Id")
int Id;

    @Expose
    @SerializedName("FullName")
    String FullName;

    @Expose
    @SerializedName("Email")
    String Email;

    @Expose
    @SerializedName("Specialization")
    String Specialization;

    @Expose
    @SerializedName("LatestQualification")
    String LatestQualification;

    @Expose
    @SerializedName("Department")
    String Department;

    /**
     * Kept as the raw string from JSON; this class never parses it into a date.
     */
    @Expose
    @SerializedName("DateofBirth")
      String DateofBirth;


    /**
     * Stored as given; nothing here checks that it is a well-formed URL or that it is non-null.
     */
    @Expose
    @SerializedName("ProfilePictureUrl")
    String ProfilePictureUrl;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSpecialization() {
        return Specialization;
    }

    public void setSpecialization(String specialization) {
        Specialization = specialization;
    }

    public String getLatestQualification() {
        return LatestQualification;
    }

    public void setLatestQualification(String latestQualification) {
        LatestQualification = latestQualification;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public String getProfilePictureUrl() {
        return ProfilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        ProfilePictureUrl = profilePictureUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Seven consecutive strings follow the id; since they share a type, reordering them in
        // only one method raises no error but shifts values, for example swapping the Email and
        // Specialization writes would read the email into Specialization.
        dest.writeInt(this.Id);
        dest.writeString(this.FullName);
        dest.writeString(this.Email);
        dest.writeString(this.Specialization);
        dest.writeString(this.LatestQualification);
        dest.writeString(this.Department);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.ProfilePictureUrl);
    }

    /**
     * Any field added to the class needs a read here at the same position as its write in
     * writeToParcel, or every later string will be off by one.
     */
    protected UserhistoryDoctorItemBO(Parcel in) {

        this.Id = in.readInt();
        this.FullName = in.readString();
        this.Email = in.readString();
        this.Specialization = in.readString();
        this.LatestQualification = in.readString();
        this.Department = in.readString();
        this.DateofBirth = in.readString();
        this.ProfilePictureUrl = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray allocates an array
     * of the requested size with every slot null.
     */
    public static final Creator<UserhistoryDoctorItemBO> CREATOR = new Creator<UserhistoryDoctorItemBO>() {
        @Override
        public UserhistoryDoctorItemBO createFromParcel(Parcel source) {
            return new UserhistoryDoctorItemBO(source);
        }

        @Override
        public UserhistoryDoctorItemBO[] newArray(int size) {
            return new UserhistoryDoctorItemBO[size];
        }
    };
}
