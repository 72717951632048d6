/*
 * Every send method is package-private and final. Each wraps one overridable callback in a
 * Runnable and posts it to a Handler bound to the main looper, so a worker thread can report a
 * request while the callbacks run on the main thread. Because each post is queued behind the
 * earlier ones, the callbacks arrive in the order the send methods were called. The only other
 * state is the response charset, which subclasses may set and read.
 */
package com.melvefen.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Callbacks of one request. AsyncHttpClient calls them on the main looper: onStart, then
 * onProgress while a body is sent, then onSuccess (HTTP 2xx) or onFailure, then onFinish.
 * The request url comes first in onSuccess and onFailure.
 */
public abstract class AsyncHttpResponseHandler {

    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * It may be set to null through setCharset; getCharset then reports DEFAULT_CHARSET.
     */
    private String responseCharset = DEFAULT_CHARSET;

    /**
     * It is bound to the main looper whichever thread builds the handler, so even a handler
     * created off the main thread delivers its callbacks there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(String url, int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
            Throwable error);

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    /**
     * retryNo is whatever number the caller passed to sendRetryMessage; this method does nothing
     * unless overridden.
     */
    public void onRetry(int retryNo) {
    }

    public void setCharset(final String charset) {
        this.responseCharset = charset;
    }

    public String getCharset() {
        return this.responseCharset == null ? DEFAULT_CHARSET : this.responseCharset;
    }

    final void sendStartMessage() {
        post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    final void sendProgressMessage(final int bytesWritten, final int totalSize) {
        post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesWritten, totalSize);
            }
        });
    }

    final void sendRetryMessage(final int retryNo) {
        post(new Runnable() {
            @Override
            public void run() {
                onRetry(retryNo);
            }
        });
    }

    final void sendSuccessMessage(final String url, final int statusCode, final Header[] headers,
            final byte[] responseBody) {
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(url, statusCode, headers, responseBody);
            }
        });
    }

    final void sendFailureMessage(final String url, final int statusCode, final Header[] headers,
            final byte[] responseBody, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(url, statusCode, headers, responseBody, error);
            }
        });
    }

    final void sendFinishMessage() {
        post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }

    /**
     * It returns at once without waiting for the callback, so the arguments captured by the send
     * methods must stay valid until the main looper runs them.
     */
    private void post(Runnable r) {
        handler.post(r);
    }
}
