/*
 * Describes a profile picture for the JSON request: a file name, a media type and the image
 * content held as one string under the Buffer key. Unlike most request items here, it does not
 * implement Parcelable.
 */
package app.com.d_doctor.items.usereditprofilerequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImage {

    @SerializedName("FileName")
    @Expose
    String FileName;

    @SerializedName("MediaType")
    @Expose
    String MediaType;

    /**
     * Whatever text the caller stores here is serialized unchanged; no encoding is applied or
     * checked in this class.
     */
    @SerializedName("Buffer")
    @Expose
    String Buffer;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public String getBuffer() {
        return Buffer;
    }

    public void setBuffer(String buffer) {
        Buffer = buffer;
    }

}
