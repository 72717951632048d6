package com.melvefen.http;

import java.util.concurrent.Future;

/**
 * A request sent by AsyncHttpClient; it can be cancelled while it runs.
 */
public class RequestHandle {

    private final Future<?> future;

    RequestHandle(Future<?> future) {
        this.future = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return future == null || future.isDone();
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
