/*
 * Describes the doctor attached to an appointment: id, full name, email, specialization, latest
 * qualification, department, date of birth and profile picture URL, filled by Gson from those JSON
 * keys. PrescAppointmentItemBO stores it with writeParcelable. Android rebuilds it through CREATOR
 * and the Parcel constructor, which read the fields back in the order writeToParcel wrote them.
 * The only declared constructor takes a Parcel.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPrescriptionDoctorItemBO implements Parcelable {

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
     * Kept as the raw JSON string; this class does no date parsing, so any format check falls to
     * the code that reads it.
     */
    @Expose
    @SerializedName("DateofBirth")
    String DateofBirth;

    @Expose
    @SerializedName("ProfilePictureUrl")
    String ProfilePictureUrl;


    /**
     * Must stay in step with writeToParcel; an added field goes at the same position in both.
     */
    protected UserPrescriptionDoctorItemBO(Parcel in)
    {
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
     * Writes one int followed by seven strings. Because the strings share a type, reordering them
     * on one side only would not fail but would shift values, for example FullName into Email.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.FullName);
        dest.writeString(this.Email);
        dest.writeString(this.Specialization);
        dest.writeString(this.LatestQualification);
        dest.writeString(this.Department);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.ProfilePictureUrl);
    }

    public static final Parcelable.Creator<UserPrescriptionDoctorItemBO> CREATOR = new Creator<UserPrescriptionDoctorItemBO>() {
        @Override
        public UserPrescriptionDoctorItemBO createFromParcel(Parcel in)
        {
            return new UserPrescriptionDoctorItemBO(in);
        }

        @Override
        public UserPrescriptionDoctorItemBO[] newArray(int size)
        {
            return new UserPrescriptionDoctorItemBO[size];
        }
    };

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

    /**
     * Zero says the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
