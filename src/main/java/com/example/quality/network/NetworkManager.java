package com.example.quality.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the app's server: config(path) names it, getRequest sends it.
 */
public class NetworkManager {
    private static final int TIMEOUT = 10000;
    private final String path;

    private NetworkManager(String path) {
        this.path = path;
    }

    public static NetworkManager config(String path) {
        return new NetworkManager(path);
    }

    /**
     * GETs NetworkConfig.baseUrl + path on a new thread. The body of a 200 answer goes to
     * onSuccess; any other status, or an I/O error, goes to onFailure.
     */
    public void getRequest(final NetworkCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(NetworkConfig.baseUrl + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code + " for " + path);
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    callback.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
