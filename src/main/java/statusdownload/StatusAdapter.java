/*
 * Fills a grid with one card per MediaItem from a list it shares with its caller. Each card has a
 * Glide thumbnail, a video badge chosen by file extension, a check box that writes the item's
 * selected flag, and share, delete and preview actions. Removals and flag changes act on that same
 * list object, so the owner sees them without copying. Each check box change is reported through
 * SelectionListener with the whole list.
 */
package statusdownload;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IPreviewActivity;
import com.bumptech.glide.Glide;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends BaseAdapter
{
    /**
     * Raw list of MediaItem that every access casts. The preview launch also casts it to
     * ArrayList, so anything else passed in fails on that tap.
     */
    List items;
    LayoutInflater inflater;
    Fragment fragment;


    public StatusAdapter(Fragment fragment, List items, SelectionListener listener) {
        this.fragment = fragment;
        this.items = items;
        LayoutInflater layoutInflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = layoutInflater;
        this.listener = listener;
    }

    /**
     * Empty, so results forwarded here by the fragment have no effect in the adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static String getMimeType(Context context, Uri uri) {
        return context.getContentResolver().getType(uri);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the MediaItem, so callers must read items themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each bind builds
        // fresh listeners for its own position.
        View itemView = inflater.inflate(R.layout.status_item, null);

        ImageView videoTagLayout = itemView.findViewById(R.id.status_video_tag);
        ImageView deleteButton = itemView.findViewById(R.id.status_delete);
        ImageView shareButton = itemView.findViewById(R.id.status_share);
        CardView cardView = itemView.findViewById(R.id.status_card);

        String uri = ((MediaItem)this.items.get(position)).getPath();
        // Anchored with $, so only the final extension counts: a path ending in abc.mp4 shows the
        // badge and one ending in abc.jpg hides it. A non-empty match result means the path is a
        // video.
        String videoPattern = "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)";
        if (!FileUtils.matchPattern(uri, videoPattern).isEmpty())
        {
            videoTagLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            videoTagLayout.setVisibility(View.GONE);
        }
        Glide.with(fragment.getActivity()).load(((MediaItem)this.items.get(position)).getPath()).into((ImageView)itemView.findViewById(R.id.status_thumb));

        CheckBox checkBox = itemView.findViewById(R.id.status_check);
        // Attached before the stored state is restored below. A selected row's setChecked(true)
        // therefore fires it again on every redraw and re-notifies the listener. The unchecked
        // case does not fire, because a new box already starts unchecked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((MediaItem)items.get(position)).setSelected(isChecked);
            if (listener != null) { // Notify the listener of the change
                listener.onSelectionChanged(buttonView, items);
            }
        });
        if(((MediaItem) items.get(position)).isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        shareButton.setOnClickListener(view -> {
            // Reads the path by the captured position when tapped, so it relies on the list not
            // having shifted since this row was bound.
            String currentFilePath = ((MediaItem) items.get(position)).getPath();
            Uri fileUri = Uri.parse(currentFilePath);

            DocumentFile file = DocumentFile.fromSingleUri(fragment.getActivity(), fileUri);
            // If the document is missing or the lookup yields null, a toast is shown instead of
            // the chooser.
            if (file != null && file.exists()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type comes from the content resolver for this URI, so the chooser
                // offers apps matching the real file type.
                shareIntent.setType(getMimeType(fragment.getActivity(), fileUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Grant permission for the file URI to the app you're sharing it with
                fragment.getActivity().grantUriPermission(
                        fragment.getActivity().getPackageManager().resolveActivity(shareIntent, 0).activityInfo.packageName,
                        fileUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                );

                // The chooser is started from the fragment, so any result goes back to the
                // fragment.
                fragment.startActivity(Intent.createChooser(shareIntent, "Share file"));
            } else {
                Toast.makeText(fragment.getActivity(), "File not found", Toast.LENGTH_SHORT).show();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(fragment.getActivity());
                // The transparent window background lets the dialog layout's own shape show. The
                // second setLayout call makes the dialog span the screen width.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.status_delete_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView cancel = (TextView) dialog.findViewById(R.id.status_cancel);
                TextView delete = (TextView) dialog.findViewById(R.id.status_confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismissDialog(dialog, view);
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        deleteItem(position, dialog, view);
                    }
                });
                dialog.show();
            }

            private static void dismissDialog(Dialog dialog, View view) {
                dialog.dismiss();
            }

            // Removes the entry only when the document provider reports the delete as successful.
            // If the file is missing or the delete fails, the dialog just closes and no message is
            // shown.
            private void deleteItem(int position, Dialog dialog, View view) {
                String currentFilePath = ((MediaItem) items.get(position)).getPath();
                Uri fileUri = Uri.parse(currentFilePath);

                DocumentFile file = DocumentFile.fromSingleUri(fragment.getActivity(), fileUri);
                if (file != null && file.exists()) {
                    if (file.delete()) {
                        // Removes the item from the list passed to the constructor, so the caller
                        // sees it too. notifyDataSetChanged then rebinds, and later rows move up
                        // one index.
                        items.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(fragment.getActivity(), "deleted successfully", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), V_IPreviewActivity.class);
                // Sends the whole list and the tapped index. Only paths survive the Parcel, so the
                // preview gets no selection flags.
                intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) items);
                intent.putExtra("position", position);
                intent.putExtra("statusdownload", "");
                // Request code 0, so this result does not match the fragment's picker code of 101
                // or its special code 10.
                fragment.startActivityForResult(intent, 0);
            }
        });
        return itemView;
    }

    // The interface for the listener
    public interface SelectionListener {
        /**
         * Gets the whole list rather than the changed item, so the receiver recomputes the
         * selection from every flag.
         */
        void onSelectionChanged(View v, List mediaItems);
    }
    /**
     * May be null; the check box handler checks it before calling.
     */
    public SelectionListener listener;
}
