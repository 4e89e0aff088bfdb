/*
 * Mutable holder for one android.net.Uri, set at construction and replaceable through setLogo.
 */
package app.com.d_doctor.items;

import android.net.Uri;

public class ImagePagerItemBO {
    Uri logo;

    public ImagePagerItemBO(Uri logo) {
        this.logo = logo;
    }

    public Uri getLogo() {
        return logo;
    }

    public void setLogo(Uri logo) {
        this.logo = logo;
    }
}
