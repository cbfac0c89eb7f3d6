/*
 * A GmsClient whose service-specific parts come from a ServiceAdapter: the start action, the
 * descriptor, the conversion from binder to interface and the delivery of the connected service.
 * One client class can therefore serve any adapted service. The GmsClient constructor receives
 * nulls and 0; only the adapter is kept.
 */
package gms.signin;

import android.os.IBinder;
import android.os.IInterface;

import app.api.Api;

public class DelegatingServiceClient<T extends IInterface> extends GmsClient<T> {

    private Api.ServiceAdapter<T> clientAdapter;

    protected DelegatingServiceClient(Api.ServiceAdapter<T> clientAdapter) {
        super(null, null, 0, null, null, null);
        this.clientAdapter = clientAdapter;
    }

    public Api.ServiceAdapter<T> getClientAdapter() {
        return this.clientAdapter;
    }

    @Override
    public int getMinApkVersion() {
        return super.getMinApkVersion();
    }

    @Override
    protected void onSetService(int event, T service) {
        this.clientAdapter.setService(event, service);
    }

    @Override
    protected String getStartServiceAction() {
        return this.clientAdapter.getStartServiceAction();
    }

    @Override
    protected String getServiceDescriptor() {
        return this.clientAdapter.getServiceDescriptor();
    }

    @Override
    protected T createService(IBinder service) {
        return this.clientAdapter.asInterface(service);
    }
}
