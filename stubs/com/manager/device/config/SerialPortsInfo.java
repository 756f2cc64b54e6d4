/*
 * Stand-in for the camera SDK bean com.manager.device.config.SerialPortsInfo: payload of a
 * serial-port command (port type and data).
 */
package com.manager.device.config;

public class SerialPortsInfo {
    public int serialPortType;
    public byte[] data;
}
