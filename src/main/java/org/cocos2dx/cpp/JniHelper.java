/*
 * Static string-in, string-out entry points that forward to the AppActivity singleton for ads,
 * store links, package checks and purchases. Most ignore their argument and return "ok", while
 * getpackagename and isinstall return real data.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageInfo;

public class JniHelper {
	public static String showad(String req) {
		AppActivity.getInstance().showAd();

		return "ok";
	}

	public static String hidead(String req) {
		AppActivity.getInstance().hideAd();

		return "ok";
	}

	public static String showinsertad(String req) {
		AppActivity.getInstance().showInterstitialAd();

		return "ok";
	}

	public static Context getc(String req) {
		return AppActivity.getInstance();
	}

	public static String openappurl(String req) {
		AppActivity.getInstance().openappurl(req);

		return "ok";
	}
	public static String getpackagename(String req) {
		return AppActivity.getInstance().getPackageName();
	}

	/**
	 * Opens the store link for this app by passing its own package name to openappurl.
	 */
	public static String review(String req) {
		AppActivity.getInstance().openappurl(AppActivity.getInstance().getPackageName());
		return "ok";
	}

	/**
	 * getPackageInfo throws when the package named by req is not installed; the exception is
	 * logged, packageInfo stays null and the answer is "0", otherwise "1".
	 */
	public static String isinstall(String req) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = AppActivity.getInstance().getPackageManager().getPackageInfo(req, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (packageInfo == null) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String buy(String billing) {
		AppActivity.getInstance().buy(billing);
		return "ok";
	}

}
