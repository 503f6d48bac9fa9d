/*
 * A PagerAdapter that builds one ImageView per drawable id when the pager asks for that page, and
 * removes it when the pager discards the page. The page view itself serves as the page's key
 * object.
 */
package intro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The get-started pages: one full-size image per drawable id, in list order.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Integer> drawableIds;

    public IntroPagerAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison matches a
        // page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the image's aspect ratio and shows the whole image inside the page.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawableIds.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem; without it, discarded pages would pile up in
        // the container.
        container.removeView((View) object);
    }
}
