/*
 * Keeps the registered ad networks and shows at most one banner at a time, bottom-centre by
 * default. showBannerAd picks a network with a loaded banner by weighted random choice and swaps
 * its view into the activity in place of the old one. A background thread posts a refresh to the
 * handler every minute and re-picks the banner while it is meant to be visible. hideBannerAd
 * clears that flag so the refresh stops showing it. Interstitials go to a network with a loaded
 * interstitial, otherwise to the banner pick.
 */
package org.cocos2dx.cpp.ad;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class AdManager {
    private List<IAdView> adviews = new LinkedList<>();
    private Activity activity;
    private Handler handler;
    private boolean bannerAdVisible;
    private Random random = new Random(System.currentTimeMillis());
    private FrameLayout.LayoutParams layoutParams;
    private int bannerGravity;
    private View curAdview;

    private AdManager init(Activity activity) {
        this.activity = activity;

        // new Handler() binds to the calling thread's looper, so create must run on a thread with
        // a Looper, such as the UI thread, where the posted refresh then runs.
        handler = new Handler();

        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        bannerGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.gravity = bannerGravity;
        layoutParams.setMargins(0, 0, 0, 0);

        // Every minute, refresh the ad views on the UI thread and re-pick the banner if it is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (IAdView adView : adviews) {
                                    if (adView != null) {
                                        try {
                                            adView.refreshRemoveInfos();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (bannerAdVisible) {
                                    showBannerAd();
                                }
                            }
                        });

                        // Waits 60000 ms, one minute, between posts; exceptions are logged and the
                        // loop never ends.
                        Thread.sleep(60000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        return this;
    }

    public static AdManager create(Activity activity) {
        return new AdManager().init(activity);
    }

    public void loadAd() {
        for (IAdView adview : adviews) {
            if (adview != null) {
                try {
                    adview.loadBannerAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each network is initialised with the activity before it is added, so registration has to
     * follow create.
     */
    public void registerAd(IAdView adview) {
        adview.init(activity);
        adviews.add(adview);
    }

    public void showBannerAd() {
        showBannerAd(bannerGravity);
    }

    public void showBannerAd(int gravity) {
        bannerGravity = gravity;
        bannerAdVisible = true;

        IAdView needShowAd = getNeedShowAd();

        // The view is swapped only when the pick differs from the shown view; the old one is
        // removed from its parent first so only one banner stays attached.
        if (needShowAd != null && curAdview != needShowAd.getBannerAdView()) {
            if (curAdview != null) {
                ViewGroup vg = (ViewGroup) curAdview.getParent();
                vg.removeView(curAdview);
                curAdview = null;
            }
            layoutParams.gravity = gravity;
            curAdview = needShowAd.getBannerAdView();
            curAdview.setVisibility(View.VISIBLE);
            activity.addContentView(curAdview, layoutParams);
        } else if (needShowAd != null) {
            curAdview.setVisibility(View.VISIBLE);
        }
    }

    // Picks one of the ads with a loaded banner, weighted by priority.
    @Nullable
    private IAdView getNeedShowAd() {
        IAdView needShowAd = null;
        List<IAdView> canShowAds = new LinkedList<>();
        int totalPirority = 0;
        for (IAdView adview : adviews) {
            if (adview != null && adview.isHaveBannerAd()) {
                canShowAds.add(adview);
                totalPirority += adview.getPriority();
            }
        }
        if (canShowAds.size() > 1) {
            // Example with priorities 100 and 50: randomVal is drawn from 0 to 149. Subtracting
            // 100 goes negative for values 0 to 99, which picks the first network. Otherwise the
            // first is kept as a fallback and subtracting 50 picks the second, giving odds of 100
            // to 50.
            int randomVal = random.nextInt(totalPirority);
            for (IAdView adView : canShowAds) {
                randomVal -= adView.getPriority();
                if (needShowAd == null || randomVal < 0) {
                    needShowAd = adView;
                    if (randomVal < 0) {
                        break;
                    }
                }
            }
        } else if (canShowAds.size() != 0) {
            needShowAd = canShowAds.get(0);
        }
        return needShowAd;
    }

    /**
     * The view stays attached and is only set to GONE, so showing it again needs no re-adding.
     */
    public void hideBannerAd() {
        bannerAdVisible = false;

        if (curAdview != null) {
            curAdview.setVisibility(View.GONE);
        }
    }

    public void showInterstitial() {
        IAdView needShowAd = null;
        // The loop does not break, so the last registered network with a loaded interstitial wins.
        for (IAdView adview : adviews) {
            if (adview != null && adview.isHaveInterstitialAd()) {
                needShowAd = adview;
            }
        }
        if (needShowAd == null) {
            needShowAd = getNeedShowAd();
        }
        if (needShowAd != null) {
            needShowAd.showIntertitialAd();
        }
    }
}
