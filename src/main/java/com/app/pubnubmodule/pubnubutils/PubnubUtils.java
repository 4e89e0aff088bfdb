package com.app.pubnubmodule.pubnubutils;

import app.com.d_doctor.App;
import app.com.d_doctor.R;

import com.app.pubnubmodule.Constants;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

/**
 * The one PubNub client of the app, on the keys of Constants and the origin of the string
 * resource pubnub_origin.
 */
public class PubnubUtils {

    private static PubNub pubNub;

    public static synchronized PubNub getPubNubInstance() {
        if (pubNub == null) {
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(Constants.PUBLISH_KEY);
            pnConfiguration.setSubscribeKey(Constants.SUBS_KEY);
            pnConfiguration.setOrigin(App.context.getString(R.string.pubnub_origin));
            pnConfiguration.setSecure(false);
            pubNub = new PubNub(pnConfiguration);
        }
        return pubNub;
    }
}
