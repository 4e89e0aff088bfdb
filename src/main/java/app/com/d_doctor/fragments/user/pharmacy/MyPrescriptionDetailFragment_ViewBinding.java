/*
 * Links MyPrescriptionDetailFragment's view fields to views found by id in its inflated layout,
 * and clears them again on unbind. Each lookup is required and type-checked, so a missing id or a
 * wrong view class fails, quoting the field name. A binding can be unbound only once.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyPrescriptionDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private MyPrescriptionDetailFragment target;

  @UiThread
  public MyPrescriptionDetailFragment_ViewBinding(MyPrescriptionDetailFragment target,
      View source) {
    this.target = target;

    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tvQualification, "field 'tvQualification'", CustomTextView.class);
    target.tvexperience = Utils.findRequiredViewAsType(source, R.id.tvexperience, "field 'tvexperience'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_doctor_notes = Utils.findRequiredViewAsType(source, R.id.btn_doctor_notes, "field 'btn_doctor_notes'", CustomButton.class);
    target.btn_pres_attcment = Utils.findRequiredViewAsType(source, R.id.btn_pres_attcment, "field 'btn_pres_attcment'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrescriptionDetailFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.ivProfilePicture = null;
    target.tvName = null;
    target.tvQualification = null;
    target.tvexperience = null;
    target.recyclerView = null;
    target.btn_doctor_notes = null;
    target.btn_pres_attcment = null;
  }
}
