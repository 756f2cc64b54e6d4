/*
 * Checks the Wi-Fi distribution frame built from an SSID, a password and a mode, and the
 * encryption code derived from a scan capabilities string.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WIFIDistributionUtilTest {

    @Test
    public void framesSsidAndPasswordWithLengthsModeAndChecksum() {
        String frame = WIFIDistributionUtil.getInstance().combineWIFISSID("ab", "1", 3, "");
        // header, payload length 6, "ab" (2 bytes), "1" (1 byte), mode 3, checksum of all bytes
        String body = "8B8B0101000200" + "0006" + "02" + "6162" + "01" + "31" + "03";
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        // The frame ends in one checksum byte, the sum of every byte before it modulo 256, written
        // as two uppercase hex digits.
        assertEquals(body + String.format("%02X", sum % 256), frame);
    }

    @Test
    public void encryptionCodeFollowsTheCapabilities() {
        // Mixed WPA and WPA2 gets a code of its own, and the WPA3 entries win over the WPA2 entry
        // listed beside them.
        assertEquals(4, WIFIDistributionUtil.getWifiEncrypt("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(3, WIFIDistributionUtil.getWifiEncrypt("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(7, WIFIDistributionUtil.getWifiEncrypt("[WPA2-PSK-CCMP][RSN-PSK+SAE-CCMP][WPA3-PSK]"));
        assertEquals(5, WIFIDistributionUtil.getWifiEncrypt("[WPA2-ENTERPRISE-CCMP]"));
        assertEquals(2, WIFIDistributionUtil.getWifiEncrypt("[WPA-PSK-TKIP][ESS]"));
        assertEquals(1, WIFIDistributionUtil.getWifiEncrypt("[WEP]"));
        assertEquals(0, WIFIDistributionUtil.getWifiEncrypt("[ESS]"));
    }
}
