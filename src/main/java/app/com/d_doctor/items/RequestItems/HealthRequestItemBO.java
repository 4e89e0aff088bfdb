/*
 * Carries one health request between Android components as a Parcelable. Callers fill it through
 * setters. writeToParcel flattens the eleven fields in a fixed order, and CREATOR rebuilds the
 * object through the protected Parcel constructor, which reads that same order back. The nested
 * family-member object travels inside the same parcel as its own Parcelable. The class has no Gson
 * annotations.
 */
package app.com.d_doctor.items.RequestItems;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.d_doctor.items.FamilyMemberItemBO;

public class HealthRequestItemBO implements Parcelable{

    private int AppId;
    private int AppointmentType;
    private String Purpose;
    private boolean IsFever;
    private String Temperature;
    private int FamilyMember_Id;
    private String Symptoms;
    private String PharmacyID;
    private int userID;
    private boolean isUser;
    /**
     * May be null: writeParcelable records a null marker, and readParcelable then restores null,
     * so no separate null flag is needed.
     */
    private FamilyMemberItemBO familyMemberItemBO;


    public HealthRequestItemBO() {
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public int getAppointmentType() {
        return AppointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        AppointmentType = appointmentType;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public boolean isFever() {
        return IsFever;
    }

    public void setFever(boolean fever) {
        IsFever = fever;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public int getFamilyMember_Id() {
        return FamilyMember_Id;
    }

    public void setFamilyMember_Id(int familyMember_Id) {
        FamilyMember_Id = familyMember_Id;
    }

    public String getSymptoms() {
        return Symptoms;
    }

    public void setSymptoms(String symptoms) {
        Symptoms = symptoms;
    }

    public String getPharmacyID() {
        return PharmacyID;
    }

    public void setPharmacyID(String pharmacyID) {
        PharmacyID = pharmacyID;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public FamilyMemberItemBO getFamilyMemberItemBO() {
        return familyMemberItemBO;
    }

    public void setFamilyMemberItemBO(FamilyMemberItemBO familyMemberItemBO) {
        this.familyMemberItemBO = familyMemberItemBO;
    }

    /**
     * Android calls this to rebuild instances from a Parcel, for example when the object comes out
     * of an Intent or Bundle, and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<HealthRequestItemBO> CREATOR = new Parcelable.Creator<HealthRequestItemBO>() {
        @Override
        public HealthRequestItemBO createFromParcel(Parcel in) {
            return new HealthRequestItemBO(in);
        }

        @Override
        public HealthRequestItemBO[] newArray(int size) {
            return new HealthRequestItemBO[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, with no field tags, so these writes must stay in exactly the
        // order the Parcel constructor reads them. If one int is inserted here but not there, the
        // reader takes that int as AppointmentType, and every later value shifts by one.
        dest.writeInt(this.AppId);
        dest.writeInt(this.AppointmentType);
        dest.writeString(this.Purpose);
        // A boolean goes in as a byte, 1 for true and 0 for false. The reader maps any nonzero
        // byte back to true.
        dest.writeByte(this.IsFever ? (byte) 1 : (byte) 0);
        dest.writeString(this.Temperature);
        dest.writeInt(this.FamilyMember_Id);
        dest.writeString(this.Symptoms);
        dest.writeString(this.PharmacyID);
        dest.writeInt(this.userID);
        dest.writeByte(this.isUser ? (byte) 1 : (byte) 0);
        // The flags are passed on so the nested object is written under the same write flags as
        // this one.
        dest.writeParcelable(this.familyMemberItemBO, flags);
    }

    /**
     * CREATOR calls this constructor. Each read must match the type and position of the matching
     * write in writeToParcel.
     */
    protected HealthRequestItemBO(Parcel in) {
        this.AppId = in.readInt();
        this.AppointmentType = in.readInt();
        this.Purpose = in.readString();
        this.IsFever = in.readByte() != 0;
        this.Temperature = in.readString();
        this.FamilyMember_Id = in.readInt();
        this.Symptoms = in.readString();
        this.PharmacyID = in.readString();
        this.userID = in.readInt();
        this.isUser = in.readByte() != 0;
        // FamilyMemberItemBO's class loader is handed over so the parcel can load that class while
        // unmarshalling the nested object.
        this.familyMemberItemBO = in.readParcelable(FamilyMemberItemBO.class.getClassLoader());
    }
}
