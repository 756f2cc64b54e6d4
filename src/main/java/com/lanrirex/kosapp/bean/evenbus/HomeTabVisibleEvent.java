/*
 * Message carrying one public visible flag, fixed by the constructor argument.
 */
package com.lanrirex.kosapp.bean.evenbus;

public class HomeTabVisibleEvent {
    public boolean visible;

    public HomeTabVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
