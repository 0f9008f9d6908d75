// Stand-in for the native game under Robolectric: keeps and prints each gold id the game is credited.
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(NativeHelper.class)
public class ShadowNativeHelper {
    public static List<Integer> credited = new ArrayList<>();

    @Implementation
    public static void buysuccallback(int id) {
        credited.add(id);
        System.out.println("game credited: " + id);
    }
}
