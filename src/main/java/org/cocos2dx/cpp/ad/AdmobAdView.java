/*
 * Connects AdMob to IAdView with one smart banner and one interstitial. init sets priority to 100,
 * builds both ads and starts loading the interstitial, but the banner loads only when loadBannerAd
 * is called. The listener callbacks keep the haveBannerAd and haveIntertitialAd flags, which the
 * ad manager reads when choosing. The interstitial is reloaded after it is closed and after every
 * show call, so one is usually ready.
 */
package org.cocos2dx.cpp.ad;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdView implements IAdView {
    private AdView adView;
    private boolean haveBannerAd;
    private boolean haveIntertitialAd;
    int priority;
    private String bannerKey = "ca-app-pub-0000000000000000/0000000000";
    private String interstitialKey = "ca-app-pub-0000000000000000/0000000001";
    private InterstitialAd interstitial;

    @Override
    public void init(Activity activity) {
        priority=100;
        initBanner(activity);
        initIntertitial(activity);
    }

    private void initIntertitial(Activity activity) {
        // If init runs again, the existing interstitial is reused and only its listener is
        // replaced.
        if(interstitial==null){
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(interstitialKey);
        }
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                haveIntertitialAd=true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                haveIntertitialAd=false;
            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    private void initBanner(Activity activity) {
        adView = new AdView(activity);
        adView.setAdUnitId(bannerKey);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                haveBannerAd=false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                haveBannerAd=true;
            }
        });
    }

    @Override
    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public int getPriority() {
        // Reports 0 while no banner is loaded, so this network adds no weight to the banner
        // choice.
        return haveBannerAd?priority:0;
    }

    @Override
    public View getBannerAdView() {
        return adView;
    }

    @Override
    public boolean isHaveBannerAd() {
        return haveBannerAd;
    }
    @Override
    public boolean isHaveInterstitialAd() {
        return haveIntertitialAd;
    }

    @Override
    public void showIntertitialAd() {
        // Shows only if a load has finished; a new load is requested in either case.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void refreshRemoveInfos() {
        // Restores the priority to 100; nothing in this class lowers it.
        priority=100;
    }
}
