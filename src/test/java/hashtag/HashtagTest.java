/*
 * Walks the three hashtag screens by launching each activity with the extras its predecessor would
 * pass, then tapping list rows and buttons. The first test reads the top-level category list and
 * the intent a row tap starts, the second opens a sub-category list for a given category index,
 * and the third opens a final tag set and checks the copy and share buttons. open launches any
 * activity named by an intent's component and drains the main looper so the lists are laid out
 * before rows are read.
 */
package hashtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART1.V_RunHashTagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART2.V_RunHashTagSubCategoryActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART3.V_RunFinalHashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.AndroidHost;

/** Hashtags: categories, their sub-categories, and a tag set to copy or share. */
@RunWith(AndroidHost.class)
public class HashtagTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open(Intent intent) throws Exception {
        // asSubclass makes the cast checked: a component that is not an Activity fails here with a
        // ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) {
        // The row must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirSubCategories() throws Exception {
        RecyclerView list = open(new Intent(app, V_RunHashTagActivity.class)).findViewById(R.id.recycleView);
        // Twenty categories; position 5 is "Holidays / Celebrations", which the tap below sends
        // along with the index.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Popular", text(list, 0, R.id.hashtagTitle));
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(V_RunHashTagSubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The index goes as "hashpos" and the category name as "partname"; the sub-category screen
        // needs both.
        assertEquals(5, intent.getIntExtra("hashpos", -1));
        assertEquals("Holidays / Celebrations", intent.getStringExtra("partname"));
    }

    @Test
    public void subCategoriesAreTheTagNamesOfTheMappedCategory() throws Exception {
        // Index 17 picks the category whose sub-category list has three entries, Football first;
        // the name is only carried along.
        Intent intent = new Intent(app, V_RunHashTagSubCategoryActivity.class).putExtra("hashpos", 17).putExtra("partname", "Sports");
        RecyclerView list = open(intent).findViewById(R.id.recycleView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Football", text(list, 0, R.id.textView));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(V_RunFinalHashActivity.class.getName(), next.getComponent().getClassName());
        // "catname" holds the tapped sub-category and "laisdd" carries the parent category's name
        // on unchanged.
        assertEquals("Cricket", next.getStringExtra("catname"));
        assertEquals("Sports", next.getStringExtra("laisdd"));
    }

    @Test
    public void tagSetShowsCountCopiesAndShares() throws Exception {
        // The final screen finds its tag set from the sub-category name "Christmas".
        Activity tags = open(new Intent(app, V_RunFinalHashActivity.class).putExtra("catname", "Christmas")
                .putExtra("laisdd", "Holidays / Celebrations"));
        String set = "#christmas #xmas #santa #gifts #merrychristmas";
        // The set has five tags, so the count label reads "5 TAGS".
        assertEquals("5 TAGS", ((TextView) tags.findViewById(R.id.count_tags)).getText().toString());
        assertEquals(set, text(tags.findViewById(R.id.recyclerView), 0, R.id.textView));

        // linear2 is the copy button: the whole set goes to the clipboard as one text and a toast
        // confirms it.
        tags.findViewById(R.id.linear2).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(set, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copiedlinkhash), ShadowToast.getTextOfLatestToast());

        tags.findViewById(R.id.linearshare).performClick();
        // Share wraps a plain-text send intent in a chooser, so the text sits in the inner intent
        // under EXTRA_TEXT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(set, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
