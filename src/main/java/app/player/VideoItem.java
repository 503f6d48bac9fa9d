/*
 * Plain video record used for list rows, favorites and playback. Gson serializes its fields, so
 * selected and checked are saved along with a favorite.
 */
package app.player;

public class VideoItem {
    private String thumbnail, author;
    private String title, subtitle,views;
    private String size;
    private long duration;
    private boolean selected = false, checked = false;
    private String path;

    /**
     * Leaves subtitle, views, size and path null and duration 0, while title, thumbnail and author
     * start as empty strings.
     */
    public VideoItem() {
        this.title = "";
        this.thumbnail = "";
        this.author = "";
    }

    /**
     * Arguments start with title, then thumbnail. The list adapter builds its placeholder rows by
     * passing empty strings and zero here.
     */
    public VideoItem(String title, String thumbnail, String author,String subtitle,String views,String size , long duration, String path) {
        this.thumbnail = thumbnail;
        this.author = author;
        this.title = title;
        this.subtitle = subtitle;
        this.views = views;
        this.size = size;
        this.duration = duration;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getAuthor() {
        return author;
    }

    public String getViews() {
        return views;
    }

    /**
     * The stored long is widened to float on return.
     */
    public float getDuration() {
        return duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
