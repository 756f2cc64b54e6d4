/*
 * Pairs two lists of format-enable beans, one for main and one for extra, both null until set.
 */
package com.lib.sdk.bean;

import java.util.List;

public class SimplifyEncodeEnableBean {
    public List<ExtraFormatEnableBean> extraFormat;
    public List<MainFormatEnableBean> mainFormat;

    public List<ExtraFormatEnableBean> getExtraFormat() {
        return this.extraFormat;
    }

    public List<MainFormatEnableBean> getMainFormat() {
        return this.mainFormat;
    }

    /**
     * Setters store the given list reference uncopied, so changes through either reference are
     * shared.
     */
    public void setExtraFormat(List<ExtraFormatEnableBean> extraFormat) {
        this.extraFormat = extraFormat;
    }

    public void setMainFormat(List<MainFormatEnableBean> mainFormat) {
        this.mainFormat = mainFormat;
    }
}
