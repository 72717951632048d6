/*
 * Each get or post submits one task to a shared pool of daemon threads. The task sends a start
 * message, calls execute in a loop that retries on IOException, then sends a finish message.
 * execute opens an HttpURLConnection, writes a form or multipart body for POST, reads the status,
 * headers and whole body, and reports success for 2xx and failure otherwise. The timeout and retry
 * settings are read into locals when a request is submitted, so changing them affects only later
 * requests.
 */
package com.melvefen.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests over HttpURLConnection on a background thread and reports to the handler on
 * the main looper.
 */
public class AsyncHttpClient {

    /**
     * Defaults: up to 5 retries after the first attempt, 1.5 s between attempts, and a 10 s
     * connect and read timeout.
     */
    public static final int DEFAULT_MAX_RETRIES = 5;
    public static final int DEFAULT_RETRY_SLEEP_TIME_MILLIS = 1500;
    public static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;

    private static final String LINE_END = "\r\n";

    /**
     * A cached pool reuses idle threads and makes new ones as needed; daemon threads don't keep
     * the process alive for pending requests.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * volatile so a value set on one thread is seen by sendRequest running on another.
     */
    private volatile int timeout = DEFAULT_SOCKET_TIMEOUT;
    private volatile int maxRetries = DEFAULT_MAX_RETRIES;
    private volatile int retrySleepTimeMillis = DEFAULT_RETRY_SLEEP_TIME_MILLIS;

    public AsyncHttpClient() {
    }

    /**
     * Connect and read timeout in milliseconds (below 1000 the default is kept).
     */
    public void setTimeout(int value) {
        // For example, setTimeout(500) gives 10000 ms and setTimeout(3000) keeps 3000 ms.
        this.timeout = value < 1000 ? DEFAULT_SOCKET_TIMEOUT : value;
    }

    /**
     * How many times a request whose connection failed is sent again, and the pause between.
     * A POST whose body was sent is not sent again.
     */
    public void setMaxRetriesAndTimeout(int retries, int timeout) {
        // Values are taken as given; with 0 retries a failed connection is reported after the
        // single first attempt.
        this.maxRetries = retries;
        this.retrySleepTimeMillis = timeout;
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler responseHandler) {
        return sendRequest("GET", url, null, responseHandler);
    }

    public RequestHandle post(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        return sendRequest("POST", url, params, responseHandler);
    }

    protected RequestHandle sendRequest(final String method, final String url, final RequestParams params,
            final AsyncHttpResponseHandler responseHandler) {
        // Snapshots of the settings, so a setter called during the request can't change it midway.
        final int timeout = this.timeout;
        final int maxRetries = this.maxRetries;
        final int retrySleep = this.retrySleepTimeMillis;
        return new RequestHandle(threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Sent once per request, before the first attempt and before any retries.
                responseHandler.sendStartMessage();
                try {
                    int executionCount = 0;
                    // A one-element array lets execute report that a POST body was fully written
                    // even if it throws afterwards.
                    boolean[] sent = new boolean[1];
                    while (true) {
                        try {
                            execute(method, url, params, responseHandler, timeout, sent);
                            break;
                        } catch (IOException e) {
                            // An interrupted thread stops quietly, with no failure message; finish
                            // is still sent.
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            // With maxRetries 5, failures 1 to 5 each send a retry message and
                            // sleep, and the sixth fails for good, so up to six attempts are made;
                            // a POST that sent its body fails on its first IOException.
                            if (++executionCount > maxRetries || sent[0]) {
                                responseHandler.sendFailureMessage(url, 0, null, null, e);
                                break;
                            }
                            responseHandler.sendRetryMessage(executionCount);
                            try {
                                Thread.sleep(retrySleep);
                            } catch (InterruptedException ie) {
                                // An interrupt during the pause ends the loop without a failure
                                // message.
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // Runtime exceptions are not retried, though a malformed URL throws
                    // MalformedURLException, an IOException, and so goes through the retry loop.
                    responseHandler.sendFailureMessage(url, 0, null, null, e);
                }
                // Runs after the loop or a runtime failure, so start and finish come in pairs.
                responseHandler.sendFinishMessage();
            }
        }));
    }

