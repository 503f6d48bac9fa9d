/*
 * Shows the WhatsApp status folder as a selectable grid, read through the Storage Access
 * Framework. Each view creation opens a bottom sheet that launches the folder picker. A successful
 * pick is persisted and saved in Prefs as a tree URI. While that URI is non-empty, view creation,
 * refresh and picker results run LoadStatusTask. The task lists the tree into statuses off the
 * main thread, and a delayed handler then binds a new StatusAdapter over that list. The fragment
 * is also the adapter's SelectionListener and rebuilds selected from the items' flags.
 */
package statusdownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongConstant")
public class StatusFragment extends Fragment implements StatusAdapter.SelectionListener {

    BottomSheetDialog bottomSheet;
    TextView grantButton;
    LinearLayout permissionLayout;
    GridView gridView;

    RelativeLayout loadingLayout, emptyLayout;

    /**
     * Picker request code, checked together with RESULT_OK in onActivityResult before the tree is
     * saved.
     */
    int requestCode = 101;

    /**
     * Raw lists of MediaItem. Each load assigns a new list to statuses rather than clearing it, so
     * the current adapter keeps the old list until a new adapter is bound. selected holds the
     * checked items of the list the adapter reports.
     */
    ArrayList statuses = new ArrayList();
    ArrayList selected = new ArrayList();
    SwipeRefreshLayout swipeRefresh;
    StatusAdapter adapter;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
        this.emptyLayout = rootView.findViewById(R.id.emptyLayout);

