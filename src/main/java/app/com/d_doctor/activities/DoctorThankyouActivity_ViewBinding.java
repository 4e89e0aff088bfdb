/*
 * Looks up the profile image, progress view and close button in a root view for
 * DoctorThankyouActivity, stores them in its fields, and clears them on unbind.
 */
package app.com.d_doctor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class DoctorThankyouActivity_ViewBinding implements Unbinder {
    private DoctorThankyouActivity target;

    @UiThread
    public DoctorThankyouActivity_ViewBinding(DoctorThankyouActivity target) {
        // Defaults the root to the window's decor view, so the three views must be in the
        // activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorThankyouActivity_ViewBinding(DoctorThankyouActivity target, View source) {
        this.target = target;

        target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
        // The progress view is looked up under the progress_view id and must be a
        // CircularProgressView, or the lookup fails with the quoted field name.
        target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'circularProgressView'", CircularProgressView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", CustomButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorThankyouActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProfileImage = null;
        target.circularProgressView = null;
        target.btnClose = null;
    }
}
