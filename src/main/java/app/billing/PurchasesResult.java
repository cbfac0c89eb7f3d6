package app.billing;

import java.util.List;

/**
 * Value object holding a billing result together with a list of purchases.
 */
public final class PurchasesResult {

    /**
     * A raw List, so elements have no compile-time type; it is stored exactly as given, with no
     * null check.
     */
    private final List purchases;
    private final com.android.billingclient.api.BillingResult result;

    /**
     * Constructs the object with specified result and list of purchases.
     */
    public PurchasesResult(com.android.billingclient.api.BillingResult result, List purchases) {
        this.purchases = purchases;
        this.result = result;
    }

    /**
     * Returns the list of purchases.
     */
    public final List getPurchases() {
        return this.purchases;
    }

    /**
     * Returns the billing result of the request.
     */
    public final com.android.billingclient.api.BillingResult getResult() {
        return this.result;
    }
}
