/*
 * Holds one user's profile as a data object. Gson fills it from JSON, or writes it to JSON, using
 * the keys named in the @SerializedName annotations, and Android can pass it between components as
 * a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order. The protected
 * Parcel constructor, reached through CREATOR, reads the fields back in that same order, so the
 * two sequences must stay in step. Getters and setters read and replace fields directly, with no
 * checks or conversion.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.FamilyHistoryRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.LifeStyleRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Nested objects such as TokenBO, AppSettingBO and the request item lists are stored as given,
 * with no validation or copying. A reference passed to a setter or returned by a getter is
 * therefore shared with the caller.
 */
public class UserBO implements Parcelable {

    @SerializedName("Id")
    @Expose
    int Id;

    @SerializedName("FirstName")
    @Expose
    String FirstName;

    @SerializedName("LastName")
    @Expose
    String LastName;

    @SerializedName("Gender")
    @Expose
    String Gender;

    @SerializedName("Email")
    @Expose
    String Email;

    @SerializedName("Phone")
    @Expose
    String Phone;

    @SerializedName("AccountType")
    @Expose
    String AccountType;

    @SerializedName("DateofBirth")
    @Expose
    String DateofBirth;

    @SerializedName("SignInType")
    @Expose
    int SignInType;

    @SerializedName("Status")
    @Expose
    int Status;

    @SerializedName("EmailConfirmed")
    @Expose
    boolean EmailConfirmed;

    @SerializedName("PhoneConfirmed")
    @Expose
    boolean PhoneConfirmed;

    @SerializedName("Country")
    @Expose
    String Country;

    @SerializedName("City")
    @Expose
    String City;

    @SerializedName("ProviderType")
    @Expose
    int ProviderType;

    @SerializedName("Specialization")
    @Expose
    String Specialization;

    @SerializedName("Department")
    @Expose
    String Department;

    @SerializedName("LatestQualification")
    @Expose
    String LatestQualification;

    @SerializedName("IsNotificationsOn")
    @Expose
    boolean IsNotificationsOn;

    @SerializedName("ProfilePictureUrl")
    @Expose
    String ProfilePictureUrl;

    @SerializedName("SurName")
    @Expose
    String SurName;

    @SerializedName("Bio")
    @Expose
    String Bio;

    @SerializedName("FullName")
    @Expose
    String FullName;

    @SerializedName("VerificationCode")
    String VerificationCode;


    @SerializedName("Location_Name")
    @Expose
    String Location_Name;


    @SerializedName("Location")
    @Expose
    String Location;

    @SerializedName("Weight")
    @Expose
    String Weight;

    @SerializedName("Height")
    @Expose
    String Height;

    @SerializedName("BMI")
    @Expose
    String BMI;

    /**
     * Held as a float, so the parcel code uses writeFloat and readFloat for it instead of string
     * calls like the neighbouring measurements.
     */
    @SerializedName("CompletionPercentage")
    @Expose
    float CompletionPercentage;

    @SerializedName("Address")
    @Expose
    String Address;

    /**
     * Written with writeParcelable and read with readParcelable, so a null here crosses a Parcel
     * as null.
     */
    @SerializedName("Token")
    @Expose
    TokenBO Token;

    @SerializedName("AppSettings")
    @Expose
    AppSettingBO AppSettings;

    /**
     * These four lists go through writeList and readList. The parcel constructor starts each one
     * as a new empty ArrayList, so a list that was null when written comes back empty, not null.
     */
    @SerializedName("FamilyHistory")
    @Expose
    ArrayList<FamilyHistoryRequestBO> familyHistoryRequestBOS;

    @SerializedName("MedicalConditions")
    @Expose
    ArrayList<MedicalConditionsRequestBO> medicalConditionsRequestBOS;

    @SerializedName("Allergies")
    @Expose
    ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS;

    @SerializedName("Vaccinations")
    @Expose
    ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS;

    @SerializedName("Medications")
    @Expose
    ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS;

    /**
     * A single nested Parcelable; null survives a parcel round trip as null, like Token and
     * AppSettings.
     */
    @SerializedName("LifeStyle")
    @Expose
    LifeStyleRequestBO lifeStyleRequestBO;

    /**
     * Medications and this list go through writeTypedList and createTypedArrayList with their
     * CREATOR. A null list is therefore written as a null marker and read back as null, unlike the
     * four lists above.
     */
    @SerializedName("FamilyMembers")
    @Expose
    ArrayList<FamilyMemberItemBO> familyMemberItemBOS;



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public int getSignInType() {
        return SignInType;
    }

