/*
 * Describes one family member: identity and body fields, a float completion value, and four lists
 * of request items for medical conditions, allergies, vaccinations and medications. It also holds
 * a single lifestyle object, and Gson maps every field to a JSON key through the annotations. As a
 * Parcelable, writeToParcel writes the twelve scalar fields, then the four lists, then the
 * lifestyle object. The Parcel constructor, reached through CREATOR, reads them back in that
 * order. The lists use two different Parcel methods, which changes whether a null list comes back
 * as null or as an empty list.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.LifeStyleRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamilyMemberItemBO implements Parcelable {

    @SerializedName("Id")
    @Expose
    int Id;
    @SerializedName("Name")
    @Expose
    String Name;
    @SerializedName("ImageUrl")
    @Expose
    String ImageUrl;
    @SerializedName("Relation")
    @Expose
    String Relation;
    /**
     * Age, Weight, Height and BMI are strings, so this class does no arithmetic or unit check on
     * them; each value is stored exactly as received.
     */
    @SerializedName("Age")
    @Expose
    String Age;
    @SerializedName("User_Id")
    @Expose
    int User_Id;
    @SerializedName("Gender")
    @Expose
    String Gender;
    @SerializedName("DateofBirth")
    @Expose
    String DateofBirth;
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
     * No range is enforced here; whatever float Gson or setCompletionPercentage supplies is kept
     * as is.
     */
    @SerializedName("CompletionPercentage")
    @Expose
    float CompletionPercentage;
    /**
     * Gson fills this from the "MedicalConditions" array; when that key is absent the field stays
     * null after the no-argument constructor.
     */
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
     * A single nested object. It is parcelled with writeParcelable, which also records its class
     * name so readParcelable can rebuild it.
     */
    @SerializedName("FamilyMemberLifeStyle")
    @Expose
    LifeStyleRequestBO lifeStyleRequestBO;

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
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

    public float getCompletionPercentage() {
        return CompletionPercentage;
    }

    public void setCompletionPercentage(float completionPercentage) {
        CompletionPercentage = completionPercentage;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.Relation);
        dest.writeString(this.Age);
        dest.writeInt(this.User_Id);
        dest.writeString(this.Gender);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.Weight);
        dest.writeString(this.Height);
        dest.writeString(this.BMI);
        dest.writeFloat(this.CompletionPercentage);
        // writeList writes each element through writeValue with a type tag, so every element must
        // be of a type Parcel can write or the call throws. A null list is written as length -1.
        dest.writeList(this.medicalConditionsRequestBOS);
        dest.writeList(this.allergiesRequestItemBOS);
        dest.writeList(this.vaccinationsRequestItemBOS);
        // writeTypedList writes the elements without per-item class tags, so the reader must
        // supply MedicationsRequestItemBO.CREATOR itself.
        dest.writeTypedList(this.medicationsRequestItemBOS);
        // A null lifestyle object is written as a null class name and reads back as null.
        dest.writeParcelable(this.lifeStyleRequestBO, flags);
    }

    /**
     * Leaves every list and the lifestyle object null and every number 0 until Gson or the setters
     * assign them.
     */
    public FamilyMemberItemBO() {
    }

    protected FamilyMemberItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.ImageUrl = in.readString();
        this.Relation = in.readString();
        this.Age = in.readString();
        this.User_Id = in.readInt();
        this.Gender = in.readString();
        this.DateofBirth = in.readString();
        this.Weight = in.readString();
        this.Height = in.readString();
        this.BMI = in.readString();
        this.CompletionPercentage = in.readFloat();
        // Each list is created fresh before readList fills it, because readList only appends to
        // the list it is given. A list written as null (length -1) therefore arrives here as an
        // empty list, not as null.
        this.medicalConditionsRequestBOS = new ArrayList<>();
        // The class loader passed here is used to resolve each element's class from the tag that
        // writeList stored.
        in.readList(this.medicalConditionsRequestBOS, MedicalConditionsRequestBO.class.getClassLoader());
        this.allergiesRequestItemBOS = new ArrayList<>();
        in.readList(this.allergiesRequestItemBOS, AllergiesRequestItemBO.class.getClassLoader());
        this.vaccinationsRequestItemBOS = new ArrayList<>();
        in.readList(this.vaccinationsRequestItemBOS, VaccinationsRequestItemBO.class.getClassLoader());
        // Unlike the three lists above, a null medications list comes back as null, because
        // createTypedArrayList returns null for the -1 length.
        this.medicationsRequestItemBOS = in.createTypedArrayList(MedicationsRequestItemBO.CREATOR);
        // Reads the class name stored by writeParcelable and uses this loader to find that class's
        // CREATOR.
        this.lifeStyleRequestBO = in.readParcelable(LifeStyleRequestBO.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a member from a Parcel and to allocate arrays of members.
     */
    public static final Parcelable.Creator<FamilyMemberItemBO> CREATOR = new Parcelable.Creator<FamilyMemberItemBO>() {
        @Override
        public FamilyMemberItemBO createFromParcel(Parcel source) {
            return new FamilyMemberItemBO(source);
        }

        @Override
        public FamilyMemberItemBO[] newArray(int size) {
            return new FamilyMemberItemBO[size];
        }
    };
}
