package com.ralroro.shop.Tools.BannerUtil;

/**
 * One banner page: a picture URL, or a video URL when isMovie is true.
 */
public class CustomData {

    private String url;
    private String name;
    private boolean isMovie;

    /**
     * Fields are fixed at construction; there are no setters.
     */
    public CustomData(String url, String name, boolean isMovie) {
        this.url = url;
        this.name = name;
        this.isMovie = isMovie;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMovie() {
        return isMovie;
    }
}
