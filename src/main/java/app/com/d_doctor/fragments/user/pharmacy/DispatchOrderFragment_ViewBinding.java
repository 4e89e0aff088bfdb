/*
 * Binds a DispatchOrderFragment's list, time and date labels, address field, total label, Pay Now
 * button and no-data container to its fields by view id. Each lookup is required, so a layout
 * missing one of these ids or holding a view of another type fails at bind time instead of leaving
 * a field null.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DispatchOrderFragment_ViewBinding implements Unbinder {
  private DispatchOrderFragment target;

  @UiThread
  public DispatchOrderFragment_ViewBinding(DispatchOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvtimeValue = Utils.findRequiredViewAsType(source, R.id.tvtimeValue, "field 'tvtimeValue'", CustomTextView.class);
    target.tvdateValue = Utils.findRequiredViewAsType(source, R.id.tvdateValue, "field 'tvdateValue'", CustomTextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomEditText.class);
    target.tvtotalCharges = Utils.findRequiredViewAsType(source, R.id.tvtotalCharges, "field 'tvtotalCharges'", CustomTextView.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btnPayNow, "field 'btnPayNow'", CustomButton.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind nulls every bound field so the fragment no longer refers to the views; calling it
    // again throws because target is already cleared.
    DispatchOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvtimeValue = null;
    target.tvdateValue = null;
    target.tvDeliveryAddress = null;
    target.tvtotalCharges = null;
    target.btnPayNow = null;
    target.ll_nodata = null;
  }
}
