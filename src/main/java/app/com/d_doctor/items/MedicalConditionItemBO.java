/*
 * Mutable holder for one name string, set in the constructor and changeable through setName.
 */
package app.com.d_doctor.items;

public class MedicalConditionItemBO {
    String Name;

    public MedicalConditionItemBO(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
