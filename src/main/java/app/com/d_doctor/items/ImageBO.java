/*
 * Pairs an image path string with an int and parcels both. The string is written before the int,
 * and the Parcel constructor reads them in that same order through CREATOR.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBO implements Parcelable {
    String imagePath;
    int path;

    public ImageBO(String imagePath, int path) {
        this.imagePath = imagePath;
        this.path = path;
    }

    /**
     * Leaves imagePath null; writeString and readString carry that null through a Parcel
     * unchanged.
     */
    public ImageBO(int path) {
        this.path = path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        this.imagePath = imagePath;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order, string then int, must match the Parcel constructor below, or the two values are
     * read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imagePath);
        dest.writeInt(this.path);
    }

    protected ImageBO(Parcel in) {
        this.imagePath = in.readString();
        this.path = in.readInt();
    }

    /**
     * Android uses this to rebuild an ImageBO from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<ImageBO> CREATOR = new Parcelable.Creator<ImageBO>() {
        @Override
        public ImageBO createFromParcel(Parcel source) {
            return new ImageBO(source);
        }

        @Override
        public ImageBO[] newArray(int size) {
            return new ImageBO[size];
        }
    };
}
