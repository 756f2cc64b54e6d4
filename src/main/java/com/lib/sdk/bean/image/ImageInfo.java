/*
 * Models an image response as a small tree: a parameter block with the response media type, a list
 * of media entries that each pair a data string with a profile naming its type, and an empty extra
 * block. Getters return and setters store the same object references, so a change made through one
 * path is seen through the other.
 */
package com.lib.sdk.bean.image;

import java.util.List;

public class ImageInfo {
    public ExtraBean extra;
    /**
     * May be null or empty, so callers walking it must check before indexing.
     */
    public List<MediaInfoListBean> media_info_list;
    public ParameterBean parameter;

    public ExtraBean getExtra() {
        return extra;
    }

    public List<MediaInfoListBean> getMedia_info_list() {
        return media_info_list;
    }

    public ParameterBean getParameter() {
        return parameter;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setMedia_info_list(List<MediaInfoListBean> media_info_list) {
        this.media_info_list = media_info_list;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    /**
     * Declares no members, so it carries no data.
     */
    public static class ExtraBean {
    }

    public static class ParameterBean {
        public String rsp_media_type;

        public String getRsp_media_type() {
            return rsp_media_type;
        }

        public void setRsp_media_type(String rsp_media_type) {
            this.rsp_media_type = rsp_media_type;
        }
    }

    public static class MediaInfoListBean {
        /**
         * Kept as a String; nothing in this class decodes it or checks it against the profile's
         * media_data_type.
         */
        public String media_data;
        public MediaProfilesBean media_profiles;

        public String getMedia_data() {
            return media_data;
        }

        public MediaProfilesBean getMedia_profiles() {
            return media_profiles;
        }

        public void setMedia_data(String media_data) {
            this.media_data = media_data;
        }

        public void setMedia_profiles(MediaProfilesBean media_profiles) {
            this.media_profiles = media_profiles;
        }

        public static class MediaProfilesBean {
            public String media_data_type;

            public String getMedia_data_type() {
                return media_data_type;
            }

            public void setMedia_data_type(String media_data_type) {
                this.media_data_type = media_data_type;
            }
        }
    }
}
