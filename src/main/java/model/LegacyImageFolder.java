package model;

/**
 * The folder picker's entry below API 30, where a folder is known by its directory path.
 */
public class LegacyImageFolder extends ImageFolder {

    public String getFolderPath() {
        return getPath();
    }

    public void setFolderPath(String folderPath) {
        setPath(folderPath);
    }
}
