/*
 * Reads a ResolveAccountResponse back from a parcel by collecting safe-parcel fields 1 to 5 up to
 * the object's end and skipping any other field id.
 */
package gms.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.ConnectionResult;
import safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {

    public ResolveAccountResponseCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // The returned end position bounds the read loop below.
        int end = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        IBinder accountAccessor = null;
        ConnectionResult connectionResult = null;
        // Fields absent from the parcel keep these defaults: 0, null and false.
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;
        // Dispatch goes by field id rather than position, so fields may arrive in any order, a
        // repeated id overwrites the earlier value, and unknown ids are skipped.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int field = SafeParcelReader.getFieldId(header);
            if (field == 1) {
                version = SafeParcelReader.readInt(in, header);
            } else if (field == 2) {
                accountAccessor = SafeParcelReader.readIBinder(in, header);
            } else if (field == 3) {
                connectionResult = SafeParcelReader.readParcelable(in, header, ConnectionResult.CREATOR);
            } else if (field == 4) {
                saveDefaultAccount = SafeParcelReader.readBoolean(in, header);
            } else if (field != 5) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                fromCrossClientAuth = SafeParcelReader.readBoolean(in, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
