/*
 * Turns Volley's success and error callbacks into one OnApiCallBackListener call that carries a
 * payload, a success flag and the request type. A success passes on the parsed response, and a
 * null response is reported as a failure. An error first gets a localized message chosen by its
 * Volley error class. A readable JSON error body can then replace that message. Errors for
 * refresh-login requests are dropped without any callback, and nothing is reported when the
 * listener is null.
 */
package com.renvelor.trupay.pgtrupaylib.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.ErrorResponseModel;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetworkListener<T> implements Response.ErrorListener, Response.Listener<T> {

    private static final String TAG = NetworkListener.class.getSimpleName();
    /**
     * NetworkRequest also reads this to pick the body content type and the element type of an
     * array "data" field.
     */
    public int mReqType;
    private OnApiCallBackListener listener;
    private Context context;

    public NetworkListener(Context context, OnApiCallBackListener listener, int req_type) {
        this.context = context;
        this.listener = listener;
        this.mReqType = req_type;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(T response) {

        // A null parsed result counts as a failure with a null payload, not as a success.
        if (response == null) {
            if (listener != null)
                listener.onApiCallBack(null, false, mReqType);
        } else {
            if (listener != null)
                listener.onApiCallBack(response, true, mReqType);
        }
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        // refresh-login errors are not reported
        if (mReqType == TrupayConstants.REFRESH_LOGIN) {
            // The caller gets no callback at all for a failed refresh-login request.
            return;
        }

        String message;
        if (error instanceof NoConnectionError) {
            message = context.getString(R.string.network_error);
        } else if (error instanceof ServerError) {
            message = context.getString(R.string.server_error);
        } else if (error instanceof TimeoutError) {
            message = context.getString(R.string.time_out_error);
        } else if (error instanceof AuthFailureError) {
            message = context.getString(R.string.auth_error);
        } else {
            message = context.getString(R.string.error_general);
        }

        try {
            // Only the response body can replace the class-based message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                String jsonError = new String(error.networkResponse.data, "utf-8");
                // Only a JSON object is mapped. A JSON array or bare text keeps the localized
                // message.
                if (new JSONTokener(jsonError).nextValue() instanceof JSONObject) {
                    ErrorResponseModel errorResponse = new Gson().fromJson(jsonError, ErrorResponseModel.class);
                    if (errorResponse != null) {
                        // The order of preference is developerMessage, then error, then
                        // trupayMobileRechargeResponses, and empty strings are skipped. For
                        // example, a ServerError with body {"error":"Bad PIN"} yields "Bad PIN".
                        if (errorResponse.developerMessage != null && !errorResponse.developerMessage.isEmpty()) {
                            message = errorResponse.developerMessage;
                        } else if (errorResponse.error != null && !errorResponse.error.isEmpty()) {
                            message = errorResponse.error;
                        } else if (errorResponse.trupayMobileRechargeResponses != null && !errorResponse.trupayMobileRechargeResponses.isEmpty()) {
                            message = errorResponse.trupayMobileRechargeResponses;
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException | JSONException e1) {
            // An undecodable or malformed body is only logged, and the class-based message is
            // still delivered.
            e1.printStackTrace();
        }

        if (listener != null)
            listener.onApiCallBack(message, false, mReqType);
    }

    public interface OnApiCallBackListener {
        /**
         * The response is the parsed object on success, and null or a String message on failure.
         */
        void onApiCallBack(Object response, boolean success, int reqType);
    }
}
