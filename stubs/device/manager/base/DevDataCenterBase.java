/*
 * Stand-in for the camera SDK's base interface device.manager.base.DevDataCenterBase of its
 * device registry (the project calls no member of it beyond DevDataCenterInerface).
 */
package device.manager.base;

public interface DevDataCenterBase {
}
