/*
 * Connects the fragment's annotated view fields to the views in its inflated layout. The
 * constructor looks up each field by id, and unbind clears every field so the fragment no longer
 * holds its views.
 */
package app.com.d_doctor.fragments.user.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserTempratureFragment_ViewBinding implements Unbinder {
  private UserTempratureFragment target;

  @UiThread
  public UserTempratureFragment_ViewBinding(UserTempratureFragment target, View source) {
    this.target = target;

    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tvYes, "field 'tvYes'", CustomTextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", CustomTextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tvDegree, "field 'tvDegree'", CustomTextView.class);
    target.lldontKnow = Utils.findRequiredViewAsType(source, R.id.lldontKnow, "field 'lldontKnow'", LinearLayout.class);
    target.tvDontKnow = Utils.findRequiredViewAsType(source, R.id.tvDontKnow, "field 'tvDontKnow'", CustomTextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.llNo, "field 'llNo'", LinearLayout.class);
    target.llYes = Utils.findRequiredViewAsType(source, R.id.llYes, "field 'llYes'", LinearLayout.class);
    target.lltempreture = Utils.findRequiredViewAsType(source, R.id.lltempreture, "field 'lltempreture'", LinearLayout.class);
    // The layout id tvDegreeVlaue fills the field edDegreeVlaue.
    target.edDegreeVlaue = Utils.findRequiredViewAsType(source, R.id.tvDegreeVlaue, "field 'edDegreeVlaue'", CustomEditText.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTempratureFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYes = null;
    target.tvNo = null;
    target.tvDegree = null;
    target.lldontKnow = null;
    target.tvDontKnow = null;
    target.llNo = null;
    target.llYes = null;
    target.lltempreture = null;
    target.edDegreeVlaue = null;
    target.btnContinue = null;
  }
}
