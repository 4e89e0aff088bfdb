/*
 * Finds each of the fragment's six annotated views in the inflated layout and stores it in the
 * matching field, then clears those fields again on unbind.
 */
package app.com.d_doctor.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserDoctorSelectedFragment_ViewBinding implements Unbinder {
  private UserDoctorSelectedFragment target;

  /**
   * Each lookup fails at once if the id is missing or the view has another type, and the error
   * message names the field.
   */
  @UiThread
  public UserDoctorSelectedFragment_ViewBinding(UserDoctorSelectedFragment target, View source) {
    this.target = target;

    target.edWritehere = Utils.findRequiredViewAsType(source, R.id.edWritehere, "field 'edWritehere'", CustomEditText.class);
    target.edSymWritehere = Utils.findRequiredViewAsType(source, R.id.edSymWritehere, "field 'edSymWritehere'", CustomEditText.class);
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", CustomButton.class);
    target.IVtakephoto = Utils.findRequiredViewAsType(source, R.id.IVtakephoto, "field 'IVtakephoto'", ImageView.class);
  }

  /**
   * Can run only once: target is set to null here, so a second call throws. Clearing the fields
   * drops the fragment's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDoctorSelectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edWritehere = null;
    target.edSymWritehere = null;
    target.tvSymptomsTitle = null;
    target.recyclerView = null;
    target.btnContinue = null;
    target.IVtakephoto = null;
  }
}
