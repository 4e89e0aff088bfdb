/*
 * Describes one image of a doctor's prescription: its own id, the image URL and the id of the
 * prescription it belongs to. Gson maps it from JSON, and it is Parcelable so it can travel inside
 * DoctorPrescription's typed list.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoctorPrescriptionImages implements Parcelable
{
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("ImageUrl")
    String ImageUrl;
    @Expose
    @SerializedName("DoctorPrescription_Id")
    int DoctorPrescription_Id;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, int. A
     * mismatch would put the URL into an id or make the read fail. This is the only declared
     * constructor, and CREATOR uses it when DoctorPrescription reads back its image list.
     */
    protected DoctorPrescriptionImages(Parcel in)
    {
        this.Id = in.readInt();
        this.ImageUrl = in.readString();
        this.DoctorPrescription_Id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.ImageUrl);
        dest.writeInt(this.DoctorPrescription_Id);
    }

    public static final Creator<DoctorPrescriptionImages> CREATOR = new Creator<DoctorPrescriptionImages>()
    {
        @Override
        public DoctorPrescriptionImages createFromParcel(Parcel in)
        {
            return new DoctorPrescriptionImages(in);
        }

        @Override
        public DoctorPrescriptionImages[] newArray(int size)
        {
            return new DoctorPrescriptionImages[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getDoctorPrescription_Id() {
        return DoctorPrescription_Id;
    }

    public void setDoctorPrescription_Id(int doctorPrescription_Id) {
        DoctorPrescription_Id = doctorPrescription_Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
