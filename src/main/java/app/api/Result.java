package app.api;

import com.google.android.gms.common.api.Status;

/**
 * Provides access to the status.
 */
public interface Result {


        /**
         * Being the single abstract method, this lets Result be implemented with a lambda.
         */
        Status getStatus();

}
