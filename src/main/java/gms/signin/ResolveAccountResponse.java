/*
 * Parcelable answer to an account resolution: an account-accessor binder, a connection result and
 * two flags, written as safe-parcel fields 1 to 5 and read back by ResolveAccountResponseCreator.
 * The accessor is stored as a raw IBinder and is turned into an IAccountAccessor on each
 * getAccountAccessor call. Equality compares only the connection result and the accessor; the
 * version and both flags are ignored.
 */
package gms.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import common.ConnectionResult;

public class ResolveAccountResponse extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR;
    private IBinder accountAccessor;
    private ConnectionResult connectionResult;
    private boolean fromCrossClientAuth;
    private boolean saveDefaultAccount;
    private final int version;

    static {
        CREATOR = new ResolveAccountResponseCreator();
    }

    ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        super();
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public boolean equals(Object other) {
        boolean res;
        if (this == other) {
            res = true;
        } else {
            if (!(other instanceof ResolveAccountResponse)) {
                res = false;
            } else {
                if (!this.connectionResult.equals(((ResolveAccountResponse) other).connectionResult)) {
                    res = false;
                } else if (!Objects.equals(this.getAccountAccessor(), ((ResolveAccountResponse) other).getAccountAccessor())) {
                    res = false;
                } else {
                    res = true;
                }
            }
        }
        return res;
    }

    public IAccountAccessor getAccountAccessor() {
        // Converts the stored binder on every call instead of caching an interface.
        return IAccountAccessor.Stub.asInterface(this.accountAccessor);
    }

    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public boolean isFromCrossClientAuth() {
        return this.fromCrossClientAuth;
    }

    public boolean isSaveDefaultAccount() {
        return this.saveDefaultAccount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = safeparcel.SafeParcelWriter.beginObjectHeader(out);
        // Field ids 1 to 5 must match the ones ResolveAccountResponseCreator dispatches on.
        safeparcel.SafeParcelWriter.writeInt(out, 1, this.version);
        // The binder itself is written, so the receiver talks to the same remote object.
        safeparcel.SafeParcelWriter.writeIBinder(out, 2, this.accountAccessor, false);
        safeparcel.SafeParcelWriter.writeParcelable(out, 3, this.getConnectionResult(), flags, false);
        safeparcel.SafeParcelWriter.writeBoolean(out, 4, this.isSaveDefaultAccount());
        safeparcel.SafeParcelWriter.writeBoolean(out, 5, this.isFromCrossClientAuth());
        safeparcel.SafeParcelWriter.finishObjectHeader(out, header);
    }
}
