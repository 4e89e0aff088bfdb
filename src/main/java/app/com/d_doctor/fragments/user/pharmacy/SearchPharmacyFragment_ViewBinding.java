/*
 * Binds the six views of the pharmacy search layout to the fragment's package-visible fields. The
 * constructor looks up each view by id as its declared type, and unbind then clears the same
 * fields.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchPharmacyFragment_ViewBinding implements Unbinder {
  private SearchPharmacyFragment target;

  @UiThread
  public SearchPharmacyFragment_ViewBinding(SearchPharmacyFragment target, View source) {
    this.target = target;

    target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
    target.edPharmacyName = Utils.findRequiredViewAsType(source, R.id.edPharmacyName, "field 'edPharmacyName'", CustomEditText.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edPhoneNumber, "field 'edPhoneNumber'", CustomEditText.class);
    target.edZip = Utils.findRequiredViewAsType(source, R.id.edZip, "field 'edZip'", CustomEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", CustomButton.class);
    target.btnNearme = Utils.findRequiredViewAsType(source, R.id.btnNearme, "field 'btnNearme'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPharmacyFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svParent = null;
    target.edPharmacyName = null;
    target.edPhoneNumber = null;
    target.edZip = null;
    target.btnSearch = null;
    target.btnNearme = null;
  }
}
