package com.app.pubnubmodule.Interfaces;

import com.app.pubnubmodule.model.MessageBO;

import java.util.ArrayList;

/**
 * statusCode is one of ChatClient's STATUS_ constants. For unsent messages, message holds the
 * message id.
 */
public interface ChatInterface {
    // Chat status and error message callback
    void statusMessage(int statusCode, String message);

    // New message received
    void newMessage(MessageBO messageBO);

    // Message history fetched
    void historyMessages(ArrayList<MessageBO> arrayMessages);
}
