/*
 * Carries a single int from the poster to whoever updates the service tab badge.
 */
package com.lanrirex.kosapp.bean.evenbus;

/**
 * Event: new badge number of the service tab.
 */
public class HomeTabServiceNumEvent {
    public int num;

    public HomeTabServiceNumEvent(int num) {
        this.num = num;
    }
}
