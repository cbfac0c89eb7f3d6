/*
 * Fills builders from the Play Billing internal package with integer fields, then casts the result
 * of each final f() call to the declared return type. Each method makes fresh builders on every
 * call, so the objects it returns share no builder state.
 */
package app.billing;

public final class BillingProtoFactory {
    /**
     * errorCode goes into the nested item together with two values from billingResult, while responseCode is
     * set on the outer message.
     */
    public static com.google.android.gms.internal.play_billing.d4_2 createPurchaseRequest(int errorCode, int responseCode, com.android.billingclient.api.BillingResult billingResult) {
        com.google.android.gms.internal.play_billing.c4_2 builder = com.google.android.gms.internal.play_billing.d4_2.y();
        com.google.android.gms.internal.play_billing.j4_2 itemBuilder = com.google.android.gms.internal.play_billing.l4_2.x();
        itemBuilder.m(billingResult.b());
        itemBuilder.l(billingResult.a());
        itemBuilder.o(errorCode);
        builder.l(itemBuilder);
        builder.m(responseCode);
        return (com.google.android.gms.internal.play_billing.d4_2) builder.f();
    }

    /**
     * Unlike createPurchaseRequest, only errorCode is set here, with no BillingResult values and
     * no nested item.
     */
    public static com.google.android.gms.internal.play_billing.h4_2 createResponse(int errorCode) {
        com.google.android.gms.internal.play_billing.g4_2 builder = com.google.android.gms.internal.play_billing.h4_2.x();
        builder.l(errorCode);
        return (com.google.android.gms.internal.play_billing.h4_2) builder.f();
    }
}
