/*
 * Connects the lifestyle fragment's five edit-text fields to their views by id, and clears them
 * again on unbind.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UPLifeStyle_ViewBinding implements Unbinder {
  private UPLifeStyle target;

  @UiThread
  public UPLifeStyle_ViewBinding(UPLifeStyle target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or its view is not
    // a CustomEditText.
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", CustomEditText.class);
    target.edAlcohol = Utils.findRequiredViewAsType(source, R.id.edAlcohol, "field 'edAlcohol'", CustomEditText.class);
    target.edsmoking = Utils.findRequiredViewAsType(source, R.id.edsmoking, "field 'edsmoking'", CustomEditText.class);
    target.edSex = Utils.findRequiredViewAsType(source, R.id.edSex, "field 'edSex'", CustomEditText.class);
    target.edrecDrug = Utils.findRequiredViewAsType(source, R.id.edrecDrug, "field 'edrecDrug'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UPLifeStyle target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails with this exception
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edAlcohol = null;
    target.edsmoking = null;
    target.edSex = null;
    target.edrecDrug = null;
  }
}
