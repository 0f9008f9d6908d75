/*
 * Wraps an IabHelper for in-app billing: create builds the helper with the given public key and
 * starts its asynchronous setup, and a successful setup triggers an inventory query. If that query
 * finds an owned gold purchase, the item is credited through NativeHelper and then consumed. New
 * purchases go through launchPurchaseFlow with the listener set beforehand, and the hosting
 * activity must pass its results to handleActivityResult so the helper can finish the flow. The
 * consume listener does nothing, so consume results are not checked.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import org.cocos2dx.cpp.model.PayModel;

public class IapLogic {

    Activity ctx;
    IabHelper mHelper;
    String base64EncodePublicKey;
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;

    /**
     * Request code that marks the purchase activity, so that handleActivityResult lets the helper
     * match the returned result to this flow.
     */
    static final int RC_REQUEST = 10001;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            // The callback can arrive after the helper is gone, so it stops early; a failed query
            // also ends here without crediting anything.
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            // An owned, not yet consumed gold purchase is credited and then consumed.
            String goldskuid="org.xxforest.game.block2030.gold";
            Purchase goldPurchase = inventory.getPurchase(goldskuid);
            if(goldPurchase!=null){
                System.out.println("--------------------------consumeAsync-------------------------------"+result.getMessage());
                // Credits the id of the PayModel entry mapped to this sku before consuming, so the
                // credit happens even if the later consume fails.
                NativeHelper.buysuccallback(PayModel.getInstance(ctx).getModelByBilling(goldskuid).getId());
                mHelper.consumeAsync(inventory.getPurchase(goldskuid), mConsumeFinishedListener);
            }

        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            };

    public static IapLogic create(Activity activity, String publicKey) {
        return new IapLogic().init(activity, publicKey);
    }

    private IapLogic init(Activity activity, String publicKey) {
        ctx = activity;
        base64EncodePublicKey = publicKey;

        mHelper = new IabHelper(ctx, publicKey);
        mHelper.enableDebugLogging(false);
        // Setup finishes asynchronously, and the inventory is queried only when it succeeds and
        // the helper still exists.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess() && mHelper != null) {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });

        return this;
    }

    public void setPurchaseFinishedListener(IabHelper.OnIabPurchaseFinishedListener listener) {
        purchaseFinishedListener = listener;
    }

    /**
     * Passes whatever listener setPurchaseFinishedListener stored, so that setter must run first
     * or the flow gets null.
     */
    public void launchPurchaseFlow(String billing) {
        mHelper.launchPurchaseFlow(ctx, billing, RC_REQUEST, purchaseFinishedListener);
    }

    public void consumeAsync(Purchase purchase) {
        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    }

    /**
     * Returns the helper's answer, where true means the result belonged to the purchase flow and
     * was handled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

}
