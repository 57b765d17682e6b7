package com.ralroro.shop.Model;

/**
 * A customer-service chat message. type "0" is from the agent, "1" from the user; image "0" means
 * content is text, otherwise content is an image URL.
 */
public class KeFuMessageModel {

    private String type;
    private String name;
    private String avatar;
    /**
     * gmt_create stays the string that was sent; no time parsing happens in the model.
     */
    private String gmt_create;
    private String image;
    /**
     * Text or an image URL depending on image, so check image before showing it.
     */
    private String content;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
