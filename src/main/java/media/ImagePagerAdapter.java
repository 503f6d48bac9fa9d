/*
 * A PagerAdapter over a list of files. Each page inflates item_status_preview, loads the file's
 * path into the image with Glide, and shows the play button only for names that end in a video
 * extension. Tapping play opens V_Second_VideoPlayerActivity with the tapped file, every file's
 * absolute path as "list" and the page index as "ppos". Because the list keeps the files' order,
 * that index points at the tapped file.
 */
package media;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Second_VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of V_PagerActivity: each downloaded file's image, and on a video a play button
 * that opens V_Second_VideoPlayerActivity with the folder's files as its list.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<File> files;

    public ImagePagerAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_status_preview, container, false);
        File file = files.get(position);
        Glide.with(activity).load(file.getPath()).into((ImageView) page.findViewById(R.id.previewImage));
        ImageView play = page.findViewById(R.id.playButton);
        // The name is lowercased so that, for example, "clip.MKV" becomes "clip.mkv" and matches.
        String name = file.getName().toLowerCase();
        // The match uses only the name's ending; the file's contents are not checked.
        if (name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".avi") || name.endsWith(".mov") || name.endsWith(".webm")) {
            play.setOnClickListener(v -> {
                // The path list is built at tap time from every file, images included, so index
                // position in it equals position in files.
                ArrayList<String> paths = new ArrayList<>();
                for (File f : files) {
                    paths.add(f.getAbsolutePath());
                }
                activity.startActivity(new Intent(activity, V_Second_VideoPlayerActivity.class)
                        .putExtra("filePath", file.getAbsolutePath()).putExtra("type_", "download")
                        .putExtra("fileName", file.getName()).putStringArrayListExtra("list", paths)
                        .putExtra("ppos", position));
            });
        } else {
            // Each page is freshly inflated, so hiding the button here never needs undoing for a
            // video page.
            play.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem, so pages the pager drops leave the
        // container.
        container.removeView((View) object);
    }
}
