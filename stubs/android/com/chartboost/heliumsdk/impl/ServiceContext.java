/*
 * Stand-in for the Helium SDK's ServiceContext (no registry serves the SDK): the app and device facts a bid request
 * carries.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceContext {
    public final Context context;

    public ServiceContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public JSONObject device() throws JSONException {
        return new JSONObject().put("bundle", context.getPackageName()).put("os", "Android")
                .put("os_version", Build.VERSION.RELEASE).put("model", Build.MODEL)
                .put("density", context.getResources().getDisplayMetrics().density);
    }
}
