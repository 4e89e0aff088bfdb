/*
 * Holds the PubNub publish and subscribe keys as string constants.
 */
package com.app.pubnubmodule;

public class Constants {

    public static final String PUBLISH_KEY="YOUR_PUBNUB_PUBLISH_KEY";

    public static final String SUBS_KEY="YOUR_PUBNUB_SUBSCRIBE_KEY";


}
