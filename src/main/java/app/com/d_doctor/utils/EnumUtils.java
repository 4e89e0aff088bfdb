package app.com.d_doctor.utils;

import app.com.d_doctor.R;

/**
 * Enums shared by the app, the web services and the chat messages.
 */
public class EnumUtils {

    /**
     * Web services; the path of each is its name, appended to the base URL.
     */
    public enum ServiceName {
        ExternalService, AuthenticateUser, GetAppSettings, Login, Logout, RegisterAsUser, RegisterAsDoctor,
        ResetPasswordThroughEmail, ChangePassword, GetAllCountries, GetCityFromCountry, RegisterPushNotification,
        UpdateNotificationStatus, GetNotifications, GetWallet, GetUserProfile, UpdateUserProfile, GetFamilyMembers,
        AddFamilyMember, DeleteFamilyMember, GetAppointment, CancelAppointment, GetMyCases, RateDoctor,
        RatePharmacy, RateApp, GetNearByPharmacies, SearchPharmacies, PharmacyRequest, CancelPharmacyAppointment,
        UpdatePharmacyRequest, GetMyPrescriptions, InsertOrder, GetDoctorProfile, UpdateAvailabilityStatus,
        GetRequestQueries, GetHistory, AcceptAppointment, CreateChannel, DoctorPrescriptions,
        DoctorUpdateUserProfile, DoctorCloseChat;

        public static String getServicePath(ServiceName serviceName) {
            return serviceName.name();
        }
    }

    public enum RequestMethod {
        GET, POST
    }

    public enum AppDomain {
        LIVE, QA
    }

    /**
     * Failures of a request that brought no usable answer, with the text shown for each.
     */
    public enum ServiceResponseMessage {
        NetworkError(R.string.internet_offline),
        ConnectionTimeOut(R.string.connection_timeout),
        InvalidResponse(R.string.error);

        private final int messageRes;

        ServiceResponseMessage(int messageRes) {
            this.messageRes = messageRes;
        }

        public int getMessageRes() {
            return messageRes;
        }
    }

    /**
     * Kind of a chat message, sent as its code in "chatType".
     */
    public enum ChatType {
        Message(1), Action(2), Appointment(3), Channel(4), ReqPharmacy(5), Pharmacy(6);

        private final int status;

        ChatType(int status) {
            this.status = status;
        }

        public static int getStatus(ChatType chatType) {
            return chatType.status;
        }
    }

    /**
     * Kind of an Action message, sent as its code in "actionType" (0 for plain messages).
     */
    public enum ActionType {
        ChatClosedByDoctor(1), DocPrescription(2), PrescriptionShared(3);

        private final int status;

        ActionType(int status) {
            this.status = status;
        }

        public static int getStatus(ActionType actionType) {
            return actionType.status;
        }
    }

    /**
     * Appointment "Status" codes as the server sends them.
     */
    public enum AppointmentStatus {
        Pending, Accepted, Closed, Cancelled;

        public static AppointmentStatus getStatus(int status) {
            return values()[status];
        }
    }
}
