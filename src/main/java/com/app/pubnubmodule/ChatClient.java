/*
 * Wraps a shared PubNub connection for one chat channel. A caller gets the single instance, calls
 * initiateChat to register a ChatInterface and the subscribe listener, then calls subscribeChannel
 * to pick the channel used for incoming messages, history and publishing. Incoming messages and
 * history entries are parsed from JSON into MessageBO with Gson and handed to the interface, while
 * outgoing MessageBO objects are cut down to their @Expose fields and published. All results reach
 * the caller through the three interface callbacks, which are skipped while no interface is set.
 */
package com.app.pubnubmodule;

import android.content.Context;

import com.app.pubnubmodule.Interfaces.ChatInterface;
import com.app.pubnubmodule.model.MessageBO;
import com.app.pubnubmodule.pubnubutils.PubnubUtils;
import com.app.pubnubmodule.utills.Utilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatClient {

    /**
     * Status texts passed to statusMessage; the not-sent cases pass the message id instead of one
     * of these.
     */
    static String ERROR_HISTORY_MESSAGE = "UNABLE TO FETCH HISTORY";

 static String ERROR_NULL_MESSAGE = "NULL MESSAGE OBJECT";

 static String ERROR_OFFLINE = "Internet connection seems to be offline.";

  static String MESSAGE_SENT = "MESSAGE SENT";

  static String ERROR_SEND_MESSAGE = "ERROR ON SENDING MESSAGE";

    // message sent status
    static int STATUS_MESSAGE_SENT = 200;
    /**
     * 300 is paired with the message id, 200 carries MESSAGE_SENT, and 100 carries an error text
     * or the PubNub status string.
     */
    static int STATUS_MESSAGE_NOT_SENT = 300;
    static int STATUS_ERROR = 100;
    private static String TAG = ChatClient.class.getSimpleName();
    /**
     * Created lazily by getInstance and returned by the chaining methods, so callers keep working
     * with this static copy.
     */
    private static ChatClient chatClient;
    /**
     * The one channel that messages are filtered on, history is read from and messages are
     * published to.
     */
    private String chatChannel = "";
    public Context context;
    private ChatInterface chatInterface;
    /**
     * The listener currently added to PubNub, kept so initiateChat and closeConnection can remove
     * it.
     */
    private SubscribeCallback subscribeCallback;
    // retrieving instance
    public static ChatClient getInstance() {
        // The first call builds the instance and later calls return the same one, so state set by
        // one caller is seen by all.
        if (chatClient == null) {
            chatClient = new ChatClient();
        }
        return chatClient;
    }

    // Sets chat channel to receive messages
    // channelId = channel to subscribe to
    public ChatClient subscribeChannel(String channelId) {
        // Only the latest id is kept: after subscribing to A and then B, both stay subscribed, but
        // the listener passes on messages from B alone.
        chatChannel = channelId;
        PubnubUtils.getPubNubInstance().subscribe().channels(Arrays.asList(channelId)).execute();
        return chatClient;
    }

    // Parameters context and chatInterface
    // context = application context
    // chatInterface = Interface to get messages and error
    public ChatClient initiateChat(Context context, ChatInterface chatInterface) {
        // Call before sendMessage, which needs context for the network check. Each call replaces
        // the listener of the previous one (closed or not), so every message arrives once.
        this.context = context;
        this.chatInterface = chatInterface;
        PubnubUtils.getPubNubInstance().removeListener(subscribeCallback);
        subscribeCallback = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                // Unexpected disconnects and timeouts trigger a reconnect without telling the
                // interface; every other category is forwarded with STATUS_ERROR and the status
                // text.
                if (status.getCategory() == PNStatusCategory.PNUnexpectedDisconnectCategory) {
                    pubnub.reconnect();
                } else if (status.getCategory() == PNStatusCategory.PNTimeoutCategory) {
                    pubnub.reconnect();
                } else {
                    setStatusMessage(STATUS_ERROR, status.toString());
                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                Gson gson = new Gson();
                // Messages from any other subscribed channel are dropped here.
                if (message.getChannel().equals(chatChannel)) {
                    try {
                        // A JSON null payload gives null, which is handled below; a payload that
                        // does not fit MessageBO throws and is reported with the "message: "
                        // prefix.
                        MessageBO messageBO = gson.fromJson(message.getMessage(), MessageBO.class);
                        if (null != messageBO) {
                            setNewMessage(messageBO);
                        } else {
                            setStatusMessage(STATUS_ERROR, ERROR_NULL_MESSAGE);
                        }
                    } catch (Exception e) {
                        setStatusMessage(STATUS_ERROR, "message: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        PubnubUtils.getPubNubInstance().addListener(subscribeCallback);
        return chatClient;
    }

    // Loads 100 chat messages from history
    public void getChatHistory() {
        // Asynchronous, so the result arrives later in the callback; chatChannel is read when this
        // call is made, not when the reply comes.
        PubnubUtils.getPubNubInstance().history().channel(chatChannel).count(100).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                if (status.isError()) {
                    setStatusMessage(STATUS_ERROR, ERROR_HISTORY_MESSAGE);
                } else {
                    parseMessages(result.getMessages());
                }
            }
        });
    }

    /**
     * Builds the list for historyMessages. An entry whose message text is blank after trimming is
     * skipped, and an entry whose parsing or text check throws is reported as STATUS_ERROR and
     * skipped, so the rest still load. For example, texts "hi", "  " and "ok" give a list of two.
     * A null or empty result sends no callback at all.
     */
    private void parseMessages(List<PNHistoryItemResult> result) {
        try {
            Gson gson = new Gson();
            MessageBO messageBO = null;
            ArrayList<MessageBO> arrayList = new ArrayList<>();
            if (result != null && result.size() > 0) {

                for (PNHistoryItemResult historyItemResult : result) {
                    try {
                        messageBO = gson.fromJson(historyItemResult.getEntry(), MessageBO.class);
                        if (!messageBO.getMessage().trim().isEmpty())
                            arrayList.add(messageBO);
                    } catch (Exception e) {
                        setStatusMessage(STATUS_ERROR, "parseMessages: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                setHistoryMessage(arrayList);
            }
        } catch (Exception e) {
            setStatusMessage(STATUS_ERROR, "parseMessages: " + e.getMessage());
            e.printStackTrace();
        }
    }


    // sends messages on subscribed channel
    public void sendMessage(final MessageBO messageBO) {
        // The offline check runs first and needs the context from initiateChat; it reports the
        // message id so the caller can mark that message unsent.
        if (messageBO != null && !Utilities.isNetworkAvailable(context)) {
            setStatusMessage(STATUS_MESSAGE_NOT_SENT, messageBO.getId());
            return;
        }
        if (messageBO != null) {
            try {
                // Only fields marked @Expose are written; turning the JSON text back into a
                // JsonElement makes PubNub publish a JSON object rather than a quoted string.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String postDataJson = gson.toJson(messageBO);
                JsonElement jsonElement = gson.fromJson(postDataJson, JsonElement.class);
                PubnubUtils.getPubNubInstance().publish().message(jsonElement).channel(chatChannel).async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                        if (status.isError()) {
                            setStatusMessage(STATUS_MESSAGE_NOT_SENT, messageBO.getId());
                        } else {
                            setStatusMessage(STATUS_MESSAGE_SENT, MESSAGE_SENT);
                        }
                    }
                });
            } catch (Exception e) {
                setStatusMessage(STATUS_MESSAGE_NOT_SENT, messageBO.getId());
            }
        } else {
            setStatusMessage(STATUS_ERROR, "sendMessage: " + ERROR_NULL_MESSAGE);
        }
    }

    //Set status of message
    private void setStatusMessage(int status, final String msg) {
        // Events raised before initiateChat sets the interface are dropped; the same holds for the
        // two methods below.
        if (chatInterface != null) {
            chatInterface.statusMessage(status, msg);
        }
    }

    // sets new message received
    private void setNewMessage(final MessageBO messageBO) {
        if (chatInterface != null) {
            chatInterface.newMessage(messageBO);
        }
    }

    // sets history messages
    private void setHistoryMessage(final ArrayList<MessageBO> list) {
        if (chatInterface != null) {
            chatInterface.historyMessages(list);
        }
    }

    /**
     * Unsubscribes from every channel, not only chatChannel, and removes the listener, while
     * chatChannel and the interface stay set; to resume, call initiateChat and subscribeChannel
     * again.
     */
    public void closeConnection() {
        PubnubUtils.getPubNubInstance().unsubscribeAll();
        PubnubUtils.getPubNubInstance().removeListener(subscribeCallback);
    }
}
