/*
 * Builds an order request that Gson writes out as JSON, with the cart nested under the Cart key,
 * and that can also be passed between Android components as a Parcelable. Callers typically create
 * it with the no-arg constructor and fill it through setters. Parceling writes the six scalar
 * fields in order and then the nested cart. Reading consumes them in the same order, restoring the
 * cart with its own class loader.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderRequestItemBO implements Parcelable {


    @Expose
    @SerializedName("User_Id")
    int User_Id;

    @Expose
    @SerializedName("OrderDeliveryTime")
    String OrderDeliveryTime;

    @Expose
    @SerializedName("AdditionalNote")
    String AdditionalNote;

    /**
     * A numeric code whose meaning is defined outside this class; it is passed through unchanged.
     */
    @Expose
    @SerializedName("PaymentMethodType")
    int PaymentMethodType;

    @Expose
    @SerializedName("DeliveryAddress")
    String DeliveryAddress;

    @Expose
    @SerializedName("Pharmacy_Id")
    int Pharmacy_Id;

    /**
     * The nested cart object must itself be Parcelable, because writeParcelable only accepts a
     * Parcelable.
     */
    @Expose
    @SerializedName("Cart")
    CartRequestBO cartRequestBO;

    /**
     * Android rebuilds orders through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<OrderRequestItemBO> CREATOR = new Creator<OrderRequestItemBO>() {
        @Override
        public OrderRequestItemBO createFromParcel(Parcel in) {
            return new OrderRequestItemBO(in);
        }

        @Override
        public OrderRequestItemBO[] newArray(int size) {
            return new OrderRequestItemBO[size];
        }
    };

    /**
     * The read order int, string, string, int, string, int, then the cart must mirror
     * writeToParcel exactly.
     */
    protected OrderRequestItemBO(Parcel in) {
        User_Id=in.readInt();
        OrderDeliveryTime=in.readString();
        AdditionalNote=in.readString();
        PaymentMethodType=in.readInt();
        DeliveryAddress=in.readString();
        Pharmacy_Id=in.readInt();
        // Passing CartRequestBO's class loader lets the parcel locate that class when rebuilding
        // the nested cart; a cart written as null reads back as null.
        cartRequestBO=in.readParcelable(CartRequestBO.class.getClassLoader());
    }

    /**
     * Leaves all ints at 0 and all references null, so a field that is never set goes out as that
     * default.
     */
    public OrderRequestItemBO() {
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public String getOrderDeliveryTime() {
        return OrderDeliveryTime;
    }

    public void setOrderDeliveryTime(String orderDeliveryTime) {
        OrderDeliveryTime = orderDeliveryTime;
    }

    public String getAdditionalNote() {
        return AdditionalNote;
    }

    public void setAdditionalNote(String additionalNote) {
        AdditionalNote = additionalNote;
    }

    public int getPaymentMethodType() {
        return PaymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        PaymentMethodType = paymentMethodType;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public int getPharmacy_Id() {
        return Pharmacy_Id;
    }

    public void setPharmacy_Id(int pharmacy_Id) {
        Pharmacy_Id = pharmacy_Id;
    }

    public CartRequestBO getCartRequestBO() {
        return cartRequestBO;
    }

    public void setCartRequestBO(CartRequestBO cartRequestBO) {
        this.cartRequestBO = cartRequestBO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(User_Id);
        dest.writeString(OrderDeliveryTime);
        dest.writeString(AdditionalNote);
        dest.writeInt(PaymentMethodType);
        dest.writeString(DeliveryAddress);
        dest.writeInt(Pharmacy_Id);
        // The caller's flags are forwarded so the nested cart is written under the same conditions
        // as this order.
        dest.writeParcelable(cartRequestBO,flags);
    }

}
