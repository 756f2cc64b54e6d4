/*
 * Stand-in for the camera SDK's inertia animation com.xmgl.vrsoft.GrandAnimation of a VR view.
 * The caller stops it under its obfuscated name a() (the real name is not known).
 */
package com.xmgl.vrsoft;

public class GrandAnimation {
    private boolean running = true;

    public void a() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
