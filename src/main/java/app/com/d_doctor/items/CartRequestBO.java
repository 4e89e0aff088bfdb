/*
 * Wraps a list of CartItemRequestBO that Gson maps under the JSON key "CartItems". When parcelled,
 * the list is written with writeTypedList and rebuilt through CartItemRequestBO.CREATOR.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartRequestBO implements Parcelable {

    @SerializedName("CartItems")
    @Expose
    ArrayList<CartItemRequestBO> cartItemRequestBOS;

    /**
     * Starts with a null list until setCartItemRequestBOS or Gson assigns one.
     */
    public CartRequestBO() {
    }

    public ArrayList<CartItemRequestBO> getCartItemRequestBOS() {
        return cartItemRequestBOS;
    }

    public void setCartItemRequestBOS(ArrayList<CartItemRequestBO> cartItemRequestBOS) {
        this.cartItemRequestBOS = cartItemRequestBOS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each item is written through its own writeToParcel. A null list goes out as length -1
        // and reads back as null, while an empty list reads back empty.
        dest.writeTypedList(this.cartItemRequestBOS);
    }

    protected CartRequestBO(Parcel in) {
        this.cartItemRequestBOS = in.createTypedArrayList(CartItemRequestBO.CREATOR);
    }

    public static final Parcelable.Creator<CartRequestBO> CREATOR = new Parcelable.Creator<CartRequestBO>() {
        @Override
        public CartRequestBO createFromParcel(Parcel source) {
            return new CartRequestBO(source);
        }

        @Override
        public CartRequestBO[] newArray(int size) {
            return new CartRequestBO[size];
        }
    };
}
