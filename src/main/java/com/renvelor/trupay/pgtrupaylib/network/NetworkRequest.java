package com.renvelor.trupay.pgtrupaylib.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvelor.trupay.pgtrupaylib.bean.ArrayResponseModel;
import com.renvelor.trupay.pgtrupaylib.bean.BankNB;
import com.renvelor.trupay.pgtrupaylib.bean.LinkAccountResponse;
import com.renvelor.trupay.pgtrupaylib.bean.TransactionStatusResponse;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley custom request used for parsing JSON, and providing a native-Java object
 *
 * @param <T> Class Type.
 */
public class NetworkRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final NetworkListener<T> listener;
    private Map<String, String> headers;
    private String body = "";

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param context  Context of the class which volley instance is deriving from.
     * @param method   Request method.
     * @param url      URL of the request to make.
     * @param listener Network Listener.
     * @param clazz    Relevant class object, for Gson's reflection.
     * @param params   Request params; not used.
     * @param headers  Request HEADER params to be sent with request.
     * @param body     Request POST body params to be sent with request.
     */
    public NetworkRequest(Context context, int method, String url, NetworkListener<T> listener, Class<T> clazz, Map<String, String> params, Map<String, String> headers, String body) {
        // The listener is also Volley's error listener. It is kept here for deliverResponse and
        // for its mReqType, which selects the content type and the list parsing.
        super(method, url, listener);
        this.clazz = clazz;
        this.listener = listener;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        // Only request type APP_LOGIN is sent as form-urlencoded, so its body must already be
        // encoded that way. All other types declare JSON.
        switch (listener.mReqType) {
            case TrupayConstants.APP_LOGIN:
                return "application/x-www-form-urlencoded; charset=UTF-8";
            default:
                return "application/json; charset=UTF-8";
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body is sent as zero bytes.
            if (body == null) body = "";
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
            return null;
        }
    }

    /**
     * Pass the headers to be sent with the request.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Supplied headers replace Volley's defaults entirely rather than being merged with them.
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }

    /**
     * Responsible for parsing network response which is inside of the volley response,
     * and turning it into a JSONObject. Thereafter returns a volley response of the specified
     * class type and return it back.
     *
     * @param response Network response, which contains all the attributes e.g data,status code etc.
     * @return Volley response of the requested object, which will be used by the caller directly.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> retVal;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The top level must be a JSON object. An array or plain text throws JSONException and
            // becomes a ParseError.
            JSONObject json = new JSONObject(jsonString);

            Object dataValue = null;
            if (json.has("data"))
                dataValue = json.get("data");

            ArrayList list = new ArrayList();
            ArrayResponseModel arrayResponse = new ArrayResponseModel();

            // When "data" is an array, its element type is chosen by request type:
            // GET_LINK_ACCOUNTS, GET_TRANSACTION_STATUS or REQUEST_TYPE_GET_NB_LIST. Any other
            // type leaves the list empty.
            if (dataValue != null && dataValue instanceof JSONArray) {
                String responseData = json.getString("data");
                switch (listener.mReqType) {
                    case TrupayConstants.GET_LINK_ACCOUNTS:
                        list = new Gson().fromJson(
                                responseData,
                                new TypeToken<List<LinkAccountResponse>>() {
                                }.getType()
                        );
                        break;
                    case TrupayConstants.GET_TRANSACTION_STATUS: {
                        list = new Gson().fromJson(
                                responseData,
                                new TypeToken<List<TransactionStatusResponse>>() {
                                }.getType()
                        );
                        break;
                    }
                    case TrupayConstants.REQUEST_TYPE_GET_NB_LIST: {
                        list = new Gson().fromJson(
                                responseData,
                                new TypeToken<List<BankNB>>() {
                                }.getType()
                        );
                        break;
                    }
                }
                // The list travels in the delivered object, so concurrent responses keep their own.
                arrayResponse.data = new ArrayResponseModel.ResponseList();
                arrayResponse.data.list = list;

                // Unchecked cast: for any response whose "data" is an array, T must accept an
                // ArrayResponseModel, whatever clazz was given.
                retVal = (Response<T>) Response.success(
                        arrayResponse,
                        HttpHeaderParser.parseCacheHeaders(response));

            } else {
                // Without a "data" array, the whole body is mapped to clazz. A body that does not
                // fit clazz throws JsonSyntaxException, caught below.
                retVal = Response.success(
                        gson.fromJson(jsonString, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Parse failures become ParseError. This reaches onErrorResponse, which reports the
            // general error message.
            retVal = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            retVal = Response.error(new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            retVal = Response.error(new ParseError(e));
        }
        return retVal;
    }

    @Override
    protected void deliverResponse(T response) {
        // Delivery goes through NetworkListener, so a null parsed value arrives at the caller as a
        // failure.
        listener.onResponse(response);
    }
}
