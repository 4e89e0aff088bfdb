package app.com.d_doctor.items;

/**
 * One medication in the profile screens: the duration (the date it was started, as picked) and
 * the medicine name. No Gson keys; the fragments copy it into MedicationsRequestItemBO.
 */
public class MedicationItemBO {
    String duration;
    String name;

    public MedicationItemBO(String duration, String name) {
        this.duration = duration;
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }
}
