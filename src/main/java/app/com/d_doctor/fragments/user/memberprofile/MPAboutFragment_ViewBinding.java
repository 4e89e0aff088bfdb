/*
 * Binds the eight annotated view fields of MPAboutFragment to views looked up by id in the
 * inflated layout, and clears them again on unbind. ButterKnife.bind(this, view) in the fragment's
 * onViewCreated resolves this class by name and runs its constructor.
 */
package app.com.d_doctor.fragments.user.memberprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MPAboutFragment_ViewBinding implements Unbinder {
  private MPAboutFragment target;

  @UiThread
  public MPAboutFragment_ViewBinding(MPAboutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", CustomTextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", CustomEditText.class);
    target.edRelation = Utils.findRequiredViewAsType(source, R.id.edRelation, "field 'edRelation'", CustomEditText.class);
    target.edWeight = Utils.findRequiredViewAsType(source, R.id.edWeight, "field 'edWeight'", CustomEditText.class);
    target.edBMI = Utils.findRequiredViewAsType(source, R.id.edBMI, "field 'edBMI'", CustomEditText.class);
    target.edHeight = Utils.findRequiredViewAsType(source, R.id.edHeight, "field 'edHeight'", CustomEditText.class);
    target.tvDOB = Utils.findRequiredViewAsType(source, R.id.tvDOB, "field 'tvDOB'", CustomTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPAboutFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGender = null;
    target.edName = null;
    target.edRelation = null;
    target.edWeight = null;
    target.edBMI = null;
    target.edHeight = null;
    target.tvDOB = null;
    target.btnSave = null;
  }
}
