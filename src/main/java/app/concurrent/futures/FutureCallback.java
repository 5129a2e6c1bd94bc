/*
 * Declares the success and failure callbacks for a completed future.
 */
package app.concurrent.futures;

public interface FutureCallback {
    void onSuccess(Object future);

    void onFailure(Throwable error);
}
