/*
 * Models one prescription request as the server's JSON describes it: the user and optional family
 * member it is for, its status and total, the chosen pharmacy, the linked appointment, the
 * medicine lines and the request images. Gson fills it by the serialized names. The Parcelable
 * code lets the whole tree, nested objects and lists included, pass between Android components in
 * one Parcel. Single nested objects go through writeParcelable and readParcelable, while lists use
 * writeTypedList with each element type's CREATOR. Both methods keep the same order of thirteen
 * entries.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.PharmacyRequestImagesItemBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrescriptionsItemBO implements Parcelable {

    /**
     * Unlike the other Id fields in this package, this one is a String, so it is parcelled with
     * writeString rather than writeInt.
     */
    @Expose
    @SerializedName("Id")
    String Id;

    @Expose
    @SerializedName("User_Id")
    int User_Id;

    @Expose
    @SerializedName("Status")
    int Status;

    @Expose
    @SerializedName("Symptoms")
    String Symptoms;

    @Expose
    @SerializedName("Purpose")
    String Purpose;

    @Expose
    @SerializedName("Total")
    int Total;

    /**
     * The id and the nested FamilyMember object are kept and parcelled separately, so changing one
     * through its setter does not update the other.
     */
    @Expose
    @SerializedName("FamilyMember_Id")
    int FamilyMember_Id;

    @Expose
    @SerializedName("FamilyMember")
    FamilyMemberItemBO familyMemberItemBO;

    /**
     * As with the family member, the pharmacy id and the nested Pharmacy are set and parcelled
     * separately, and nothing here keeps them in step.
     */
    @Expose
    @SerializedName("Pharmacy_Id")
    int Pharmacy_Id;

    @Expose
    @SerializedName("Appointment")
    PrescAppointmentItemBO prescAppointmentItemBO;

    @Expose
    @SerializedName("PharmacyPrescription")
    ArrayList<PharmacyPrescription> pharmacyPrescriptions;

    @Expose
    @SerializedName("Pharmacy")
    Pharmacy pharmacy;

    @Expose
    @SerializedName("PharmacyRequestImages")
    ArrayList<PharmacyRequestImagesItemBO> pharmacyRequestImagesItemBOS;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public PrescAppointmentItemBO getPrescAppointmentItemBO() {
        return prescAppointmentItemBO;
    }

    public void setPrescAppointmentItemBO(PrescAppointmentItemBO prescAppointmentItemBO) {
        this.prescAppointmentItemBO = prescAppointmentItemBO;
    }

    public ArrayList<PharmacyPrescription> getPharmacyPrescriptions() {
        return pharmacyPrescriptions;
    }

    public void setPharmacyPrescriptions(ArrayList<PharmacyPrescription> pharmacyPrescriptions) {
        this.pharmacyPrescriptions = pharmacyPrescriptions;
    }

    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(Pharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }

    public PrescriptionsItemBO() {

    }

    public ArrayList<PharmacyRequestImagesItemBO> getPharmacyRequestImagesItemBOS() {
        return pharmacyRequestImagesItemBOS;
    }

    public void setPharmacyRequestImagesItemBOS(ArrayList<PharmacyRequestImagesItemBO> pharmacyRequestImagesItemBOS) {
        this.pharmacyRequestImagesItemBOS = pharmacyRequestImagesItemBOS;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    public FamilyMemberItemBO getFamilyMemberItemBO() {
        return familyMemberItemBO;
    }

    public void setFamilyMemberItemBO(FamilyMemberItemBO familyMemberItemBO) {
        this.familyMemberItemBO = familyMemberItemBO;
    }

    public int getPharmacy_Id() {
        return Pharmacy_Id;
    }

    public void setPharmacy_Id(int pharmacy_Id) {
        Pharmacy_Id = pharmacy_Id;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public String getSymptoms() {
        return Symptoms;
    }

    public void setSymptoms(String symptoms) {
        Symptoms = symptoms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Primitives and strings come first, then nested objects and lists, with Pharmacy_Id between
     * them. The Parcel constructor must read in exactly this order, because a misplaced readInt
     * would consume bytes meant for a nested object and misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.Id);
        dest.writeInt(this.User_Id);
        dest.writeInt(this.Status);
        dest.writeString(this.Symptoms);
        dest.writeString(this.Purpose);
        dest.writeInt(this.Total);
        dest.writeInt(this.FamilyMember_Id);
        // A null family member is written as a null class name and read back as null.
        dest.writeParcelable(this.familyMemberItemBO, flags);
        dest.writeInt(this.Pharmacy_Id);
        dest.writeParcelable(this.prescAppointmentItemBO, flags);
        // A null list is written as -1 and read back as null; an empty one is written as 0 and
        // read back as an empty list.
        dest.writeTypedList(this.pharmacyPrescriptions);
        dest.writeParcelable(this.pharmacy, flags);
        dest.writeTypedList(this.pharmacyRequestImagesItemBOS);
    }

    protected PrescriptionsItemBO(Parcel in)
    {
        this.Id = in.readString();
        this.User_Id = in.readInt();
        this.Status = in.readInt();
        this.Symptoms = in.readString();
        this.Purpose = in.readString();
        this.Total = in.readInt();
        this.FamilyMember_Id = in.readInt();
        // Each readParcelable gets the class loader of the expected type so it can resolve the
        // class name stored by writeParcelable.
        this.familyMemberItemBO = in.readParcelable(FamilyMemberItemBO.class.getClassLoader());
        this.Pharmacy_Id = in.readInt();
        this.prescAppointmentItemBO = in.readParcelable(PrescAppointmentItemBO.class.getClassLoader());
        this.pharmacyPrescriptions = in.createTypedArrayList(PharmacyPrescription.CREATOR);
        this.pharmacy = in.readParcelable(Pharmacy.class.getClassLoader());
        // Rebuilt with PharmacyRequestImagesItemBO.CREATOR, matching the writeTypedList call that
        // wrote this list last.
        this.pharmacyRequestImagesItemBOS = in.createTypedArrayList(PharmacyRequestImagesItemBO.CREATOR);
    }

    public static final Parcelable.Creator<PrescriptionsItemBO> CREATOR = new Parcelable.Creator<PrescriptionsItemBO>()
    {
        @Override
        public PrescriptionsItemBO createFromParcel(Parcel source)
        {
            return new PrescriptionsItemBO(source);
        }

        @Override
        public PrescriptionsItemBO[] newArray(int size)
        {
            return new PrescriptionsItemBO[size];
        }
    };
}
