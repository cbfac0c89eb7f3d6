/*
 * Binder interface with a single call that asks a remote broker for a service.
 */
package gms.signin;

import android.os.IInterface;

public interface GmsServiceBroker extends IInterface {
    void getService(GmsCallbacks callbacks, GetServiceRequest request);
}
