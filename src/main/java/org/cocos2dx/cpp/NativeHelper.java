/*
 * Gives Java one native call that credits a purchased item id to the game.
 */
package org.cocos2dx.cpp;

public class NativeHelper {
    public static native void buysuccallback(int id);
}
