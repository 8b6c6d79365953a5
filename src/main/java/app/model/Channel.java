/*
 * Holds one title as the lists, the favourites and the watch history carry it, and its setters and
 * getters do no checking. Every field but id is a String, numbers included, so values pass
 * unchanged into intent extras such as Duration.
 */
package app.model;

public class Channel {
    private int id;
    /**
     * duration is the saved playback position and durationFull the video's length, both in
     * milliseconds as ampiburit writes them; the home row shows 30 of 120 as 25 percent progress.
     */
    private String title, rating, views, image, imageBackground, subtitle, duration, durationFull;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationFull() {
        return durationFull;
    }

    public void setDurationFull(String durationFull) {
        this.durationFull = durationFull;
    }
}
