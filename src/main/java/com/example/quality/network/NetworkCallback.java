package com.example.quality.network;

/**
 * Result of a request, called on the request's own background thread.
 */
public interface NetworkCallback {
    void onSuccess(String res);

    void onFailure(Exception e);
}
