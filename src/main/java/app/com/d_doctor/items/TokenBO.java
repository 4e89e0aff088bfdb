/*
 * Holds the access token that Gson reads from the "access_token" JSON field, and passes it between
 * Android components as a Parcelable that carries only that one string.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Token" object of a signed-in user; its access_token goes into the Authorization header.
 */
public class TokenBO implements Parcelable {

    @SerializedName("access_token")
    @Expose
    String access_token;

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this string, and the Parcel constructor reads it back, so a new
        // field has to be written here and read there in the same position.
        dest.writeString(this.access_token);
    }

    public TokenBO() {
    }

    protected TokenBO(Parcel in) {
        this.access_token = in.readString();
    }

    public static final Creator<TokenBO> CREATOR = new Creator<TokenBO>() {
        @Override
        public TokenBO createFromParcel(Parcel source) {
            return new TokenBO(source);
        }

        @Override
        public TokenBO[] newArray(int size) {
            return new TokenBO[size];
        }
    };
}
