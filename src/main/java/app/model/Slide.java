/*
 * Holds one slider entry: the banner is a path that SliderFragment loads with an https prefix,
 * while the url is parsed and opened unchanged on tap.
 */
package app.model;

import java.io.Serializable;

/**
 * One slider banner; Serializable so that the list travels in the slider fragment's arguments.
 */
public class Slide implements Serializable {
    private String title, banner, url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
