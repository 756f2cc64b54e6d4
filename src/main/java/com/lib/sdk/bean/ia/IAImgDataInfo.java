/*
 * Carries one image as raw I420 bytes together with its pixel width and height, each reachable
 * through the public field or its matching accessor.
 */
package com.lib.sdk.bean.ia;

public class IAImgDataInfo {
    /**
     * Stored by reference, and nothing ties its length to the dimensions; I420 needs
     * width*height*3/2 bytes, so 640x480 needs 460800.
     */
    public byte[] i420Data;

    public int imgHeight;

    public int imgWidth;

    public byte[] getI420Data() {
        return this.i420Data;
    }

    public int getImgHeight() {
        return this.imgHeight;
    }

    public int getImgWidth() {
        return this.imgWidth;
    }

    public void setI420Data(byte[] i420Data) {
        this.i420Data = i420Data;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
}
