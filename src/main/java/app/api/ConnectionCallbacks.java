package app.api;

import android.os.Bundle;

/**
 * Provides callbacks that are called when the client is connected or disconnected from the
 * service.
 */
public interface ConnectionCallbacks {

    void onConnected(Bundle hint);

    /**
     * Suspension is reported here, separately from failures, which go to ConnectionFailedListener.
     */
    void onConnectionSuspended(int cause);


}
