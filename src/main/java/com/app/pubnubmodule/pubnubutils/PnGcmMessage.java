package com.app.pubnubmodule.pubnubutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCM message class that automatically encapsulates data for send <br>
 *
 */
@SuppressWarnings("ALL")
public class PnGcmMessage extends JSONObject{

    public PnGcmMessage() {
    }

    public PnGcmMessage(JSONObject onlyJsonObject) {
        setData(onlyJsonObject);
    }

    /**
     * Stores the argument under "data". A later call replaces it, and null removes the key.
     */
    public void setData(JSONObject data) {
        try {
            this.put("data", data);
        } catch (JSONException e) {
        }
    }

}
