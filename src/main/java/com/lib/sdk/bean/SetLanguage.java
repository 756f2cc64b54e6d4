/*
 * Holds one language string, which stays null until set and is never checked.
 */
package com.lib.sdk.bean;

public class SetLanguage {
    public String mLanguage;

    public String getLanguage() {
        return this.mLanguage;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }
}
