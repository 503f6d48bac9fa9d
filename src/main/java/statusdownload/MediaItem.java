/*
 * Holds one status file's URI string and a selection flag for a grid row. Only the path is written
 * to a Parcel, so a list sent to another activity arrives with every flag false.
 */
package statusdownload;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable
{
    private String path;
    /**
     * Public and also reached through the accessors; the fragment clears it directly on refresh.
     */
    public boolean selected = false;

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel p) {
            return new MediaItem(p);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public MediaItem(String s) {
        this.path = s;
    }
    public String getPath() {
        return this.path;
    }
    public boolean isSelected() {
        return this.selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }
    protected MediaItem(Parcel in) {
        this.path = in.readString();
    }
}
