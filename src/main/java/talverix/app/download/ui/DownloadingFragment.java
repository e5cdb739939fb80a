/*
 * Shows downloads from the download index, grouped by parent item. On setup and on each download
 * change, it reads every Download, parses its request data as DownloadData JSON, and merges
 * entries that share an id into one Item. Items whose parent has several files appear as group
 * rows that open DownloadsGroupActivity. The others show progress and size, play on tap and offer
 * removal. Tracker callbacks arrive only between onStart and onStop. A button pauses or resumes
 * all downloads.
 */
package talverix.app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import talverix.app.MExoPlayerBaseActivity;
import talverix.app.R;
import talverix.app.download.DownloadTracker;
import talverix.app.download.ExoPlayerDownloadHelper;
import talverix.app.model.HomeDataNew;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DownloadingFragment extends Fragment implements DownloadTracker.Listener, DownloadTracker.ProgressListener {
    private static final String TAG = "DownloadingFragment";
    private Button pauseResume;
    private DownloadTracker downloadTracker;
    private DownloadingAdapter adapter;
    private TextView empty;
    private LinearLayout container;
    private DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        empty = view.findViewById(R.id.empty);
        container = view.findViewById(R.id.container_downloading);
        // Tracker and manager come from the process-wide helper, the same ones the download
        // service uses.
        downloadTracker = ExoPlayerDownloadHelper.getInstance(getActivity()).getDownloadTracker();
        downloadManager = ExoPlayerDownloadHelper.getInstance(getActivity()).getDownloadManager();
        pauseResume = view.findViewById(R.id.btn_pause_resume);
        pauseResume.setOnClickListener(v -> {
            // The label is re-read from the tracker after toggling rather than flipped locally.
            downloadTracker.toggleDownloadsState();
            updatePauseResumeButton();
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv_downloaded);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Item> items = getItems();
        adapter = new DownloadingAdapter(getActivity(), items, downloadTracker);
        // Ids come from getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // The empty state follows the list, from the one read at setup on.
        toggleViewVisibility(items.isEmpty());
        updatePauseResumeButton();
    }

    /**
     * Groups downloads by DownloadData.id in index order: the first download for an id creates an
     * Item and later ones append their file. Example: downloads with ids A, B, A give two rows, A
     * with two files, then B with one.
     */
    private List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        final List<Download> downloads = getDownloads();
        // The map finds an id's Item quickly; the list keeps first-appearance order.
        Map<String, Item> map = new HashMap<>();

        for (Download download : downloads) {
            String s = Util.fromUtf8Bytes(download.request.data);
            DownloadData downloadData = new Gson().fromJson(s, DownloadData.class);
            Item item = map.get(downloadData.id);
            if (item != null) {
                item.files.add(downloadData.file);
            } else {
                Item newItem = new Item(downloadData);
                items.add(newItem);
                map.put(downloadData.id, newItem);
            }
        }

        return items;
    }

    @NotNull
    private List<Download> getDownloads() {
        List<Download> downloadList = new ArrayList<>();

        try {
            try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads()) {
                while (cursor.moveToNext()) {
                    downloadList.add(cursor.getDownload());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return downloadList;
    }

    private void updatePauseResumeButton() {
        if (downloadTracker.isDownloading()) {
            pauseResume.setText("Pause");
        } else {
            pauseResume.setText("Resume");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are removed in onStop, so callbacks only reach this fragment while it is
        // started and its views exist.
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
        // Rebuilds the rows from the download index, so added and removed downloads show.
        adapter.items.clear();
        adapter.items.addAll(getItems());
        adapter.notifyDataSetChanged();
        // Keeps the empty message in step with the rebuilt list.
        toggleViewVisibility(adapter.items.isEmpty());
        updatePauseResumeButton();
    }

    /**
     * Uses binary units of 1024. Examples: 5 gives "5 byte", 1536 gives 1536/1024 = 1.5, so "1.5
     * Kb", and 3 * 1024 * 1024 gives "3 Mb". A negative size is below Kb and prints in bytes.
     */
    public static String bytesToHuman(long size) {
        long Kb = 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        if (size < Kb) return floatForm(size) + " byte";
        if (size >= Kb && size < Mb) return floatForm((double) size / Kb) + " Kb";
        if (size >= Mb && size < Gb) return floatForm((double) size / Mb) + " Mb";
        if (size >= Gb && size < Tb) return floatForm((double) size / Gb) + " Gb";
        if (size >= Tb && size < Pb) return floatForm((double) size / Tb) + " Tb";
        if (size >= Pb && size < Eb) return floatForm((double) size / Pb) + " Pb";
        if (size >= Eb) return floatForm((double) size / Eb) + " Eb";

        return "???";
    }

    private static String floatForm(double d) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1.0 prints "1" and 1.256
        // prints "1.26".
        return new DecimalFormat("#.##").format(d);
    }

    private void toggleViewVisibility(boolean isEmpty) {
        if (isEmpty) {
            empty.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One list row: the files downloaded for a parent id. It is Serializable so it can travel as
     * an Intent extra.
     */
    static class Item implements Serializable {
        final List<HomeDataNew.File> files;
        final DownloadData data;

        public Item(DownloadData data) {
            this.files = new ArrayList<>();
            this.data = data;
            this.files.add(data.file);
        }

        public int getGroupSize() {
            return files.size();
        }

        /**
         * Depends on the parent's total file count, not on how many files are downloaded:
         * totalFiles 3 with one download still shows as a group of "1 Episode".
         */
        public boolean isGroup() {
            return data.totalFiles > 1;
        }
    }

    static class DownloadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Item> items;
        Context context;
        DownloadTracker downloadTracker;

        public DownloadingAdapter(Context context, List<Item> items, DownloadTracker downloadTracker) {
            this.context = context;
            this.items = items;
            this.downloadTracker = downloadTracker;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is itself a layout resource id, so it is inflated directly.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            if (viewType == R.layout.downloading_list_item) {
                return new ItemViewHolder(view);
            }
            // Every type other than the single-file layout gets a group holder.
            return new GroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            if (getItemViewType(position) == R.layout.downloading_list_item) {
                ((ItemViewHolder) holder).bind(item, downloadTracker);
            } else {
                ((GroupViewHolder) holder).bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: totalFiles 1 uses downloading_list_item, and totalFiles 2 uses
            // downloading_list_group_item.
            return items.get(position).isGroup() ? R.layout.downloading_list_group_item : R.layout.downloading_list_item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public static class GroupViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView episodes;
            final ImageView thumbnail;

            public GroupViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                episodes = itemView.findViewById(R.id.episodes);
                thumbnail = itemView.findViewById(R.id.thumbnail);
            }

            public void bind(Item item) {
                DownloadData data = item.data;
                title.setText(data.title);
                int groupSize = item.getGroupSize();
                // Gives "1 Episode" for one file and "3 Episodes" for three.
                String episodesSize = groupSize + " " + (groupSize == 1 ? "Episode" : "Episodes");
                episodes.setText(episodesSize);
                String image = data.thumbnail;
                if (!image.isEmpty()) {
                    Picasso.with(itemView.getContext())
                            .load(image)
                            .placeholder(R.drawable.background_drawable)
                            .error(R.drawable.background_drawable)
                            .into(thumbnail);
                }
                itemView.setOnClickListener(v -> {
                    final Intent groupActivity = new Intent(itemView.getContext(), DownloadsGroupActivity.class);
                    // Passes the whole Item, including all its files, to the group screen under
                    // "arg_item".
                    groupActivity.putExtra("arg_item", item);
                    itemView.getContext().startActivity(groupActivity);
                });
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_video_name;
            private final TextView tv_percentage;
            private final TextView tv_series_name;
            private final TextView tv_byte;
            private final ImageView iv_thumb;
            private final ImageView iv_more;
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

            void bind(Item item, DownloadTracker downloadTracker) {
                // A single-file row shows its first file; the srchevc URL is the key into the
                // tracker.
                HomeDataNew.File file = item.files.get(0);
                Uri uri = Uri.parse(file.srchevc);
                final Download download = downloadTracker.getDownload(uri);
                // If the tracker has no download for the URI, binding stops before any text or
                // listener is set.
                if (download == null) return;

                // The float percentage is truncated, so 99.7 shows as 99%.
                int percentage = (int) download.getPercentDownloaded();
                tv_percentage.setText(percentage + "%");
                progressBarCircular.setProgress(percentage);
                tv_byte.setText(bytesToHuman(download.getBytesDownloaded()));
                // At 100% the percentage text and ring are hidden and only the byte count remains.
                if(percentage == 100){
                    tv_percentage.setVisibility(View.GONE);
                    progressBarCircular.setVisibility(View.GONE);
                }else{
                    tv_percentage.setVisibility(View.VISIBLE);
                    progressBarCircular.setVisibility(View.VISIBLE);
                }
                final DownloadData data = item.data;

                tv_series_name.setText(data.title);
                tv_video_name.setText(file.filename);

                String image = data.thumbnail;
                if (!image.isEmpty()) {
                    Picasso.with(itemView.getContext())
                            .load(image)
                            .placeholder(R.drawable.background_drawable)
                            .error(R.drawable.background_drawable)
                            .into(iv_thumb);
                }

                // The row position is read when the row is bound and passed to the menu handler.
                iv_more.setOnClickListener(v -> showPopupMenu(v, uri, downloadTracker, getAdapterPosition()));
                itemView.setOnClickListener(v -> {
                    // Taps open the player only once the tracker reports the URI fully downloaded,
                    // passing its URL and file name.
                    if (downloadTracker.isDownloaded(uri)) {
                        final Intent playerActivity = new Intent(itemView.getContext(), MExoPlayerBaseActivity.class);
                        playerActivity.putExtra("url", uri.toString());
                        playerActivity.putExtra("videoName", file.filename);
                        itemView.getContext().startActivity(playerActivity);
                    }
                });
            }

            /**
             * Choosing the menu entry with id add removes the download from the tracker, then
             * drops the row at the given position from the local list without re-reading the
             * index.
             */
            private void showPopupMenu(View view, Uri uri, DownloadTracker downloadTracker, int bindingAdapterPosition) {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.downloaded_item_pop_up, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.add) {
                        downloadTracker.removeDownload(uri);
                        items.remove(bindingAdapterPosition);
                        notifyItemRemoved(bindingAdapterPosition);
                    }
                    return true;
                });
                popupMenu.show();
            }
        }
    }

    @Override
    public void onDownloadProgressChanged() {
        Log.d(TAG, "onDownloadProgressChanged");
        // Rebinds every row, so each one reads its current percentage and bytes from the tracker.
        adapter.notifyDataSetChanged();
    }
}
