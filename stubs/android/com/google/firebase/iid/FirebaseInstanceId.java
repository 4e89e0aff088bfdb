// Stand-in for Firebase's FirebaseInstanceId: the push token of this install, made once and kept in
// SharedPreferences (once FirebaseInstanceIdService has handed over a context; in memory before that).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    static Context context;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token != null) return token;
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        token = prefs == null ? null : prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (prefs != null) prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
