/*
 * Searches the session's video list by title, fed by two inputs. The SearchView path goes through
 * onQueryTextChange, which skips repeated queries, and then updateResults, which lists prefix
 * matches before other substring matches and toggles the empty view. The EditText path calls
 * filterByText on every text change, matching case-insensitive substrings and showing all videos
 * when the text is blank. Both paths write the static searchResults list and pass it to the same
 * VideoAdapter.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import app.player.PlaybackSession;
import app.player.VideoAdapter;
import app.player.VideoItem;

import ads.ScreenTracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class V_RunSearchActivity extends BasePlayerActivity implements SearchView.OnQueryTextListener, View.OnTouchListener {

    public TextView emptyView;
    Activity activity;
    public EditText searchInput;
    public TextView titleView;
    /**
     * Static, so it outlives any one activity instance. updateResults refills it in place, while
     * filterByText replaces it with a new list.
     */
    public static ArrayList<VideoItem> searchResults = new ArrayList<>();
    /**
     * Starts as null, so the first query is never treated as a repeat.
     */
    private String currentQuery;
    public RecyclerView resultList;
    private VideoAdapter searchAdapter;
    private SearchView searchView;
    private InputMethodManager inputMethodManager;

    ImageView backButton;

    /**
     * String.matches must match the whole title, so "(?i)(keyword).*" means the title starts with
     * the keyword, ignoring case. The second loop then adds titles that contain the keyword
     * anywhere, case-sensitively, skipping any whose thumbnail is already listed. For keyword
     * "cat": "Cat clip" is added in the first pass, "my cat" in the second, and "My Cat" in
     * neither.
     */
    private void updateResults(String keyword) {
        String pattern = "(?i)(" + Pattern.quote(keyword) + ").*";
        List<VideoItem> matched = new ArrayList<>();
        List<VideoItem> videos = PlaybackSession.getInstance().allVideos;
        if (videos != null && !videos.isEmpty()) {
            for (VideoItem video : videos) {
                if (video.getTitle().matches(pattern)) {
                    matched.add(video);
                }
            }
            for (VideoItem video : videos) {
                if (video.getTitle().contains(keyword) && !containsUrl(matched, video.getThumbnail())) {
                    matched.add(video);
                }
            }
        }

        // The adapter receives the same list object that was just refilled here.
        searchResults.clear();
        searchResults.addAll(matched);
        searchAdapter.setVideos(searchResults);
        if (matched.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.resultList.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.resultList.setVisibility(View.VISIBLE);
    }

    /**
     * Identity is judged by the thumbnail string only; a video with a null thumbnail in the list
     * would throw on equals.
     */
    private boolean containsUrl(List<VideoItem> list, String url) {
        for (VideoItem video : list) {
            if (video.getThumbnail().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same filtering as onQueryTextChange, then hides the keyboard.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        onQueryTextChange(newText);
        hideKeyboard();
        return true;
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Does nothing until onCreate has assigned searchView.
     */
    public void hideKeyboard() {
        if (searchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            this.searchView.clearFocus();
        }
    }

    /**
     * allVideos must be non-null, since it is added or iterated without a check. Unlike
     * updateResults, this path does not change the visibility of the empty view or the result
     * list.
     */
    public void filterByText(String searchText) {
        ArrayList filteredList = new ArrayList<>();
        ArrayList<VideoItem> videos = PlaybackSession.getInstance().allVideos;
        filteredList.clear();
        if (searchText == null || searchText.trim().isEmpty()) {
            filteredList.addAll(videos);
        } else {
            for (VideoItem video : videos) {
                if (video.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredList.add(video);
                }
            }
        }
        V_RunSearchActivity.searchResults = filteredList;
        searchAdapter.setVideos(searchResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.handleBackPressed(this, "V_RunSearchActivity");
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.video_weight_status_color_bar));
        setContentView(R.layout.activity_v__run_search);
        this.activity = this;
        this.titleView = findViewById(R.id.tv_search_title);
        this.resultList = findViewById(R.id.resultList);
        this.searchInput = findViewById(R.id.searchInput);
        this.emptyView = findViewById(R.id.emptyView);
        this.titleView.setText(R.string.enter_a_url);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClick(view);
            }
        });

        this.searchView = findViewById(R.id.actionSearch);
        searchView.setOnQueryTextListener(this);
        this.searchView.setIconified(false);
        searchView.setBackground(null);
        this.searchView.setIconifiedByDefault(false);
        this.resultList = findViewById(R.id.resultList);
        this.resultList.setLayoutManager(new V_tLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.searchAdapter = new VideoAdapter(this);
        this.resultList.setAdapter(this.searchAdapter);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke, working from the full text each time.
                V_RunSearchActivity.this.filterByText(s.toString());
            }
        });
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onCreate", new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunSearchActivity_onStop", new Bundle());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hideKeyboard();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The same text arriving twice returns early, without filtering again or changing any
        // view.
        if (newText.equals(this.currentQuery)) {
            return true;
        }
        this.currentQuery = newText;
        // A blank or whitespace-only query hides the list and clears the results, but leaves the
        // empty view's visibility as it was.
        if (newText.trim().isEmpty()) {
            this.resultList.setVisibility(View.GONE);
            searchResults.clear();
            this.searchAdapter.setVideos(searchResults);
            return true;
        }
        this.resultList.setVisibility(View.VISIBLE);
        updateResults(this.currentQuery);
        return true;
    }
}
