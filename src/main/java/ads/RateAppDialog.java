/*
 * Shows a bottom-sheet dialog where the user picks a star rating, sees a matching word label, and
 * taps a button that opens the app's store page. It starts at four stars with the fourth label. It
 * counts the first rate tap in the shared "firsttime" preference and closes itself once the store
 * page has been launched.
 */
package ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

public class RateAppDialog extends BottomSheetDialog {
    TextView rateButton;
    RatingBar ratingBar;
    TextView ratingLabel;
    /**
     * Labels are indexed 0 to 4 for one to five stars, and the rating listener maps half-star
     * ranges onto these indexes.
     */
    String[] ratingTexts = new String[]{"Bad", "Not Good", "Okay", "Very Good", "Grate !!!"};
    public String marketUrlPrefix = "market://details?id=";
    public String webUrlPrefix = "http://play.google.com/store/apps/details?id=";
    private final Context context;
    SharedPreferences prefs;
    /**
     * Read once when the dialog is built; the click handler tests this cached copy, not the live
     * preference.
     */
    int firstTimeCount;

    public RateAppDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context=context;
        setContentView(R.layout.ads_dialog_rate);
        setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show through; the width
        // fills the screen while the height fits the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        firstTimeCount = prefs.getInt("firsttime", 0);

        setupViews();

        Log.d("VP_event---", "VP_Dialog_RateApp");
    }

    protected void setupViews() {
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        rateButton =findViewById(R.id.rateButton);
        ratingLabel = (TextView) findViewById(R.id.ratingLabel);

        // Index 3 and rating 4 are set together so the label matches the preset stars before any
        // change.
        ratingLabel.setText(ratingTexts[3]);
        ratingBar.setRating(4);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                Log.e("hhhh....", "rating :::  " + rating);
                // Ratings round to the nearest label; for example, 2.5 up to just below 3.5 gives
                // index 2, "Okay". Zero clears the text, and anything not caught by the earlier
                // ranges, such as 4.5 or 5, falls to the last label.
                if (rating == 0.0) {
                    ratingLabel.setText("");
                } else if (rating < 1.5 && rating >= 0.5) {
                    ratingLabel.setText(ratingTexts[0]);
                } else if (rating < 2.5 && rating >= 1.5) {
                    ratingLabel.setText(ratingTexts[1]);
                } else if (rating < 3.5 && rating >= 2.5) {
                    ratingLabel.setText(ratingTexts[2]);
                } else if (rating < 4.5 && rating >= 3.5) {
                    ratingLabel.setText(ratingTexts[3]);
                } else {
                    ratingLabel.setText(ratingTexts[4]);
                }

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the stored count only from 0 to 1, so repeated taps never push
                // "firsttime" past 1 through this dialog.
                if (firstTimeCount < 1) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("firsttime", firstTimeCount + 1);
                    editor.commit();
                }

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix
                            + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    // No market app installed: fall back to the web store page
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix
                            + context.getPackageName())));
                }
                // Dismisses after either launch path, market link or web link.
                dismiss();

            }
        });
    }
}
