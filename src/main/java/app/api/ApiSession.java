/*
 * Holds a context, an API object, its options and its key, and turns them into client settings.
 * createSettings picks an account and scopes from the options, then adds the context's class and
 * package names. buildClient and createClientAdapter each build new settings from createSettings
 * on every call and share no other state.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import u2.a0_2;
import u2.t_2;

/**
 * Holds an API with its options and key, and builds clients for it.
 */
public class ApiSession<O extends t2.a_2.d_2> {

    private Context context;
    private t2.a_2<O> api;
    private O options;
    private a0_2<O> apiKey;
    private int clientId;

    public ApiSession(Context context, t2.a_2<O> api, O options, a0_2<O> apiKey) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.apiKey = apiKey;
    }

    /**
     * The account comes from a b_2 option with a non-null a() through n(), otherwise from an a_3
     * option through x0(), and otherwise stays null.
     */
    protected v2.c_2.a_2 createSettings() {

        v2.c_2.a_2 builder = new v2.c_2.a_2();
        GoogleSignInAccount account;
        Account gmsAccount = null;
        if (options instanceof t2.a_2.d_2.b_2 && (account = ((t2.a_2.d_2.b_2) options).a()) != null) {
            gmsAccount = account.n();
        } else if (options instanceof t2.a_2.d_2.a_3) {
            gmsAccount = ((t2.a_2.d_2.a_3) options).x0();
        }
        Set<Scope> scopes;
        // The test is repeated because account is not definitely assigned after the first chain;
        // scopes come only from a non-null sign-in account, so options of any other kind get an
        // empty set.
        if (options instanceof t2.a_2.d_2.b_2 && (account = ((t2.a_2.d_2.b_2) options).a()) != null) {
            scopes = account.Q();
        } else {
            scopes = Collections.emptySet();
        }
        v2.c_2.a_2 out = builder.c(gmsAccount);
        out = out.a(scopes);
        out = out.d(context.getClass().getName());
        out = out.e(context.getPackageName());
        return out;
    }

    public final int getClientId() {

        return clientId;
    }

    /**
     * The same callback fills both callback parameters of the factory that api.b() returns.
     */
    public t2.a_2.f_2 buildClient(Looper looper, u2.b_2.a_2<O> callback) {

        v2.c_2 clientSettings = createSettings().b();
        return api.b().a(context, looper, clientSettings, options, callback, callback);
    }

    /**
     * The adapter gets the context passed in here, but its settings still use the session's own
     * context through createSettings.
     */
    public t_2 createClientAdapter(Context context, Handler handler) {

        return new t_2(context, handler, createSettings().b());
    }

    public final a0_2<O> getApiKey() {

        return apiKey;
    }


}
