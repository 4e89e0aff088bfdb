/*
 * Mutable holder for one name string, set in the constructor and changeable through setName.
 */
package app.com.d_doctor.items;

public class AllergyItemBO {
    String Name;

    public AllergyItemBO(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
