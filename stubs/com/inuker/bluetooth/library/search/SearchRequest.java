/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.search.SearchRequest: the phases of a
 * search (classic or BLE, with their durations).
 */
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    public static final int CLASSIC = 1;
    public static final int BLE = 2;

    /** {type, duration ms} per phase. */
    private final List<int[]> phases;

    private SearchRequest(List<int[]> phases) {
        this.phases = phases;
    }

    public List<int[]> getPhases() {
        return phases;
    }

    public static class Builder {
        private final List<int[]> phases = new ArrayList<>();

        public Builder searchBluetoothClassicDevice(int duration) {
            phases.add(new int[]{CLASSIC, duration});
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration) {
            phases.add(new int[]{BLE, duration});
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(phases);
        }
    }
}
