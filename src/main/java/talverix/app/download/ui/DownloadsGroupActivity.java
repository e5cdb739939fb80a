/*
 * Shows the downloads belonging to one grouped entry passed in the launching intent, one row per
 * file whose srchevc URI the download tracker knows. onCreate builds the row list once. While the
 * screen is started, the activity is registered with the tracker, so every download change or
 * progress tick rebinds all rows. A change that leaves none of the entry's files tracked closes
 * the screen. Each row reads the tracker's current Download when bound, falls back to the snapshot
 * taken in onCreate, plays the file once it is fully downloaded, and offers removal through a
 * popup menu.
 */
package talverix.app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import talverix.app.MExoPlayerBaseActivity;
import talverix.app.R;
import talverix.app.download.DownloadTracker;
import talverix.app.download.ExoPlayerDownloadHelper;
import talverix.app.model.HomeDataNew;

import java.util.ArrayList;
import java.util.List;

public class DownloadsGroupActivity extends AppCompatActivity implements DownloadTracker.Listener, DownloadTracker.ProgressListener {
    private DownloadTracker downloadTracker;
    /**
     * Entry read from the intent's "arg_item" extra; its files are rescanned on each download
     * change to decide whether the screen should close.
     */
    private DownloadingFragment.Item item;
    private DownloadingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloads_group);

        downloadTracker = ExoPlayerDownloadHelper.getInstance(this).getDownloadTracker();

        // The launching intent must carry the entry under "arg_item", since its title and files
        // are read straight away.
        item = (DownloadingFragment.Item) getIntent().getSerializableExtra("arg_item");

        ((TextView)findViewById(R.id.editSearch)).setText(item.data.title);


        ImageView iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener((view)->{
            onBackPressed();
        });


        RecyclerView rv_list = findViewById(R.id.list);

        // Files with no tracked download are left out, so a three-file entry with one untracked
        // file shows two rows; after this the list only shrinks, through the popup's remove
        // action.
        List<GroupItem> downloadList = new ArrayList<>();
        for (HomeDataNew.File file: item.files) {
            Download download = downloadTracker.getDownload(Uri.parse(file.srchevc));
            if(download != null) {
                // The Download stored here is a snapshot; bind prefers the tracker's latest copy
                // and uses this one only once the tracker no longer has it.
                downloadList.add(new GroupItem(download, file, item.data.thumbnail));
            }
        }

        adapter = new DownloadingAdapter(this, downloadList, downloadTracker);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are added in onStart and removed in onStop, so tracker callbacks reach the
        // adapter only while the screen is visible.
        downloadTracker.addListener(this);
        downloadTracker.addProgressListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        downloadTracker.removeListener(this);
        downloadTracker.removeProgressListener(this);
    }


    @Override
    public void onDownloadChanged(Download download) {
        // Rebinds every row from the tracker's current downloads.
        adapter.notifyDataSetChanged();

        // The screen closes once none of the entry's files has a tracked download, for example
        // after the last remaining row is removed through its popup.
        boolean isFound = false;
        for (HomeDataNew.File file : item.files) {
            if(downloadTracker.getDownload(Uri.parse(file.srchevc)) != null){
                isFound = true; break;
            }
        }

        if(!isFound) finish();
    }

    @Override
    public void onDownloadProgressChanged() {
        // Progress ticks carry no download, so all rows are rebound and each re-reads its
        // percentage from the tracker.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the GroupItem list; it holds the tracker so each bind reads live state rather
     * than the stored snapshot.
     */
    static class DownloadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<GroupItem> items;
        Context context;
        DownloadTracker downloadTracker;

        public DownloadingAdapter(Context context, List<GroupItem> items, DownloadTracker downloadTracker) {
            this.context = context;
            this.items = items;
            this.downloadTracker = downloadTracker;
        }


        public void setDownloads(List<Download> downloads) {
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is a layout resource id (see getItemViewType), so it is inflated
            // directly.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);

            return new ItemViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GroupItem item = items.get(position);
            // There is only one view type, so this holds for every row; the check ties the cast to
            // ItemViewHolder to that layout.
            if (getItemViewType(position) == R.layout.downloading_list_item) {
                ((ItemViewHolder)holder).bind(item, downloadTracker);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's position, so it changes when an earlier row is removed.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row layout id itself, which onCreateViewHolder inflates as it is.
            return R.layout.downloading_list_item;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_video_name;
            private final ImageView iv_thumb;
            private final ImageView iv_more;
            private final TextView tv_series_name;
            private final TextView tv_byte;
            private final TextView tv_percentage;
            private final CircularProgressBar progressBarCircular;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tv_video_name = itemView.findViewById(R.id.tv_video_name);
                tv_percentage = itemView.findViewById(R.id.tv_percentage);
                tv_series_name = itemView.findViewById(R.id.tv_series_name);
                tv_byte = itemView.findViewById(R.id.tv_byte);
                iv_thumb = itemView.findViewById(R.id.iv_thumb);
                iv_more = itemView.findViewById(R.id.iv_more);
                progressBarCircular = itemView.findViewById(R.id.progress_circular);
            }

            void bind(GroupItem item, final DownloadTracker downloadTracker) {
                // The tracker's latest state of the download; the row's own once it is gone.
                Download download = downloadTracker.getDownload(Uri.parse(item.file.srchevc));
                if (download == null) {
                    download = item.download;
                }
                HomeDataNew.File file = item.file;
                final Uri uri = Uri.parse(file.srchevc);

                // The fraction is truncated, so 99.7 shows as 99% and the percentage and ring hide
                // only at a full 100.
                int percent = (int) download.getPercentDownloaded();

                tv_percentage.setText(percent + "%");

                progressBarCircular.setProgress(percent);

                tv_byte.setText(DownloadingFragment.bytesToHuman(download.getBytesDownloaded()));

                if (percent == 100) {
                    tv_percentage.setVisibility(View.GONE);
                    progressBarCircular.setVisibility(View.GONE);
                } else {
                    tv_percentage.setVisibility(View.VISIBLE);
                    progressBarCircular.setVisibility(View.VISIBLE);
                }

                tv_series_name.setText(file.filename);

                String thumbnail = item.thumbnail;
                // Picasso is asked only for a non-empty thumbnail; the same drawable serves as
                // both placeholder and error image.
                if (!thumbnail.isEmpty()) {
                    Picasso.with(itemView.getContext())
                            .load(thumbnail)
                            .placeholder(R.drawable.background_drawable)
                            .error(R.drawable.background_drawable)
                            .into(iv_thumb);
                }

                // The position is captured when the row is bound, and the popup's remove action
                // uses it as the index into items.
                iv_more.setOnClickListener(view -> showPopupMenu(view, uri, downloadTracker, getAdapterPosition()));

                itemView.setOnClickListener(view -> {
                    // Playback starts only for a completed download; tapping a row still in
                    // progress does nothing.
                    if (downloadTracker.isDownloaded(uri)) {
                        Intent mainIntent = new Intent(itemView.getContext(), MExoPlayerBaseActivity.class);
                        // The player receives the srchevc URI string under "url" and the filename
                        // under "videoName".
                        mainIntent.putExtra("url", uri.toString());
                        mainIntent.putExtra("videoName", file.filename);
                        itemView.getContext().startActivity(mainIntent);
                    }
                });

            }

            private void showPopupMenu(View view, Uri sendLink, DownloadTracker downloadTracker, int position) {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.downloaded_item_pop_up, popup.getMenu());
                popup.setOnMenuItemClickListener(menuItem -> {
                    int id = menuItem.getItemId();
                    // Only the item with id add is handled, and it removes the row: the tracker
                    // drops the download first, then the row leaves the list and the adapter is
                    // told, keeping list and RecyclerView in step.
                    if (id == R.id.add) {
                        downloadTracker.removeDownload(sendLink);
                        items.remove(position);
                        notifyItemRemoved(position);
                    }
                    // Returning true marks every menu click as consumed, whether it was handled or
                    // not.
                    return true;
                });

                popup.show();
            }
        }
    }


    /**
     * Row model pairing the download snapshot from onCreate with its file and the entry's
     * thumbnail URL.
     */
    static class GroupItem {
        final Download download;
        final HomeDataNew.File file;
        final String thumbnail;

        public GroupItem(Download download, HomeDataNew.File file, String thumbnail) {
            this.download = download;
            this.file = file;
            this.thumbnail = thumbnail;
        }
    }
}
