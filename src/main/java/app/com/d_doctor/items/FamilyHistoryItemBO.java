/*
 * Plain non-parcelable holder for an int id and two strings, a title and a name, all set through
 * the constructor and changeable through setters.
 */
package app.com.d_doctor.items;

public class FamilyHistoryItemBO {
    int Id;
    String Title;
    String Name;

    public FamilyHistoryItemBO(int Id, String Title, String Name) {
        this.Id = Id;
        this.Title = Title;
        this.Name = Name;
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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
