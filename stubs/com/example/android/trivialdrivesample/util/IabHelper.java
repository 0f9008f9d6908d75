// Stand-in for the billing helper (the billing service is not served here). It answers unpaid: nothing is owned
// and a purchase flow fails, unless a test's own call to paid(sku) makes that SKU owned until it is consumed.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    private static Set<String> owned = new HashSet<>();
    private int requestCode = -1;
    private String sku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static void paid(String sku) {
        owned.add(sku);
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Reports success at once. The real helper first binds the billing service, and its other
     * calls throw IllegalStateException until setup succeeds, a check absent here.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    /**
     * Answers synchronously, whereas the real helper queries on a background thread.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String ownedSku : owned) {
            inventory.purchases.put(ownedSku, new Purchase(ownedSku));
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    // Asks the store's purchase screen; its answer comes back through handleActivityResult.
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        this.requestCode = requestCode;
        this.sku = sku;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("purchase").putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        this.requestCode = -1;
        if (resultCode == Activity.RESULT_OK && owned.contains(sku)) {
            purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
        } else {
            purchaseListener.onIabPurchaseFinished(new IabResult(1, "Not paid"), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        owned.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(0, "Consumed"));
    }
}