        this.gridView = rootView.findViewById(R.id.all_status);
        this.swipeRefresh = rootView.findViewById(R.id.SwipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override 
            public final void onRefresh() {
                // Resets the flags of the items checked so far before the reload. The reload
                // builds new MediaItems anyway, so no old selection reaches the new grid.
                Iterator it = StatusFragment.this.selected.iterator();
                while (it.hasNext()) {
                    MediaItem item = (MediaItem) it.next();
                    item.selected = false;
                    StatusFragment.this.statuses.contains(Boolean.FALSE);
                }
                StatusAdapter statusAdapter = StatusFragment.this.adapter;
                if (statusAdapter != null) {
                    statusAdapter.notifyDataSetChanged();
                    StatusFragment.this.loadingLayout.setVisibility(View.GONE);
                }
                StatusFragment.this.selected.clear();
                StatusFragment.this.loadStatuses();
                // The swipe spinner stops at once; the task shows its own loading layout until
                // results are bound.
                StatusFragment.this.swipeRefresh.setRefreshing(false);
            }
        });
        this.permissionLayout = rootView.findViewById(R.id.permission_layout);
        TextView textView = rootView.findViewById(R.id.grantButton);
        this.grantButton = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (FileUtils.isAppInstalled(StatusFragment.this.getActivity(), "com.whatsapp")) {
                    StorageManager storageManager = (StorageManager) StatusFragment.this.getActivity().getSystemService(Context.STORAGE_SERVICE);
                    String statusFolderPath = StatusFragment.this.getStatusFolderPath();
                    Intent intent;
                    // Below API 29 the picker intent is built by hand with a document URI on the
                    // primary volume. From 29 on, the system-made intent's INITIAL_URI is reused:
                    // a URI ending in /root/primary becomes /document/primary, followed by %3A and
                    // the encoded folder path, so the picker opens inside the status folder.
                    if (Build.VERSION.SDK_INT < 29) {
                        intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + statusFolderPath));
                    } else {
                        intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString().replace("/root/", "/document/") + "%3A" + statusFolderPath));
                    }
                    // Answered in onActivityResult, which persists and saves the chosen tree.
                    StatusFragment.this.startActivityForResult(intent, requestCode);
                    return;
                }
                Toast.makeText(StatusFragment.this.getActivity(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
            }
        });
        setupBottomSheet();
        // Loads at once only when a tree was saved earlier; otherwise the bottom sheet waits for
        // the user.
        if (!Prefs.getTreeUri(getActivity()).equals("")) {
            loadStatuses();
        }
        return rootView;
    }

    private void setupBottomSheet() {
        // Built and shown on every view creation. LoadStatusTask dismisses it in onPreExecute and
        // again when results are bound.
        this.bottomSheet = new BottomSheetDialog(requireContext(), R.style.StatusSheetTheme);
        this.bottomSheet.setContentView(R.layout.status_permission_sheet);
        ((LinearLayout) this.bottomSheet.findViewById(R.id.status_select_folder)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view2) {
                StatusFragment.this.openFolderPicker(view2);
            }
        });
        this.bottomSheet.show();
    }

    /**
     * Same launch as the grant button: it checks that the WhatsApp package is installed, then
     * opens the picker at the status folder, or else shows a toast.
     */
    private void openFolderPicker(View view) {
        if (FileUtils.isAppInstalled(getActivity(), "com.whatsapp")) {
            Intent intent;
            StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            String statusFolderPath = getStatusFolderPath();
            if (Build.VERSION.SDK_INT < 29) {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + statusFolderPath));
            } else {
                intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString().replace("/root/", "/document/") + "%3A" + statusFolderPath));
            }
            startActivityForResult(intent, this.requestCode);
            return;
        }
        Toast.makeText(getActivity(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
    }


    public DocumentFile[] getDocumentFiles() {
        // Rebuilds the tree from the saved URI on each call. Returns null unless the folder
        // exists, is a directory, and can be both read and written, so a read-only grant leads to
        // an empty grid.
        DocumentFile tree = DocumentFile.fromTreeUri(requireActivity().getApplicationContext(), Uri.parse(Prefs.getTreeUri(getActivity())));
        if (tree == null || !tree.exists() || !tree.isDirectory() || !tree.canRead() || !tree.canWrite()) {
            return null;
        }
        return tree.listFiles();
    }

    /**
     * Picks the picker's start folder: the Android/media location when that directory exists under
     * the external storage root, otherwise the older WhatsApp/Media one. The returned string is
     * already percent-encoded, with %2F for each slash, so it can follow primary%3A in a document
     * URI.
     */
    public String getStatusFolderPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append("Android/media/com.whatsapp/WhatsApp" + File.separator);
        sb.append("Media");
        sb.append(File.separator);
        sb.append(".Statuses");
        return new File(sb.toString()).isDirectory() ? "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses" : "WhatsApp%2FMedia%2F.Statuses";
    }

    public void loadStatuses() {
        // Each call starts a new task. The task replaces statuses from its worker thread.
        new LoadStatusTask().execute(new Void[0]);
    }

    public class LoadStatusTask extends AsyncTask<Void, Void, Void> {
        DocumentFile[] documentFiles;

        LoadStatusTask() {
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the work starts: only the loading layout stays
            // visible, and the picker prompts are hidden.
            StatusFragment.this.loadingLayout.setVisibility(View.VISIBLE);
            StatusFragment.this.gridView.setVisibility(View.GONE);
            StatusFragment.this.bottomSheet.dismiss();
            StatusFragment.this.grantButton.setVisibility(View.GONE);
            StatusFragment.this.permissionLayout.setVisibility(View.GONE);
            StatusFragment.this.emptyLayout.setVisibility(View.GONE);
        }

        @Override // android.os.AsyncTask
        public Void doInBackground(Void... params) {
            return loadStatusFiles(params);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Void result) {
            showResults(result);
        }

        /**
         * Runs on the worker thread. statuses is replaced with an empty list first, so an
         * unavailable tree ends with an empty grid and the empty layout. Every child whose URI
         * does not contain .nomedia becomes a MediaItem, subfolders included; for example, three
         * children with one .nomedia give two items.
         */
        public Void loadStatusFiles(Void... params) {
            this.documentFiles = null;
            StatusFragment.this.statuses = new ArrayList();
            this.documentFiles = StatusFragment.this.getDocumentFiles();
            if (this.documentFiles == null) {
                return null;
            }
            int i = 0;
            while (true) {
                DocumentFile[] files = this.documentFiles;
                if (i >= files.length) {
                    return null;
                }
                if (!files[i].getUri().toString().contains(".nomedia")) {
                    StatusFragment.this.statuses.add(new MediaItem(this.documentFiles[i].getUri().toString()));
                }
                i++;
            }
        }

        /**
         * Binds after a fixed 1000 ms delay, posted to the thread calling onPostExecute (the main
         * thread). The adapter is rebuilt only while the fragment still has an activity, but the
         * empty-layout check runs either way.
         */
        public void showResults(Void result) {
            super.onPostExecute(result);
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (StatusFragment.this.getActivity() != null) {
                        StatusFragment.this.adapter = new StatusAdapter(StatusFragment.this, StatusFragment.this.statuses, StatusFragment.this);
                        StatusFragment.this.gridView.setAdapter(StatusFragment.this.adapter);
                        StatusFragment.this.loadingLayout.setVisibility(View.GONE);
                        StatusFragment.this.gridView.setVisibility(View.VISIBLE);
                        StatusFragment.this.bottomSheet.dismiss();
                    }
                    ArrayList arrayList = StatusFragment.this.statuses;
                    if (arrayList == null || arrayList.size() == 0) {
                        StatusFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        StatusFragment.this.emptyLayout.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onSelectionChanged(View v, List mediaItems) {
        // Rebuilds selected from every item's flag instead of applying one change, so repeated
        // notifications for the same row cannot add duplicates.
        selected.clear();
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem item = (MediaItem) mediaItems.get(i);
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        if (selected.isEmpty()) {
        }
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the adapter first, whatever its request code.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 10 with result code 10 rebuilds the grid at once on the main thread,
        // without the loading layout. A request 10 with any other result code returns early,
        // before the picker check.
        if (requestCode == 10) {
            if (resultCode == 10) {
                statuses = new ArrayList();
                DocumentFile[] documentFiles = getDocumentFiles();
                // A null listing from getDocumentFiles ends the loop at once and leaves the new
                // list empty.
                for (int i = 0; documentFiles != null && i < documentFiles.length; i++) {
                    if (!documentFiles[i].getUri().toString().contains(".nomedia")) {
                        statuses.add(new MediaItem(documentFiles[i].getUri().toString()));
                    }
                }
                adapter = new StatusAdapter(this, statuses, this);
                gridView.setAdapter(adapter);
            } else {
                return;
            }
        }
        // Flag 3 is read | write (1 | 2). If persisting the permission throws,
        // the error is only logged and the URI is still saved.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Saved as a string so later view creations and loads can rebuild the tree from Prefs
            // after a restart. Loading then starts right away.
            Uri treeUri = data.getData();
            try {
                requireActivity().getContentResolver().takePersistableUriPermission(treeUri, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Prefs.saveTreeUri(getActivity(), treeUri.toString());
            loadStatuses();
        }
    }
}
