/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.magicretry.MagicRetryFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The browser page: a WebView that the host sets up, showing the bank page that the post data is
 * posted to. The bank's answer ends the payment: a 2xx answer is a success, any other a failure,
 * and no answer a browser error. The same post is sent once more when magic retry holds it.
 */
public class Bank extends Fragment {
    private CustomBrowserConfig config;
    private PayUCustomBrowserCallback callback;
    private Map<String, String> magicRetry;
    private boolean ended;

    void setup(CustomBrowserConfig config, PayUCustomBrowserCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void setMagicRetry(Map<String, String> urlToPostData) {
        this.magicRetry = urlToPostData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        callback.setCBProperties(webView, this);
        if (config.isMagicRetry()) {
            callback.initializeMagicRetry(this, webView, new MagicRetryFragment());
        }
        final String url = config.getPostURL();
        final String data = config.getPayuPostData() == null ? "" : config.getPayuPostData();
        webView.postUrl(url, data.getBytes(StandardCharsets.UTF_8));
        final Handler main = new Handler(Looper.getMainLooper());
        // In this stub the payment's outcome comes from a separate HTTP post of the same data and
        // its status code, not from the pages that the WebView loads; the real library reports
        // success or failure from the payment response page.
        new Thread(() -> {
            String sent = data;
            for (boolean retried = false; ; retried = true) {
                try {
                    HttpURLConnection connection = post(url, sent);
                    int code = connection.getResponseCode();
                    String answer = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    boolean paid = code >= 200 && code < 300;
                    main.post(() -> end(() -> {
                        if (paid) {
                            callback.onPaymentSuccess(config.getTransactionId(), answer);
                        } else {
                            callback.onPaymentFailure(config.getTransactionId(), answer);
                        }
                    }));
                    return;
                } catch (IOException e) {
                    sent = retried || magicRetry == null ? null : magicRetry.get(url);
                    if (sent == null) {
                        main.post(() -> end(() -> callback.onCBErrorReceived(-1, e.toString())));
                        return;
                    }
                }
            }
        }).start();
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && !getActivity().isFinishing()) {
            end(() -> callback.onBackApprove());
        }
    }

    private void end(Runnable report) {
        if (!ended) {
            ended = true;
            report.run();
        }
    }

    private static HttpURLConnection post(String url, String data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
