package com.melvefen.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parameters of a request: text values, sent as a url-encoded form, and files, which make the
 * request a multipart/form-data upload.
 */
public class RequestParams {

    protected static final String ENCODING = "UTF-8";

    protected final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    protected final Map<String, List<String>> urlParamsWithLists = new LinkedHashMap<String, List<String>>();
    protected final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    /**
     * Sets a text value; a null key or value is ignored.
     */
    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /**
     * Sets a value of another type: each item of a collection is sent under the key (as add
     * does), anything else as its text; null is ignored.
     */
    public synchronized void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof Collection) {
            urlParams.remove(key);
            urlParamsWithLists.remove(key);
            for (Object item : (Collection<?>) value) {
                add(key, String.valueOf(item));
            }
        } else {
            put(key, value.toString());
        }
    }

    /**
     * Adds a file to upload; the file must exist.
     */
    public synchronized void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }

    /**
     * Adds one more value under the key; the request then carries the key once per value.
     */
    public synchronized void add(String key, String value) {
        if (key != null && value != null) {
            List<String> values = urlParamsWithLists.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                urlParamsWithLists.put(key, values);
            }
            values.add(value);
        }
    }

    public synchronized void remove(String key) {
        urlParams.remove(key);
        urlParamsWithLists.remove(key);
        fileParams.remove(key);
    }

    public synchronized boolean has(String key) {
        return urlParams.get(key) != null || urlParamsWithLists.get(key) != null
                || fileParams.get(key) != null;
    }

    /**
     * The text parameters as key/value pairs (a copy; files are not included).
     */
    public synchronized Set<Map.Entry<String, String>> stringEntrySet() {
        Set<Map.Entry<String, String>> set = new LinkedHashSet<Map.Entry<String, String>>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            set.add(new AbstractMap.SimpleImmutableEntry<String, String>(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, List<String>> entry : urlParamsWithLists.entrySet()) {
            for (String value : entry.getValue()) {
                set.add(new AbstractMap.SimpleImmutableEntry<String, String>(entry.getKey(), value));
            }
        }
        return set;
    }

    synchronized Map<String, File> fileEntries() {
        return new LinkedHashMap<String, File>(fileParams);
    }

    synchronized boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /**
     * The text parameters url-encoded as a form body (key=value&key=value).
     */
    String getParamString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : stringEntrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            try {
                result.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), ENCODING));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result.toString();
    }

    /**
     * For logs: key=value pairs joined by '&', files shown as key=FILE.
     */
    @Override
    public synchronized String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : stringEntrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (String key : fileParams.keySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(key).append("=FILE");
        }
        return result.toString();
    }
}
