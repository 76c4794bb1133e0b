/*
 * Stand-in for com.google.android.gms.iid.InstanceID of Google Play services Instance ID
 * (play-services-iid, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out registration tokens. The token for a sender and scope is made once (a random UUID),
 * kept in the app's preferences, and returned unchanged from then on.
 */
public class InstanceID {

    private static final String PREFS_NAME = "com.google.android.gms.iid";

    private final Context mContext;

    private InstanceID(Context context) {
        mContext = context;
    }

    public static InstanceID getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new InstanceID(appContext);
    }

    /**
     * @param authorizedEntity the sender id
     * @param scope            e.g. "GCM"
     * @param extras           unused options
     * @throws IOException when the sender or scope is missing
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (TextUtils.isEmpty(authorizedEntity) || TextUtils.isEmpty(scope)) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String token = prefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
