/*
 * Forms the top-level body of a profile-edit request. It groups the user and family-member ids
 * with the About, LifeStyle and ProfileImage objects and five lists (family history, medical
 * conditions, allergies, medications and vaccinations), each under the JSON key named by its
 * @SerializedName. Unlike most of its parts, it carries Gson annotations but does not implement
 * Parcelable. Under Gson's default settings, fields left null are left out of the output, while
 * the two int ids are always written, as 0 when unset.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileRequestBO {

    /**
     * User_Id is a primitive, so it is written as 0 when no user id has been set.
     */
    @SerializedName("User_Id")
    @Expose
    int User_Id;

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    @SerializedName("Email")
    String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * FamilyMember_Id is a primitive int and defaults to 0 when no family member is set.
     */
    @SerializedName("FamilyMember_Id")
    @Expose
    int FamilyMember_Id;

    @SerializedName("About")
    @Expose
    AboutRequestBO aboutRequestBO;

    /**
     * The setters store the list reference they are given, not a copy, so changes the caller later
     * makes to that list show up in this request.
     */
    @SerializedName("FamilyHistory")
    @Expose
    ArrayList<FamilyHistoryRequestBO> familyHistoryRequestBOS;

    @SerializedName("LifeStyle")
    @Expose
    LifeStyleRequestBO lifeStyleRequestBO;

    @SerializedName("MedicalConditions")
    @Expose
    ArrayList<MedicalConditionsRequestBO> medicalConditionsRequestBOS;

    @SerializedName("Allergies")
    @Expose
    ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS;

    @SerializedName("Medications")
    @Expose
    ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS;

    @SerializedName("Vaccinations")
    @Expose
    ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS;

    /**
     * ProfileImage may be left null, in which case default Gson settings leave the ProfileImage
     * key out.
     */
    @SerializedName("ProfileImage")
    @Expose
    ProfileImage profileImage;

    public AboutRequestBO getAboutRequestBO() {
        return aboutRequestBO;
    }

    public void setAboutRequestBO(AboutRequestBO aboutRequestBO) {
        this.aboutRequestBO = aboutRequestBO;
    }

    public ArrayList<FamilyHistoryRequestBO> getFamilyHistoryRequestBOS() {
        return familyHistoryRequestBOS;
    }

    public void setFamilyHistoryRequestBOS(ArrayList<FamilyHistoryRequestBO> familyHistoryRequestBOS) {
        this.familyHistoryRequestBOS = familyHistoryRequestBOS;
    }

    public LifeStyleRequestBO getLifeStyleRequestBO() {
        return lifeStyleRequestBO;
    }

    public void setLifeStyleRequestBO(LifeStyleRequestBO lifeStyleRequestBO) {
        this.lifeStyleRequestBO = lifeStyleRequestBO;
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

    public ArrayList<MedicationsRequestItemBO> getMedicationsRequestItemBOS() {
        return medicationsRequestItemBOS;
    }

    public void setMedicationsRequestItemBOS(ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS) {
        this.medicationsRequestItemBOS = medicationsRequestItemBOS;
    }

    public ArrayList<VaccinationsRequestItemBO> getVaccinationsRequestItemBOS() {
        return vaccinationsRequestItemBOS;
    }

    public void setVaccinationsRequestItemBOS(ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS) {
        this.vaccinationsRequestItemBOS = vaccinationsRequestItemBOS;
    }

    public ProfileImage getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(ProfileImage profileImage) {
        this.profileImage = profileImage;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }
}