    private void execute(String method, String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler, int timeout, boolean[] sent) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            // Asks for an uncompressed reply so the bytes read are the body as is.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                if (params != null && params.hasFiles()) {
                    writeMultipart(conn, params, responseHandler);
                } else {
                    // A POST with null params sends an empty form body.
                    byte[] body = (params == null ? "" : params.getParamString())
                            .getBytes(RequestParams.ENCODING);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + RequestParams.ENCODING);
                    writeBody(conn, body, responseHandler);
                }
                // Set only after the whole body is written, so a failure while writing still
                // allows a retry.
                sent[0] = true;
            }
            int statusCode = conn.getResponseCode();
            Header[] headers = readHeaders(conn);
            // Status 400 and above is read from the error stream, which may be null; the handler
            // then gets a null body.
            InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] responseBody = in == null ? null : readAll(in);
            // Any status outside 200–299, for example 304 or 404, goes to failure with an
            // IOException naming the status.
            if (statusCode >= 200 && statusCode < 300) {
                responseHandler.sendSuccessMessage(url, statusCode, headers, responseBody);
            } else {
                responseHandler.sendFailureMessage(url, statusCode, headers, responseBody,
                        new IOException("HTTP " + statusCode + " " + conn.getResponseMessage()));
            }
        } finally {
            // Disconnects on success, failure and exception alike.
            conn.disconnect();
        }
    }

    private void writeBody(HttpURLConnection conn, byte[] body, AsyncHttpResponseHandler responseHandler)
            throws IOException {
        // The length is known in advance, so the body is sent unchunked; progress is reported
        // once, as body length out of body length.
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        responseHandler.sendProgressMessage(body.length, body.length);
    }

    private void writeMultipart(HttpURLConnection conn, RequestParams params,
            AsyncHttpResponseHandler responseHandler) throws IOException {
        // A random boundary keeps the separator from showing up inside the content.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // Text parts are built in memory first so that their size is known for the fixed total
        // length.
        ByteArrayOutputStream textParts = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.stringEntrySet()) {
            StringBuilder part = new StringBuilder();
            part.append("--").append(boundary).append(LINE_END);
            part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"')
                    .append(LINE_END);
            part.append("Content-Type: text/plain; charset=").append(RequestParams.ENCODING).append(LINE_END);
            part.append(LINE_END).append(entry.getValue()).append(LINE_END);
            textParts.write(part.toString().getBytes(RequestParams.ENCODING));
        }
        List<byte[]> fileHeads = new ArrayList<byte[]>();
        List<File> files = new ArrayList<File>();
        long total = textParts.size();
        for (Map.Entry<String, File> entry : params.fileEntries().entrySet()) {
            File file = entry.getValue();
            // The type is guessed from the file name's extension; no match gives
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append(LINE_END);
            head.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                    .append("\"; filename=\"").append(file.getName()).append('"').append(LINE_END);
            head.append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                    .append(LINE_END);
            head.append("Content-Transfer-Encoding: binary").append(LINE_END).append(LINE_END);
            byte[] headBytes = head.toString().getBytes(RequestParams.ENCODING);
            fileHeads.add(headBytes);
            files.add(file);
            // Each file adds its head, its size and a trailing CRLF; 120 bytes of text plus a
            // 150-byte head and a 1000-byte file, plus the 42-byte tail, give 1314.
            total += headBytes.length + file.length() + LINE_END.length();
        }
        byte[] tail = ("--" + boundary + "--" + LINE_END).getBytes(RequestParams.ENCODING);
        total += tail.length;

        // The total must equal the bytes written exactly, so files must keep the size read above
        // until the upload ends.
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        try {
            long written = 0;
            textParts.writeTo(out);
            written += textParts.size();
            byte[] buffer = new byte[4096];
            // fileHeads and files are parallel lists; index i pairs each head with its file.
            for (int i = 0; i < files.size(); i++) {
                out.write(fileHeads.get(i));
                written += fileHeads.get(i).length;
                InputStream in = new FileInputStream(files.get(i));
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Progress is sent after each buffer written, counting everything sent so
                        // far against the total.
                        responseHandler.sendProgressMessage((int) written, (int) total);
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes(RequestParams.ENCODING));
                written += LINE_END.length();
            }
            out.write(tail);
            written += tail.length;
            // The last progress message equals the total.
            responseHandler.sendProgressMessage((int) written, (int) total);
        } finally {
            out.close();
        }
    }

    private static Header[] readHeaders(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; it is not a header and is
            // skipped.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Reads the stream to its end and closes it even when reading fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