    public void setSignInType(int signInType) {
        SignInType = signInType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isEmailConfirmed() {
        return EmailConfirmed;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        EmailConfirmed = emailConfirmed;
    }

    public boolean isPhoneConfirmed() {
        return PhoneConfirmed;
    }

    public void setPhoneConfirmed(boolean phoneConfirmed) {
        PhoneConfirmed = phoneConfirmed;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getProviderType() {
        return ProviderType;
    }

    public void setProviderType(int providerType) {
        ProviderType = providerType;
    }

    public String getSpecialization() {
        return Specialization;
    }

    public void setSpecialization(String specialization) {
        Specialization = specialization;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getLatestQualification() {
        return LatestQualification;
    }

    public void setLatestQualification(String latestQualification) {
        LatestQualification = latestQualification;
    }

    public boolean isNotificationsOn() {
        return IsNotificationsOn;
    }

    public void setNotificationsOn(boolean notificationsOn) {
        IsNotificationsOn = notificationsOn;
    }

    public String getProfilePictureUrl() {
        return ProfilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        ProfilePictureUrl = profilePictureUrl;
    }

    public String getSurName() {
        return SurName;
    }

    public void setSurName(String surName) {
        SurName = surName;
    }

    public String getBio() {
        return Bio;
    }

    public void setBio(String bio) {
        Bio = bio;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public TokenBO getToken() {
        return Token;
    }

    public void setToken(TokenBO token) {
        Token = token;
    }

    public AppSettingBO getAppSettings() {
        return AppSettings;
    }

    public void setAppSettings(AppSettingBO appSettings) {
        AppSettings = appSettings;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    public String getLocation_Name() {
        return Location_Name;
    }

    public void setLocation_Name(String location_Name) {
        Location_Name = location_Name;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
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

    /**
     * The parameter has the same name as the field, hence this.BMI; without it, the assignment
     * would set the parameter to itself.
     */
    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Returns the stored list itself, so callers who add or remove entries change this object.
     * After a parcel round trip it is a new list, which is empty if null was written.
     */
    public ArrayList<FamilyHistoryRequestBO> getFamilyHistoryRequestBOS() {
        return familyHistoryRequestBOS;
    }

    public void setFamilyHistoryRequestBOS(ArrayList<FamilyHistoryRequestBO> familyHistoryRequestBOS) {
        this.familyHistoryRequestBOS = familyHistoryRequestBOS;
    }

    public ArrayList<MedicalConditionsRequestBO> getMedicalConditionsRequestBOS() {
        return medicalConditionsRequestBOS;
    }

    public void setMedicalConditionsRequestBOS(ArrayList<MedicalConditionsRequestBO> medicalConditionsRequestBOS) {
        this.medicalConditionsRequestBOS = medicalConditionsRequestBOS;
    }

    public ArrayList<AllergiesRequestItemBO> getAllergiesRequestItemBOS() {
        return allergiesRequestItemBOS;
    }

    public void setAllergiesRequestItemBOS(ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS) {
        this.allergiesRequestItemBOS = allergiesRequestItemBOS;
    }

    public ArrayList<VaccinationsRequestItemBO> getVaccinationsRequestItemBOS() {
        return vaccinationsRequestItemBOS;
    }

    public void setVaccinationsRequestItemBOS(ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS) {
        this.vaccinationsRequestItemBOS = vaccinationsRequestItemBOS;
    }

    public ArrayList<MedicationsRequestItemBO> getMedicationsRequestItemBOS() {
        return medicationsRequestItemBOS;
    }

    public void setMedicationsRequestItemBOS(ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS) {
        this.medicationsRequestItemBOS = medicationsRequestItemBOS;
    }

    public LifeStyleRequestBO getLifeStyleRequestBO() {
        return lifeStyleRequestBO;
    }

    public void setLifeStyleRequestBO(LifeStyleRequestBO lifeStyleRequestBO) {
        this.lifeStyleRequestBO = lifeStyleRequestBO;
    }

    public float getCompletionPercentage() {
        return CompletionPercentage;
    }

    public void setCompletionPercentage(float completionPercentage) {
        CompletionPercentage = completionPercentage;
    }

    /**
     * Needed because declaring the protected Parcel constructor stops Java from supplying a
     * default one. Gson and other callers can build an empty instance through it, with every field
     * at its default.
     */
    public UserBO() {

    }

    public ArrayList<FamilyMemberItemBO> getFamilyMemberItemBOS() {
        return familyMemberItemBOS;
    }

    public void setFamilyMemberItemBOS(ArrayList<FamilyMemberItemBO> familyMemberItemBOS) {
        this.familyMemberItemBOS = familyMemberItemBOS;
    }

    /**
     * Returns 0 because none of the fields carries special contents such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the contract. Each write here is matched by a read at the same position in
     * UserBO(Parcel). Adding, removing or reordering a field on one side only makes every later
     * read land on the wrong bytes. flags is passed unchanged to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.Gender);
        dest.writeString(this.Email);
        dest.writeString(this.Phone);
        dest.writeString(this.AccountType);
        dest.writeString(this.DateofBirth);
        dest.writeInt(this.SignInType);
        dest.writeInt(this.Status);
        // Booleans are stored as one byte each, 1 for true and 0 for false. For example,
        // EmailConfirmed true writes 1, which the reader turns back into true with != 0.
        dest.writeByte(this.EmailConfirmed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.PhoneConfirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.Country);
        dest.writeString(this.City);
        dest.writeInt(this.ProviderType);
        dest.writeString(this.Specialization);
        dest.writeString(this.Department);
        dest.writeString(this.LatestQualification);
        dest.writeByte(this.IsNotificationsOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.ProfilePictureUrl);
        dest.writeString(this.SurName);
        dest.writeString(this.Bio);
        dest.writeString(this.FullName);
        dest.writeString(this.VerificationCode);
        dest.writeString(this.Location_Name);
        dest.writeString(this.Location);
        dest.writeString(this.Weight);
        dest.writeString(this.Height);
        dest.writeString(this.BMI);
        dest.writeFloat(this.CompletionPercentage);
        dest.writeString(this.Address);
        // writeParcelable records the object's class name before its contents, and readParcelable
        // uses that name with the given class loader to find the matching CREATOR.
        dest.writeParcelable(this.Token, flags);
        dest.writeParcelable(this.AppSettings, flags);
        // writeList writes each element through writeValue, which tags its type. The elements must
        // be of a type writeValue accepts, or the call throws at run time.
        dest.writeList(this.familyHistoryRequestBOS);
        dest.writeList(this.medicalConditionsRequestBOS);
        dest.writeList(this.allergiesRequestItemBOS);
        dest.writeList(this.vaccinationsRequestItemBOS);
        // A typed list writes only the element bodies, without a class name per element, so the
        // reader must know the element type and use its CREATOR.
        dest.writeTypedList(this.medicationsRequestItemBOS);
        dest.writeParcelable(this.lifeStyleRequestBO, flags);
        dest.writeTypedList(this.familyMemberItemBOS);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     * CREATOR.createFromParcel calls this constructor with the incoming Parcel.
     */
    protected UserBO(Parcel in) {
        this.Id = in.readInt();
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.Gender = in.readString();
        this.Email = in.readString();
        this.Phone = in.readString();
        this.AccountType = in.readString();
        this.DateofBirth = in.readString();
        this.SignInType = in.readInt();
        this.Status = in.readInt();
        // Any nonzero byte reads as true, mirroring the 1/0 encoding used when writing.
        this.EmailConfirmed = in.readByte() != 0;
        this.PhoneConfirmed = in.readByte() != 0;
        this.Country = in.readString();
        this.City = in.readString();
        this.ProviderType = in.readInt();
        this.Specialization = in.readString();
        this.Department = in.readString();
        this.LatestQualification = in.readString();
        this.IsNotificationsOn = in.readByte() != 0;
        this.ProfilePictureUrl = in.readString();
        this.SurName = in.readString();
        this.Bio = in.readString();
        this.FullName = in.readString();
        this.VerificationCode = in.readString();
        this.Location_Name = in.readString();
        this.Location = in.readString();
        this.Weight = in.readString();
        this.Height = in.readString();
        this.BMI = in.readString();
        this.CompletionPercentage = in.readFloat();
        this.Address = in.readString();
        // Each nested object is read with its own class's loader so that its CREATOR can be found.
        // A null written earlier comes back as null.
        this.Token = in.readParcelable(TokenBO.class.getClassLoader());
        this.AppSettings = in.readParcelable(AppSettingBO.class.getClassLoader());
        // readList appends into an existing list, so each list is created first. If the writer
        // stored null, the list simply stays empty.
        this.familyHistoryRequestBOS=new ArrayList<>();
        in.readList(this.familyHistoryRequestBOS,FamilyHistoryRequestBO.class.getClassLoader());
        this.medicalConditionsRequestBOS=new ArrayList<>();
        in.readList(this.medicalConditionsRequestBOS,MedicalConditionsRequestBO.class.getClassLoader());
        this.allergiesRequestItemBOS=new ArrayList<>();
        in.readList(this.allergiesRequestItemBOS,AllergiesRequestItemBO.class.getClassLoader());
        this.vaccinationsRequestItemBOS=new ArrayList<>();
        in.readList(this.vaccinationsRequestItemBOS,VaccinationsRequestItemBO.class.getClassLoader());
        // createTypedArrayList builds the list itself and returns null when the writer stored a
        // null list. This field and familyMemberItemBOS can therefore be null after unparcelling,
        // while the four lists above cannot.
        this.medicationsRequestItemBOS = in.createTypedArrayList(MedicationsRequestItemBO.CREATOR);
        this.lifeStyleRequestBO = in.readParcelable(LifeStyleRequestBO.class.getClassLoader());
        this.familyMemberItemBOS = in.createTypedArrayList(FamilyMemberItemBO.CREATOR);
    }

    /**
     * Android uses this static field to rebuild UserBO instances from a Parcel; the Parcelable
     * contract requires the name CREATOR.
     */
    public static final Parcelable.Creator<UserBO> CREATOR = new Parcelable.Creator<UserBO>() {
        @Override
        public UserBO createFromParcel(Parcel source) {
            return new UserBO(source);
        }

        @Override
        public UserBO[] newArray(int size) {
            return new UserBO[size];
        }
    };
}
