package app.api;

/**
 * Provides callbacks for scenarios that result in a failed attempt to connect the client to the
 * service.
 */
public interface ConnectionFailedListener {
    /**
     * Receives the same s2.b_2 type that AvailabilityException maps for each API.
     */
    void onConnectionFailed(s2.b_2 result);
}
