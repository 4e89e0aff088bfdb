/*
 * Binds the fragment's five view fields. The constructor looks up each view by its id in source
 * and stores it in the matching target field. findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind sets those fields back to null.
 */
package app.com.d_doctor.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserAddMemberFragment_ViewBinding implements Unbinder {
  private UserAddMemberFragment target;

  @UiThread
  public UserAddMemberFragment_ViewBinding(UserAddMemberFragment target, View source) {
    this.target = target;

    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.edFullName = Utils.findRequiredViewAsType(source, R.id.edFullName, "field 'edFullName'", CustomEditText.class);
    target.edRelation = Utils.findRequiredViewAsType(source, R.id.edRelation, "field 'edRelation'", CustomEditText.class);
    target.edAge = Utils.findRequiredViewAsType(source, R.id.edAge, "field 'edAge'", CustomEditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddMemberFragment target = this.target;
    // Clearing target means a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePicture = null;
    target.edFullName = null;
    target.edRelation = null;
    target.edAge = null;
    target.btnAdd = null;
  }
}
