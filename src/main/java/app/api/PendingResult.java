/*
 * An abstract holder typed by Result that declares only a callback for a Status.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

    public interface StatusCallback {
        void onStatus(Status status);
    }

}
