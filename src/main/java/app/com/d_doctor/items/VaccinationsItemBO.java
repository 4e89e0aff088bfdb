/*
 * Pairs a title with a name as a plain in-memory value. Unlike UserBO, it has no serialization
 * annotations and is not Parcelable.
 */
package app.com.d_doctor.items;

public class VaccinationsItemBO {
    String Title;
    String Name;

    public VaccinationsItemBO(String title, String name) {
        Title = title;
        Name = name;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
