// Stand-in for the host app's SDK: loads a URL with an HTTP GET off the main thread and parses it there.
package com.cmcc.wificity.plus.core.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The Java system property "tour.server" (e.g. http://127.0.0.1:40123), when set, replaces the
 * scheme, host and port of every URL.
 */
public abstract class AbstractWebLoadManager<T> {

    private final String mUrl;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnWebLoadListener<T> mListener;

    public AbstractWebLoadManager(Context context, String url) {
        mUrl = url;
    }

    protected abstract T paserJSON(String json);

    public void setManagerListener(OnWebLoadListener<T> listener) {
        mListener = listener;
    }

    public void startManager() {
        final OnWebLoadListener<T> listener = mListener;
        listener.OnStart();
        new Thread(() -> {
            try {
                final T result = paserJSON(get(serverUrl(mUrl)));
                mHandler.post(() -> listener.OnPaserComplete(result));
            } catch (IOException e) {
                mHandler.post(() -> listener.OnError("网络异常: " + e.getMessage()));
            }
        }, "web-load").start();
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("tour.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public interface OnWebLoadListener<T> {
        void OnStart();

        void OnCancel();

        void OnError(String error);

        void OnPaserComplete(T result);
    }
}
