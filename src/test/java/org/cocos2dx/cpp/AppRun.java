/*
 * Runs under JUnit but only prints what each JniHelper call returns. Nothing is asserted.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Android would, then calls JniHelper as the game would: -Dcalls="name arg;name arg".
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        shadowOf(getMainLooper()).idle();
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 keeps spaces inside the argument, so "showad a b" calls showad with
            // "a b".
            String[] words = call.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            // Reflection needs a public static JniHelper method that takes one String. An unknown
            // name throws NoSuchMethodException and ends the run.
            Object result = JniHelper.class.getMethod(words[0], String.class).invoke(null, arg);
            // Runs the UI-thread work a call posted before the result is printed.
            shadowOf(getMainLooper()).idle();
            System.out.println(call.trim() + " -> " + result);
        }
    }
}
