/*
 * Rebuilds an AuthAccountRequest from a parcel by reading safe-parcel fields, in any order, up to
 * the object's end position.
 */
package gms.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {

    public AuthAccountRequestCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Gives the end position that bounds the read loop.
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields missing from the parcel keep these defaults, 0 or null.
        int version = 0;
        int userId = 0;
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        // Dispatch goes by field id, so a repeated id keeps its last value, and ids other than 1
        // to 4 are skipped rather than failing the read.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int field = SafeParcelReader.getFieldId(header);
            if (field == 1) {
                version = SafeParcelReader.readInt(in, header);
            } else if (field == 2) {
                account = SafeParcelReader.readParcelable(in, header, Account.CREATOR);
            } else if (field == 3) {
                userId = SafeParcelReader.readInt(in, header);
            } else if (field != 4) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                signInAccount = SafeParcelReader.readParcelable(in, header, GoogleSignInAccount.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new AuthAccountRequest(version, account, userId, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
