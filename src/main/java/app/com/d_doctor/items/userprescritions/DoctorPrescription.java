/*
 * Holds one prescription note and its attached images, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcel. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must use the same order: id, note text, then
 * the typed image list. Android calls CREATOR to rebuild the object.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorPrescription implements Parcelable
{
    @Expose
    @SerializedName("Id")
    int Id;
    /**
     * Filled from the JSON key PrescriptionNote; the field shares the class name, which Java
     * allows.
     */
    @Expose
    @SerializedName("PrescriptionNote")
    String DoctorPrescription;
    @Expose
    @SerializedName("DoctorPrescriptionImages")
    ArrayList<DoctorPrescriptionImages> doctorPrescriptionImages;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDoctorPrescription() {
        return DoctorPrescription;
    }

    public void setDoctorPrescription(String doctorPrescription) {
        DoctorPrescription = doctorPrescription;
    }

    public ArrayList<DoctorPrescriptionImages> getDoctorPrescriptionImages() {
        return doctorPrescriptionImages;
    }

    public void setDoctorPrescriptionImages(ArrayList<DoctorPrescriptionImages> doctorPrescriptionImages) {
        this.doctorPrescriptionImages = doctorPrescriptionImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.DoctorPrescription);
        // A null list is written as a length of -1 and comes back null from createTypedArrayList,
        // while an empty list comes back empty, so readers must still check for null.
        dest.writeTypedList(this.doctorPrescriptionImages);
    }

    public DoctorPrescription()
    {

    }

    protected DoctorPrescription(Parcel in)
    {
        this.Id = in.readInt();
        this.DoctorPrescription = in.readString();
        this.doctorPrescriptionImages = in.createTypedArrayList(DoctorPrescriptionImages.CREATOR);
    }

    public static final Parcelable.Creator<DoctorPrescription> CREATOR =
            new Parcelable.Creator<DoctorPrescription>()
    {
        @Override
        public DoctorPrescription createFromParcel(Parcel source)
        {
            return new DoctorPrescription(source);
        }

        @Override
        public DoctorPrescription[] newArray(int size)
        {
            return new DoctorPrescription[size];
        }
    };
}
