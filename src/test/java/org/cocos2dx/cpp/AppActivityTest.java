/*
 * Robolectric tests drive the activity through JniHelper's static calls, as the game would. They
 * check banner placement, interstitial reload, store intents, package queries and purchase
 * crediting, which is recorded in ShadowNativeHelper.credited. Purchases are answered by the
 * billing stub, where IabHelper.paid marks a SKU as owned. Before each test the credit list is
 * cleared, a fresh activity is set up, and the main looper is idled.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.cpp.ad.AdManager;
import org.cocos2dx.cpp.ad.AdmobAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The purchase assertions expect pay.json to map this SKU to id 1.
     */
    static final String GOLD = "org.xxforest.game.block2030.gold";
    AppActivity activity;

    @Before
    public void start() {
        // The list is static, so without this clear, credits would carry over from earlier tests.
        ShadowNativeHelper.credited.clear();
        activity = Robolectric.setupActivity(AppActivity.class);
        // Drains whatever setup posted to the main looper before any test acts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The content frame must hold exactly one child, the banner. Every caller therefore also
     * checks that no second view was added.
     */
    View banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return content.getChildAt(0);
    }

    @Test
    public void startHandsTheGameTheActivity() {
        assertSame(activity, JniHelper.getc(""));
    }

    @Test
    public void showadPutsTheBannerAtTheBottomCentre() {
        // The empty argument is ignored by these calls, which take a String only because of their
        // shared signature.
        JniHelper.showad("");
        assertTrue(banner() instanceof AdView);
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Both gravity flags are OR-ed, so the banner sits at the bottom, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
    }

    @Test
    public void hideadHidesTheBanner() {
        JniHelper.showad("");
        JniHelper.hidead("");
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void showinsertadShowsTheInterstitialAndLoadsAnother() {
        JniHelper.showinsertad("");
        // The stub's show clears its loaded flag, so the second show can only display if
        // dismissing led to a new load; two shown dialogs prove that.
        ShadowDialog.getLatestDialog().dismiss();
        JniHelper.showinsertad("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyLoadedBannerOfEqualPriorityIsPicked() {
        AdManager manager = AdManager.create(activity);
        for (int i = 0; i < 2; i++) {
            manager.registerAd(new AdmobAdView() {
                @Override
                public int getPriority() {
                    return 1;
                }
            });
        }
        manager.loadAd();
        Set<View> shown = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            // Each show must replace the previous banner, since banner() asserts a single child.
            // If the choice between the two were uniform, missing one in 30 calls would have
            // probability 2 × 0.5^30, about 2 in a billion.
            manager.showBannerAd();
            shown.add(banner());
        }
        assertEquals(2, shown.size());
    }

    @Test
    public void openappurlAndReviewOpenTheStorePage() {
        JniHelper.openappurl("com.example.other");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.other", intent.getDataString());
        // With an empty argument, review opens the app's own page, here org.cocos2dx.cpp.
        JniHelper.review("");
        assertEquals("market://details?id=org.cocos2dx.cpp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void packageNameAndInstalledPackages() {
        assertEquals("org.cocos2dx.cpp", JniHelper.getpackagename(""));
        // Installation is reported as the strings "1" and "0", not as a boolean.
        assertEquals("1", JniHelper.isinstall("org.cocos2dx.cpp"));
        assertEquals("0", JniHelper.isinstall("com.example.missing"));
    }

    /**
     * Buys the gold, then answers RESULT_OK to the purchase screen the stub started. The reply
     * goes through onActivityResult to IabHelper.handleActivityResult.
     */
    void buyAndAnswer() {
        JniHelper.buy(GOLD);
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void buyUnpaidCreditsNothing() {
        buyAndAnswer();
        // Without paid(GOLD), the stub reports "Not paid", so no credit is expected.
        assertEquals(Collections.emptyList(), ShadowNativeHelper.credited);
    }

    @Test
    public void buyPaidCreditsTheGoldOnceAndConsumesIt() {
        IabHelper.paid(GOLD);
        buyAndAnswer();
        // A second inventory query must not credit again. That holds only if the purchase was
        // consumed and the gold is no longer owned.
        activity.iapLogic.mHelper.queryInventoryAsync(activity.iapLogic.mGotInventoryListener);
        assertEquals(Arrays.asList(1), ShadowNativeHelper.credited);
    }

    @Test
    public void ownedGoldIsRestoredOnceAtStart() {
        IabHelper.paid(GOLD);
        activity = Robolectric.setupActivity(AppActivity.class);
        // The credit from the startup query is the only one expected, so this extra query must
        // find nothing left to restore.
        activity.iapLogic.mHelper.queryInventoryAsync(activity.iapLogic.mGotInventoryListener);
        assertEquals(Arrays.asList(1), ShadowNativeHelper.credited);
    }
}
