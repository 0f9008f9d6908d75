/*
 * Contract for an ad provider: setup, banner loading and view, priority, availability checks and
 * interstitial display.
 */
package org.cocos2dx.cpp.ad;

import android.app.Activity;
import android.view.View;

public interface IAdView {
    void init(Activity activity);

    void loadBannerAd();

    int getPriority();

    View getBannerAdView();

    boolean isHaveBannerAd();

    boolean isHaveInterstitialAd();

    void showIntertitialAd();

    void refreshRemoveInfos();
}
