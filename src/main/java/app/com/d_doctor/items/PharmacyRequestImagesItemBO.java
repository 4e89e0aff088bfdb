/*
 * Holds one image attached to a pharmacy request, identified by its own integer id and carrying
 * the request's integer id, with the image URL mapped from JSON by Gson. It travels between
 * Android components as a Parcelable, written and read as int, string, int.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PharmacyRequestImagesItemBO implements Parcelable {

    @Expose
    @SerializedName("Id")
    int Id;

    @Expose
    @SerializedName("ImageUrl")
    String ImageUrl;

    /**
     * Links this image to its pharmacy request by number; the class does not check that such a
     * request exists.
     */
    @Expose
    @SerializedName("PharmacyRequest_Id")
    int PharmacyRequest_Id;



    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor
     * and sizes typed arrays.
     */
    public static final Creator<PharmacyRequestImagesItemBO> CREATOR = new Creator<PharmacyRequestImagesItemBO>() {
        @Override
        public PharmacyRequestImagesItemBO createFromParcel(Parcel in) {
            return new PharmacyRequestImagesItemBO(in);
        }

        @Override
        public PharmacyRequestImagesItemBO[] newArray(int size) {
            return new PharmacyRequestImagesItemBO[size];
        }
    };

    /**
     * The read order int, string, int must match writeToParcel or the two ids and the URL come
     * back scrambled.
     */
    protected PharmacyRequestImagesItemBO(Parcel in) {
        Id=in.readInt();
        ImageUrl=in.readString();
        PharmacyRequest_Id=in.readInt();
    }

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

    public int getPharmacyRequest_Id() {
        return PharmacyRequest_Id;
    }

    public void setPharmacyRequest_Id(int pharmacyRequest_Id) {
        PharmacyRequest_Id = pharmacyRequest_Id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null image URL is written and read back as null, while both ids default to 0 when never
     * set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(ImageUrl);
        dest.writeInt(PharmacyRequest_Id);
    }
}
