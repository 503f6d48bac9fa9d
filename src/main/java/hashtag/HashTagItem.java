package hashtag;

/**
 * One hashtag category: its title and its picture.
 */
public class HashTagItem {

    String title;
    int image;

    public HashTagItem(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
