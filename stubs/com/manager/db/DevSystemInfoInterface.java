/*
 * Stand-in for the camera SDK's interface com.manager.db.DevSystemInfoInterface (system-info part
 * of the device registry; its accessors are declared in DevDataCenterInerface).
 */
package com.manager.db;

public interface DevSystemInfoInterface {
}
