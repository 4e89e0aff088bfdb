/*
 * Describes one cart line for a request. It holds ids for a pharmacy request, a prescription and a
 * pharmacy, plus a name, a dose, an integer price and a quantity, each mapped to a JSON key by
 * Gson annotations. It is Parcelable, so CartRequestBO can write a typed list of these and rebuild
 * them through CREATOR. writeToParcel and the Parcel constructor handle the seven fields in one
 * shared order.
 */
package app.com.d_doctor.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItemRequestBO implements Parcelable {

    @SerializedName("PharmacyRequest_Id")
    @Expose
    int PharmacyRequest_Id;
    @SerializedName("PharmacyPrescription_Id")
    @Expose
    int PharmacyPrescription_Id;
    @SerializedName("Name")
    @Expose
    String Name;
    @SerializedName("Dose")
    @Expose
    String Dose;
    /**
     * Held as an int, so a fractional price cannot be stored here.
     */
    @SerializedName("Price")
    @Expose
    int Price;
    @SerializedName("Qty")
    @Expose
    int Qty;
    @SerializedName("Pharmacy_Id")
    @Expose
    int Pharmacy_Id;

    /**
     * Leaves every int at 0 and both strings null until Gson or the setters fill them.
     */
    public CartItemRequestBO() {
    }

    public int getPharmacyRequest_Id() {
        return PharmacyRequest_Id;
    }

    public void setPharmacyRequest_Id(int pharmacyRequest_Id) {
        PharmacyRequest_Id = pharmacyRequest_Id;
    }

    public int getPharmacyPrescription_Id() {
        return PharmacyPrescription_Id;
    }

    public void setPharmacyPrescription_Id(int pharmacyPrescription_Id) {
        PharmacyPrescription_Id = pharmacyPrescription_Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDose() {
        return Dose;
    }

    public void setDose(String dose) {
        Dose = dose;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getPharmacy_Id() {
        return Pharmacy_Id;
    }

    public void setPharmacy_Id(int pharmacy_Id) {
        Pharmacy_Id = pharmacy_Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is int, int, string, string, int, int, int. The Parcel constructor must read
     * exactly this sequence, because a mismatch silently hands one field's value to another, for
     * example Price's int to Qty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.PharmacyRequest_Id);
        dest.writeInt(this.PharmacyPrescription_Id);
        dest.writeString(this.Name);
        dest.writeString(this.Dose);
        dest.writeInt(this.Price);
        dest.writeInt(this.Qty);
        dest.writeInt(this.Pharmacy_Id);
    }

    /**
     * Reached through CREATOR.createFromParcel, including when a CartRequestBO rebuilds its list.
     */
    protected CartItemRequestBO(Parcel in) {
        this.PharmacyRequest_Id = in.readInt();
        this.PharmacyPrescription_Id = in.readInt();
        this.Name = in.readString();
        this.Dose = in.readString();
        this.Price = in.readInt();
        this.Qty = in.readInt();
        this.Pharmacy_Id = in.readInt();
    }

    public static final Parcelable.Creator<CartItemRequestBO> CREATOR = new Parcelable.Creator<CartItemRequestBO>() {
        @Override
        public CartItemRequestBO createFromParcel(Parcel source) {
            return new CartItemRequestBO(source);
        }

        @Override
        public CartItemRequestBO[] newArray(int size) {
            return new CartItemRequestBO[size];
        }
    };
}
