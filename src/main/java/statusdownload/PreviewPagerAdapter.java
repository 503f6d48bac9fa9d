/*
 * Builds each page when the pager asks for it, from the MediaItem at that position. Glide loads
 * the item's path into the preview image, and a match on the path's ending decides whether the
 * play button shows. A play click writes the path into the shared static FileUtils.videoPath
 * before starting the player, so the player reads whichever page was clicked last. Each page is
 * its own inflated view, which is why isViewFromObject compares by identity and destroyItem
 * removes the object as a view.
 */
package statusdownload;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IStatusPlayerActivity;

import java.util.ArrayList;

/**
 * One page per status in V_IPreviewActivity: the image (or a video's frame), and on a video a
 * play button that hands its URI to V_IStatusPlayerActivity through FileUtils.videoPath.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<MediaItem> items;

    public PreviewPagerAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_status_preview, container, false);
        String path = items.get(position).getPath();
        Glide.with(activity).load(path).into((ImageView) page.findViewById(R.id.previewImage));
        ImageView play = page.findViewById(R.id.playButton);
        // matchPattern returns "" when nothing matches, so an empty result means the path has no
        // video ending: "a/b.jpg" hides the button and "a/b.mp4" keeps it. The pattern is
        // case-sensitive, so "a/b.MP4" also hides it.
        if (FileUtils.matchPattern(path, "\\.(mp4|3gp|mkv|webm|mov|avi)$").isEmpty()) {
            play.setVisibility(View.GONE);
        } else {
            play.setOnClickListener(v -> {
                FileUtils.videoPath = path;
                activity.startActivity(new Intent(activity, V_IStatusPlayerActivity.class));
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
