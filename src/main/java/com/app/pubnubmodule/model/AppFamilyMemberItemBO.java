/*
 * Describes a family member profile, with name, image link, relation, age, gender, birth date,
 * body measures and a completion percentage. Gson fills it from the JSON keys in the
 * @SerializedName annotations, and it moves between components as a Parcelable. Age, weight,
 * height and BMI are kept as the strings received, with no parsing or calculation here, so BMI is
 * not worked out from weight and height.
 */
package com.app.pubnubmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor without arguments is declared; the only one reads from a Parcel.
 */
public class AppFamilyMemberItemBO implements Parcelable {
    @Expose
    @SerializedName("Id")
    int Id;
    @Expose
    @SerializedName("Name")
    String Name;
    @Expose
    @SerializedName("ImageUrl")
    String ImageUrl;
    @Expose
    @SerializedName("Relation")
    String Relation;
    @Expose
    @SerializedName("Age")
    String Age;
    /**
     * User_Id is an int separate from Id; both stay 0 when missing from the JSON.
     */
    @Expose
    @SerializedName("User_Id")
    int User_Id;
    @Expose
    @SerializedName("Gender")
    String Gender;
    @Expose
    @SerializedName("DateofBirth")
    String DateofBirth;
    @Expose
    @SerializedName("Weight")
    String Weight;
    @Expose
    @SerializedName("Height")
    String Height;
    @Expose
    @SerializedName("BMI")
    String BMI;
    /**
     * Stored as a float and parceled with writeFloat; Gson accepts a JSON number such as 75.5 for
     * it.
     */
    @Expose
    @SerializedName("CompletionPercentage")
    float CompletionPercentage;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        User_Id = user_Id;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getBMI() {
        return BMI;
    }

    /**
     * Uses this.BMI because the parameter has the same name as the field.
     */
    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public float getCompletionPercentage() {
        return CompletionPercentage;
    }

    public void setCompletionPercentage(float completionPercentage) {
        CompletionPercentage = completionPercentage;
    }

    /**
     * Writes twelve values in a fixed order: an int, four strings, an int, five strings and a
     * float. The Parcel constructor must read them in the same order, since a Parcel carries no
     * field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.Relation);
        dest.writeString(this.Age);
        dest.writeInt(this.User_Id);
        dest.writeString(this.Gender);
        dest.writeString(this.DateofBirth);
        dest.writeString(this.Weight);
        dest.writeString(this.Height);
        dest.writeString(this.BMI);
        dest.writeFloat(this.CompletionPercentage);
    }

    /**
     * Mirrors writeToParcel line by line; a field added to one method but not the other makes
     * every later read take the wrong value.
     */
    protected AppFamilyMemberItemBO(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.ImageUrl = in.readString();
        this.Relation = in.readString();
        this.Age = in.readString();
        this.User_Id = in.readInt();
        this.Gender = in.readString();
        this.DateofBirth = in.readString();
        this.Weight = in.readString();
        this.Height = in.readString();
        this.BMI = in.readString();
        this.CompletionPercentage = in.readFloat();
    }

    public static final Creator<AppFamilyMemberItemBO> CREATOR = new Creator<AppFamilyMemberItemBO>() {
        @Override
        public AppFamilyMemberItemBO createFromParcel(Parcel source) {
            return new AppFamilyMemberItemBO(source);
        }

        @Override
        public AppFamilyMemberItemBO[] newArray(int size) {
            return new AppFamilyMemberItemBO[size];
        }
    };

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
