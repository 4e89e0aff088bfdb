/*
 * Connects MyPresctriptionMainFragment's pager and three tab buttons to the views in its inflated
 * layout, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to the field's type, failing if a view is missing or of another type. unbind nulls all
 * four fields and refuses a second call.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyPresctriptionMainFragment_ViewBinding implements Unbinder {
  private MyPresctriptionMainFragment target;

  @UiThread
  public MyPresctriptionMainFragment_ViewBinding(MyPresctriptionMainFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnPrescribe = Utils.findRequiredViewAsType(source, R.id.btnPrescribe, "field 'btnPrescribe'", CustomButton.class);
    target.btnreadytodispatch = Utils.findRequiredViewAsType(source, R.id.btnreadytodispatch, "field 'btnreadytodispatch'", CustomButton.class);
    target.btnDispatched = Utils.findRequiredViewAsType(source, R.id.btnDispatched, "field 'btnDispatched'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPresctriptionMainFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnPrescribe = null;
    target.btnreadytodispatch = null;
    target.btnDispatched = null;
  }
}
