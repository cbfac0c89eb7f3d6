/*
 * Client-side binder proxy for GmsServiceBroker. getService packs the callbacks binder and the
 * request into a parcel and sends a synchronous transaction (code 46) to the remote object. It
 * rethrows any failure without a checked exception.
 */
package gms.signin;

import android.os.IBinder;
import android.os.Parcel;

final class GmsServiceBrokerProxy implements GmsServiceBroker {
    private final IBinder remote;

    GmsServiceBrokerProxy(IBinder remote)
    {
        super();
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.remote;
    }

    @Override
    public final void getService(GmsCallbacks callbacks, GetServiceRequest request)
    {
        try
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try
            {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callbacks object is sent as a null binder.
                data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                // A leading 1 or 0 tells the receiver whether a request body follows.
                if(request != null)
                {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                }
                else
                {
                    data.writeInt(0);
                }

                this.remote.transact(46, data, reply, 0);
                // Throws any exception the remote side wrote into the reply.
                reply.readException();
            }
            finally
            {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }
        catch(Throwable thrown)
        {
            // rethrow always throws, so nothing is ever returned; the outer throw only lets Java's
            // flow rules treat this line as ending the method.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones such as RemoteException, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
