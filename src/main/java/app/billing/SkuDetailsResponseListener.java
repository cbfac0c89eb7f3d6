package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the result of a SKU details query.
 */
@Deprecated
public interface SkuDetailsResponseListener {
    /**
     * skuDetailsList belongs to the query that billingResult describes.
     */
    void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
