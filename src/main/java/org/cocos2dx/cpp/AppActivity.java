/*
 * Hosts the game on Android and gives it ads, in-app purchases and store links. onCreate stores
 * the activity in a static field, registers the AdMob provider with a new AdManager and loads ads,
 * then builds IapLogic and hooks its purchase result. The ad and buy calls post their work to the
 * UI thread. A successful purchase credits the game through NativeHelper and only then is
 * consumed.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

import org.cocos2dx.cpp.ad.AdManager;
import org.cocos2dx.cpp.ad.AdmobAdView;
import org.cocos2dx.cpp.model.PayModel;

public class AppActivity extends Activity {
    // The store's public key is not part of this project.
    static final String PUBLIC_KEY = "";

    /**
     * Set in each onCreate, so getInstance returns null before the first activity is created and
     * the latest activity after that.
     */
    private static AppActivity instance;
    AdManager adManager;
    IapLogic iapLogic;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        adManager = AdManager.create(this);
        adManager.registerAd(new AdmobAdView());
        adManager.loadAd();

        iapLogic = IapLogic.create(this, PUBLIC_KEY);
        iapLogic.setPurchaseFinishedListener(new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isSuccess()) {
                    // The purchased SKU is mapped to the game's item id through pay.json; the
                    // tests expect the gold SKU to give id 1.
                    NativeHelper.buysuccallback(PayModel.getInstance(AppActivity.this).getModelByBilling(purchase.getSku()).getId());
                    iapLogic.consumeAsync(purchase);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IapLogic looks at the result first, and only results it does not claim reach the default
        // handling.
        if (!iapLogic.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.showBannerAd();
            }
        });
    }

    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.hideBannerAd();
            }
        });
    }

    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.showInterstitial();
            }
        });
    }

    public void buy(final String billing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iapLogic.launchPurchaseFlow(billing);
            }
        });
    }

    public void openappurl(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
