/*
 * Adapts the byte-array success and failure callbacks of AsyncHttpResponseHandler into string
 * callbacks. It decodes the body with the handler's charset, which is UTF-8 unless the constructor
 * was given another. Subclasses implement only the string versions.
 */
package com.melvefen.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
    private static final String LOG_TAG = "TextHttpResponseHandler";

    public abstract void onFailure(String url, int statusCode, Header[] headers, String responseString, Throwable throwable);

    public abstract void onSuccess(String url, int statusCode, Header[] headers, String responseString);

    public TextHttpResponseHandler() {
        this("UTF-8");
    }

    public TextHttpResponseHandler(String encoding) {
        setCharset(encoding);
    }

    public void onSuccess(String url, int statusCode, Header[] headers, byte[] responseBytes) {
        onSuccess(url, statusCode, headers, getResponseString(responseBytes, getCharset()));
    }

    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBytes,
            Throwable throwable) {
        onFailure(url, statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }

    /**
     * Returns null for a null body, and also for an unsupported charset name after logging it, so
     * the string callbacks may receive a null response string.
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        if (stringBytes != null) {
            try {
                return new String(stringBytes, charset);
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, "Encoding response into string failed", e);
            }
        }
        return null;
    }
}
