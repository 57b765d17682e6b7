/*
 * Holds one review as parsed from JSON: the reviewer's name and avatar, the creation time, the
 * text and an optional list of attachments. Every value is a read-only String kept as received.
 */
package com.ralroro.shop.Model;

import java.util.List;

public class ReviewModel {

    private String realname;
    private String avatar;
    private String gmt_create;
    private String content;
    /**
     * Null rather than empty when the review has no attachments in the JSON.
     */
    private List<ImagesBean> images;

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public String getContent() {
        return content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * A review attachment: type "VIDEO" plays video_url, anything else shows thumb.
     */
    public static class ImagesBean {

        private String type;
        private String video_url;
        private String thumb;

        public String getType() {
            return type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
