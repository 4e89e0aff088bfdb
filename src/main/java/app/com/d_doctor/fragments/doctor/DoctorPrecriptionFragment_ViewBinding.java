/*
 * Connects DoctorPrecriptionFragment's bound fields to views in its layout and releases them
 * again. The constructor looks up each of the seven ids in the given root view, checks its type
 * and assigns it to the matching field, failing when a required view is missing. unbind clears the
 * stored target first and then nulls each field, so a second unbind throws. The fragment calls
 * ButterKnife.bind with its root view in onViewCreated before using any bound view.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorPrecriptionFragment_ViewBinding implements Unbinder {
  private DoctorPrecriptionFragment target;

  @UiThread
  public DoctorPrecriptionFragment_ViewBinding(DoctorPrecriptionFragment target, View source) {
    this.target = target;

    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", CustomButton.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", CustomButton.class);
    target.etPresNotes = Utils.findRequiredViewAsType(source, R.id.etPresNotes, "field 'etPresNotes'", CustomEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", CustomTextView.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorPrecriptionFragment target = this.target;
    // Checked before nulling, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_upload = null;
    target.btnDone = null;
    target.etPresNotes = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvFileName = null;
    target.ivProfilePicture = null;
  }
}
