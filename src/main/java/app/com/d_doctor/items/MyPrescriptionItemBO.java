/*
 * Holds a person's name, age and relation as strings together with an integer image value, all set
 * in the constructor and exposed by getters and setters.
 */
package app.com.d_doctor.items;

public class MyPrescriptionItemBO {
    String Name;
    String Age;
    String Realtion;
    /**
     * Kept as an int rather than a URL string, so it is passed along as a number.
     */
    int Image;

    public MyPrescriptionItemBO(String name, String age, String relation, int image) {
        Name = name;
        Age = age;
        // The relation parameter is stored in the field spelled Realtion, and the getter and
        // setter keep that spelling.
        Realtion = relation;
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getRealtion() {
        return Realtion;
    }

    public void setRealtion(String relation) {
        Realtion = relation;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
