/*
 * A chat message model for Gson: @Expose on every field lets a Gson built with
 * excludeFieldsWithoutExposeAnnotation write and read all of them. Five constructors build the
 * message shapes: text, action, appointment request, pharmacy request and channel opening. Each
 * constructor sets only its own fields and leaves the rest null, 0 or false. status is the only
 * field with a setter, and no constructor sets pharmacyBO, so it is filled only when a message is
 * read from JSON.
 */
package com.app.pubnubmodule.model;

import com.google.gson.annotations.Expose;

/**
 * One chat message as published on a channel (JSON keys are the field names). chatType and
 * actionType hold the codes of EnumUtils.ChatType / ActionType; the other fields are filled as
 * the kind of message needs.
 */
public class MessageBO {

    @Expose
    String id;
    @Expose
    String date;
    @Expose
    int chatType;
    @Expose
    String message;
    @Expose
    String userName;
    @Expose
    String userId;
    @Expose
    String profileImage;
    @Expose
    String role;
    @Expose
    boolean status;
    @Expose
    int actionType;
    @Expose
    String fileType;
    @Expose
    String fileUrl;
    // Appointment request, or the appointment a prescription or close action belongs to
    @Expose
    Appointment object;
    @Expose
    AppDoctorPrescription doctorprescription;
    // Channel opened by the doctor for appointmentId
    @Expose
    String appointmentId;
    @Expose
    ChannelItemBO channel;
    // Pharmacy request, and the pharmacy's answer to it (PharmacyBO as JSON text)
    @Expose
    PharmacyRequestItemBO pharmacyRequest;
    /**
     * Set only by the text constructor, and the action constructor passes it as an empty string.
     */
    @Expose
    String pharmacyRequestId;
    @Expose
    String pharmacyBO;

    /**
     * A text message.
     */
    public MessageBO(String appointmentId, String pharmacyRequestId, String id, String date, int chatType,
                     String message, String userName, String userId, String profileImage, String fileType,
                     String fileUrl, int actionType, String role, boolean status) {
        // Leaves object, doctorprescription, channel, pharmacyRequest and pharmacyBO null.
        this.appointmentId = appointmentId;
        this.pharmacyRequestId = pharmacyRequestId;
        this.id = id;
        this.date = date;
        this.chatType = chatType;
        this.message = message;
        this.userName = userName;
        this.userId = userId;
        this.profileImage = profileImage;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.actionType = actionType;
        this.role = role;
        this.status = status;
    }

    /**
     * An action: a shared prescription or the closing of the chat.
     */
    public MessageBO(String id, String date, int chatType, String message, String userName, String userId,
                     String profileImage, String fileType, String fileUrl, int actionType, Appointment object,
                     String role, boolean status, AppDoctorPrescription doctorprescription) {
        // appointmentId and pharmacyRequestId are passed on as empty strings, not null. object and
        // doctorprescription may be null, and ChatTest sends both as null for a close action.
        this("", "", id, date, chatType, message, userName, userId, profileImage, fileType, fileUrl, actionType, role, status);
        this.object = object;
        this.doctorprescription = doctorprescription;
    }

    /**
     * Appointment message: message, the user fields and actionType stay unset, so getMessage
     * returns null and getActionType returns 0.
     */
    public MessageBO(String id, String date, int chatType, Appointment object) {
        this.id = id;
        this.date = date;
        this.chatType = chatType;
        this.object = object;
    }

    /**
     * Pharmacy request message. pharmacyRequest has no getter here, so it can be read back only
     * through JSON.
     */
    public MessageBO(String id, String date, int chatType, PharmacyRequestItemBO pharmacyRequest) {
        this.id = id;
        this.date = date;
        this.chatType = chatType;
        this.pharmacyRequest = pharmacyRequest;
    }

    /**
     * Channel-opening message carrying the accepted appointment's id and the channel to chat on;
     * ChatTest reads both back from the chatType 4 message.
     */
    public MessageBO(String id, String date, int chatType, String appointmentId, ChannelItemBO channel) {
        this.id = id;
        this.date = date;
        this.chatType = chatType;
        this.appointmentId = appointmentId;
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public int getChatType() {
        return chatType;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRole() {
        return role;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getActionType() {
        return actionType;
    }

    public Appointment getObject() {
        return object;
    }

    public AppDoctorPrescription getDoctorprescription() {
        return doctorprescription;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public ChannelItemBO getChannel() {
        return channel;
    }

    public String getPharmacyRequestId() {
        return pharmacyRequestId;
    }

    public String getPharmacyBO() {
        return pharmacyBO;
    }
}
