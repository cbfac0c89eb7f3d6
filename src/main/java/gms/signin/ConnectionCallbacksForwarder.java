/*
 * Adapts an app.api ConnectionCallbacks to GmsConnections.Callbacks, passing each connect and
 * suspend event straight through with its argument unchanged.
 */
package gms.signin;

import android.os.Bundle;

import app.api.ConnectionCallbacks;

final class ConnectionCallbacksForwarder implements GmsConnections.Callbacks {

    private final ConnectionCallbacks callbacks;

    ConnectionCallbacksForwarder(ConnectionCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        callbacks.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        callbacks.onConnected(connectionHint);
    }
}
