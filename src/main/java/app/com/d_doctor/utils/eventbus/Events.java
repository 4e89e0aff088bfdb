/*
 * Holds static nested message classes, each carrying a small payload. A constructor stores the
 * values, and getters return them unchanged; none of the classes has setters. Several classes have
 * identical field sets, so a message's kind is told by its class alone, never by its content.
 * Nothing is validated, so nulls pass through as given.
 */
package app.com.d_doctor.utils.eventbus;

import app.com.d_doctor.items.userhistory.UserHistoryItemBO;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.google.android.gms.maps.model.LatLng;

public class Events {

    /**
     * Carries three search criteria as strings. The fields are package-private, so code in this
     * package can read or change them without the getters.
     */
    public static class SearchPharmacy {

        String name;
        String phone;
        String zipCode;

        public SearchPharmacy(String name, String phone, String zipCode) {
            this.name = name;
            this.phone = phone;
            this.zipCode = zipCode;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getZipCode() {
            return zipCode;
        }

    }

    /**
     * Wraps one map coordinate. A null LatLng is stored as given.
     */
    public static class MapToFragment {

        private LatLng latLng;
        public MapToFragment(LatLng latLng) {
            this.latLng = latLng;
        }

        public LatLng getLatLng() {
            return latLng;
        }
    }

    /**
     * Carries one text message with no identifier or position.
     */
    public static class ActivityToFragment {
        private String message;
        public ActivityToFragment(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Pairs a message with a string ID. It has the same shape as the four sign-up message classes
     * below, but it is a separate type.
     */
    public static class FragmentToFragmentMessage {
        private String message;
        private String ID;

        public FragmentToFragmentMessage(String message, String ID) {
            this.message = message;
            this.ID = ID;
        }

        public String getMessage() {
            return message;
        }

        public String getID() {
            return ID;
        }
    }

    /**
     * Pairs a message with a long position instead of a string ID, so the receiver gets a numeric
     * index rather than a key.
     */
    public static class ActivityToFragmentMessage {
        private String message;
        private long position;

        public ActivityToFragmentMessage(String message, long position) {
            this.message = message;
            this.position = position;
        }

        public String getMessage() {
            return message;
        }

        public long getPosition() {
            return position;
        }
    }

    /**
     * This class and the next three each hold the same message and ID pair. Keep them as separate
     * classes, because only the class tells a provider, city, country or general sign-up message
     * apart.
     */
    public static class FragmentToSignUpActivityProviderMessage {
        private String message;
        private String ID;

        public FragmentToSignUpActivityProviderMessage(String message, String ID) {
            this.message = message;
            this.ID = ID;
        }

        public String getMessage() {
            return message;
        }

        public String getID() {
            return ID;
        }
    }

    public static class FragmentToSignUpActivityCityMessage {
        private String message;
        private String ID;

        public FragmentToSignUpActivityCityMessage(String message, String ID) {
            this.message = message;
            this.ID = ID;
        }

        public String getMessage() {
            return message;
        }

        public String getID() {
            return ID;
        }
    }

    public static class FragmentToSignUpActivityCountryMessage {
        private String message;
        private String ID;

        public FragmentToSignUpActivityCountryMessage(String message, String ID) {
            this.message = message;
            this.ID = ID;
        }

        public String getMessage() {
            return message;
        }

        public String getID() {
            return ID;
        }
    }

    public static class FragmentToSignUpActivityMessage {
        private String message;
        private String ID;

        public FragmentToSignUpActivityMessage(String message, String ID) {
            this.message = message;
            this.ID = ID;
        }

        public String getMessage() {
            return message;
        }

        public String getID() {
            return ID;
        }
    }

    /**
     * Bundles a history item, a prescription and an image string into one message. Any of the
     * three may be null, because the constructor stores whatever it is passed.
     */
    public static class ChatImage {

        UserHistoryItemBO userHistoryItemBO;
        AppDoctorPrescription doctorPrescriptionItemBO;
        String image;

        public ChatImage(UserHistoryItemBO userHistoryItemBO,
                         AppDoctorPrescription doctorPrescriptionItemBO,
                         String image) {
            this.userHistoryItemBO = userHistoryItemBO;
            this.doctorPrescriptionItemBO = doctorPrescriptionItemBO;
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public UserHistoryItemBO getUserHistoryItemBO() {
            return userHistoryItemBO;
        }

        public AppDoctorPrescription getDoctorPrescriptionItemBO() {
            return doctorPrescriptionItemBO;
        }
    }

}
