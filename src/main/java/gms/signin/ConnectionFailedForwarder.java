/*
 * Adapts an app.api ConnectionFailedCallback to GmsConnections.OnFailedListener, handing each
 * failure's ConnectionResult straight to the wrapped callback.
 */
package gms.signin;

import app.api.ConnectionFailedCallback;
import common.ConnectionResult;

final class ConnectionFailedForwarder implements GmsConnections.OnFailedListener {

    private final ConnectionFailedCallback listener;

    ConnectionFailedForwarder(ConnectionFailedCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        listener.onConnectionFailed(connectionResult);
    }
}
