/*
 * Parcelable request that carries an account, a user id and a sign-in account, written as
 * safe-parcel fields 1 to 4 (version, account, user id, sign-in account). writeToParcel writes it,
 * and AuthAccountRequestCreator reads it back using the same field ids. The public constructor
 * fixes the version at 2; the package-private one lets the creator restore whatever version was
 * read.
 */
package gms.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AuthAccountRequest extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<AuthAccountRequest> CREATOR;
    private final Account account;
    private final GoogleSignInAccount signInAccount;
    private final int userId;
    private final int version;

    static {
        CREATOR = new AuthAccountRequestCreator();
    }

    AuthAccountRequest(int version, Account account, int userId, GoogleSignInAccount signInAccount) {
        super();
        this.version = version;
        this.account = account;
        this.userId = userId;
        this.signInAccount = signInAccount;
    }

    public AuthAccountRequest(Account account, int userId, GoogleSignInAccount signInAccount) {
        this(2, account, userId, signInAccount);
    }

    public Account getAccount() {
        return this.account;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.signInAccount;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header opened here is closed by finishObjectHeader, which records where the object
        // ends for the reader's validateObjectHeader.
        int header = safeparcel.SafeParcelWriter.beginObjectHeader(out);
        // These field ids must match the ones AuthAccountRequestCreator dispatches on.
        safeparcel.SafeParcelWriter.writeInt(out, 1, version);
        safeparcel.SafeParcelWriter.writeParcelable(out, 2, getAccount(), flags, false);
        safeparcel.SafeParcelWriter.writeInt(out, 3, getUserId());
        safeparcel.SafeParcelWriter.writeParcelable(out, 4, getSignInAccount(), flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(out, header);
    }
}
