/*
 * Maps one notification from JSON through Gson and lets it move between Android components as a
 * Parcelable. Gson fills the fields by the keys in SerializedName. writeToParcel and the Parcel
 * constructor copy the same eight fields in the same fixed order. A notification can also be built
 * empty and filled through setters.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationBO implements Parcelable {

    /**
     * Each field's JSON key matches its SerializedName; Expose only takes effect when Gson is
     * built to exclude fields without it.
     */
    @Expose
    @SerializedName("Id")
    int Id;

    @Expose
    @SerializedName("Text")
    String Text;

    @Expose
    @SerializedName("Title")
    String Title;

    @Expose
    @SerializedName("Status")
    int Status;

    @Expose
    @SerializedName("User_Id")
    int User_Id;

    /**
     * The doctor id is a string while the user id is an int, so a JSON user id that is not a
     * number fails parsing while any doctor id value is accepted.
     */
    @Expose
    @SerializedName("Doctor_Id")
    String Doctor_Id;

    @Expose
    @SerializedName("ImageUrl")
    String ImageUrl;

    @Expose
    @SerializedName("CreatedDateTime")
    String CreatedDateTime;

    /**
     * Android looks up this static CREATOR to rebuild instances; it hands the Parcel to the
     * protected constructor and sizes typed arrays for bulk unparceling.
     */
    public static final Creator<NotificationBO> CREATOR = new Creator<NotificationBO>() {
        @Override
        public NotificationBO createFromParcel(Parcel in) {
            return new NotificationBO(in);
        }

        @Override
        public NotificationBO[] newArray(int size) {
            return new NotificationBO[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public String getDoctor_Id() {
        return Doctor_Id;
    }

    public void setDoctor_Id(String doctor_Id) {
        Doctor_Id = doctor_Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Leaves every field at its default (0 for ints, null for strings) until Gson or the setters
     * fill it.
     */
    public NotificationBO() {

    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    /**
     * Zero signals that nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Text);
        dest.writeString(Title);
        dest.writeInt(Status);
        dest.writeInt(User_Id);
        dest.writeString(Doctor_Id);
        dest.writeString(ImageUrl);
        dest.writeString(CreatedDateTime);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, so any field added or moved must
     * change both methods together.
     */
    protected NotificationBO(Parcel in) {
        Id = in.readInt();
        Text = in.readString();
        Title = in.readString();
        Status = in.readInt();
        User_Id = in.readInt();
        Doctor_Id = in.readString();
        ImageUrl = in.readString();
        CreatedDateTime = in.readString();
    }
}
