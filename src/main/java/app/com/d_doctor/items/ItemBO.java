package app.com.d_doctor.items;

/**
 * A plain title/value pair; DispatchOrderFragment appends an empty one as the marker of the
 * delivery fee row.
 */
public class ItemBO {
    String title;
    String value;

    public ItemBO(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
