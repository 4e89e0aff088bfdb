package app.com.d_doctor.items;

/**
 * One page of the sign-up chooser's slider: heading, text and a drawable resource.
 */
public class SignupSlidingBO {
    String title;
    String description;
    int image;

    public SignupSlidingBO(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
