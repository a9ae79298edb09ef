/*
 * Keeps one process-wide Volley request queue and puts requests on it with a shared timeout and
 * retry policy. The first call to getInstance builds the object from the application context of
 * the context it is given. Later calls return that same object and ignore their argument. Both add
 * methods set the retry policy and a tag before queuing.
 */
package com.renvelor.trupay.pgtrupaylib.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkInstance {

    private static final String TAG = NetworkInstance.class.getSimpleName();

    private RequestQueue requestQueue;
    private static Context appContext;
    private static NetworkInstance instance;

    private NetworkInstance(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized, so threads that race on the first call still create only one instance.
     */
    public static synchronized NetworkInstance getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkInstance(context);
        }
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Sets a 60000 ms first timeout and one retry with backoff 1.0, so the retry waits 60000 +
        // 60000 × 1.0 = 120000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        // A null or empty tag falls back to the class name, the same tag the one-argument overload
        // always uses.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        req.setTag(TAG);

        getRequestQueue().add(req);
    }
}
