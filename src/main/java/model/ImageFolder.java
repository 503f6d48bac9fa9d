package model;

import java.util.ArrayList;

/**
 * One media-store image bucket as the folder picker lists it: its name, the path of an image in
 * it, its image paths, the image shown as its thumbnail and its image count.
 */
public class ImageFolder {

    String folderName;
    String path;
    ArrayList<String> imagePaths = new ArrayList<>();
    String thumbnailPath;
    int count;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }
}
