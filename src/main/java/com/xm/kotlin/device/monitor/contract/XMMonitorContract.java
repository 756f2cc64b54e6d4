/*
 * View callbacks for play-state changes and the hosting Activity.
 */
package com.xm.kotlin.device.monitor.contract;

import android.app.Activity;

public interface XMMonitorContract {

    interface IXMMonitorView {
        void onPlayState(int playState);

        Activity getActivity();
    }
}
