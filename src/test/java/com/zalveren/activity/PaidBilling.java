/*
 * The builder's calls are intercepted: setListener keeps the listener in this shadow instance and
 * returns the real builder so that chained calls continue, and build hands that listener to a new
 * Client. Client answers every call synchronously with OK, except launchBillingFlow, which posts
 * its purchase to the main looper, so a test has to idle the looper before the listener sees it.
 * The remaining calls return empty results or do nothing.
 */
package com.zalveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test-only shadow that sets billing to "paid": the builder hands out a client whose setup is OK,
 * which returns the SKU details asked for and, on launchBillingFlow, sends OK and a purchase to
 * the PurchasesUpdatedListener. Only a test naming it in @Config(shadows = ...) gets it.
 * (BillingClientImpl itself cannot be shadowed: Robolectric 4.18.1 fails to instrument it, as one
 * of its constructors jumps from its catch block back to before its this(...) call.)
 */
@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class PaidBilling {

    /**
     * Robolectric injects the builder being shadowed here; it is returned from setListener so that
     * a chain such as setListener(...).build() stays on the real builder.
     */
    @RealObject
    private BillingClient.Builder builder;
    /**
     * Held per shadow instance, so each builder passes on only the listener it was given, and that
     * listener stays null if setListener is never called.
     */
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener purchasesListener) {
        listener = purchasesListener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        // The real build never runs, so no real billing client is created and the store is never
        // contacted.
        return new Client(listener);
    }

    /**
     * Builds a new result each time, with only the response code set.
     */
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    private static final class Client extends BillingClient {
        private final PurchasesUpdatedListener listener;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Answers at once, on the calling thread, so setup is finished before startConnection
            // returns.
            stateListener.onBillingSetupFinished(ok());
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
            List<SkuDetails> details = new ArrayList<>();
            try {
                // Produces one SkuDetails per requested SKU, in request order, each of type subs
                // priced "EUR 9.99". For example, asking for two SKUs gives two entries with the
                // same price, which is why the yearly price text in SignupActivityTest reads "EUR
                // 9.99". An empty request gives an empty list, still with OK.
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"EUR 9.99\"}"));
                }
            } catch (JSONException e) {
                // The JSON is built from a fixed template, so a parse failure is rethrown
                // unchecked to fail the test rather than being passed on.
                throw new AssertionError(e);
            }
            detailsListener.onSkuDetailsResponse(ok(), details);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // As from the store's purchase sheet: the result comes later, on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // The same purchase, product monthly0001 with token token-1, is sent for any
                    // params, in a list of exactly one.
                    listener.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1234\","
                            + "\"packageName\":\"com.zalveren\",\"productId\":\"monthly0001\",\"purchaseTime\":1700000000000,"
                            + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"autoRenewing\":true}", "signature")));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            });
            // OK comes back before the listener runs; the purchase only arrives when the posted
            // task is run.
            return ok();
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return ok();
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // No existing purchases are reported, with an OK result.
            return new Purchase.PurchasesResult(ok(), Collections.emptyList());
        }

        /**
         * This and the overrides below are empty, so their listeners are never called back.
         */
        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) {
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        }
    }
}
