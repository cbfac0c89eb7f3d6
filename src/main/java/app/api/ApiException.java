/*
 * A checked exception that keeps a Status and takes its message from that status's numeric code
 * and text.
 */
package app.api;

import com.google.android.gms.common.api.Status;

/**
 * Exception carrying a failure status.
 */
public class ApiException extends Exception {

    /**
     * The status associated with this failure.
     */
    protected final Status status;

    public ApiException(Status status) {
        super(describe(status));
        this.status = status;
    }

    /**
     * Joins status.n() and status.p() as "code: text" and turns a null text into empty, so 7 with
     * null gives "7: ".
     */
    private static String describe(Status status) {
        int statusCode = status.n();
        String statusMessage = status.p() != null ? status.p() : "";
        return new StringBuilder(String.valueOf(statusMessage).length() + 13).append(statusCode).append(": ").append(statusMessage).toString();
    }
}
