/*
 * Represents one medicine line of a pharmacy request: dose, medicine name, price and the id of the
 * request it belongs to. Gson reads it from JSON, and it is copied through a Parcel.
 * PrescriptionsItemBO holds these in a typed list and rebuilds them with CREATOR, which calls the
 * Parcel constructor. The field order in that constructor and in writeToParcel must match.
 */
package app.com.d_doctor.items.userprescritions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PharmacyPrescription implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("Dose")
    String Dose;
    @Expose
    @SerializedName("MedicineName")
    String MedicineName;
    /**
     * Price is an int, so it holds whole units only.
     */
    @Expose
    @SerializedName("Price")
    int Price;
    /**
     * Links this line to its parent request by id rather than by object reference, so no parent
     * object is parcelled here.
     */
    @Expose
    @SerializedName("PharmacyRequest_Id")
    int PharmacyRequest_Id;

    protected PharmacyPrescription(Parcel in)
    {
        this.Id = in.readInt();
        this.Dose = in.readString();
        this.MedicineName = in.readString();
        this.Price = in.readInt();
        this.PharmacyRequest_Id = in.readInt();
    }

    public static final Creator<PharmacyPrescription> CREATOR = new Creator<PharmacyPrescription>()
    {
        @Override
        public PharmacyPrescription createFromParcel(Parcel in)
        {
            return new PharmacyPrescription(in);
        }

        @Override
        public PharmacyPrescription[] newArray(int size)
        {
            return new PharmacyPrescription[size];
        }
    };

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDose() {
        return Dose;
    }

    public void setDose(String dose) {
        Dose = dose;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getPharmacyRequest_Id() {
        return PharmacyRequest_Id;
    }

    public void setPharmacyRequest_Id(int pharmacyRequest_Id) {
        PharmacyRequest_Id = pharmacyRequest_Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is int, string, string, int, int, matching the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.Id);
        dest.writeString(this.Dose);
        dest.writeString(this.MedicineName);
        dest.writeInt(this.Price);
        dest.writeInt(this.PharmacyRequest_Id);
    }
}
