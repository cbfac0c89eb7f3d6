/*
 * Defers launching an activity for a result: the intent, host activity and request code are
 * captured when it is built, and start does nothing when the intent is null. The result returns to
 * that activity under requestCode.
 */
package gms.signin;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends Starter {

    private final int requestCode;
    private final Intent intent;
    private final Activity activity;

    ActivityStarter(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void start() {
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
