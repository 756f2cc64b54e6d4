/*
 * Stand-in for the camera SDK's manager interface com.manager.base.IBaseManager (marker of the
 * SDK's managers; the project calls none of its members).
 */
package com.manager.base;

public interface IBaseManager {
}
