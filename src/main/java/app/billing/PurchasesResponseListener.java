package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the result of a purchases query.
 */
public interface PurchasesResponseListener {
    /**
     * purchasesList belongs to the query that billingResult describes.
     */
    void onPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchasesList);
}
