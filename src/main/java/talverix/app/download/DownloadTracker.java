/*
 * Keeps an in-memory map from media URI to the latest Download state of a DownloadManager. The map
 * is filled from the download index at construction and then kept current by a manager listener,
 * which also passes each change on to registered listeners. New downloads go through
 * toggleDownload: a DownloadHelper prepares the media, an optional track dialog picks tracks, and
 * the request is sent to VideoDownloadService, which in turn reaches the manager and so this map.
 * A main-thread Handler reposts a progress tick every 500 ms for as long as any mapped download is
 * downloading.
 */
package talverix.app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import talverix.app.download.ui.DownloadData;
import talverix.app.download.ui.TrackSelectionBottomSheetDialogFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks the downloads of the shared DownloadManager by URI, starts new ones through
 * VideoDownloadService and tells its listeners about changes and progress.
 */
public class DownloadTracker {

    /** Listens for changes in the tracked downloads. */
    public interface Listener {
        void onDownloadChanged(Download download);
    }

    /** Told about every 500 ms while a download runs. */
    public interface ProgressListener {
        void onDownloadProgressChanged();
    }

    private static final String TAG = "DownloadTracker";
    private static final long PROGRESS_UPDATE_INTERVAL_MS = 500;

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final DownloadManager downloadManager;
    /**
     * Keyed by request URI, so a later download with the same URI replaces the earlier entry.
     */
    private final HashMap<Uri, Download> downloads = new HashMap<>();
    /**
     * Copy-on-write sets let a listener add or remove itself during a callback without disturbing
     * the loop that is notifying it; adding the same listener twice has no effect.
     */
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ProgressListener> progressListeners = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper, so progress ticks always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Notifies progress listeners, then reschedules itself only if a download is still running, so
     * ticks stop on their own once every download pauses or ends.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            for (ProgressListener listener : progressListeners) {
                listener.onDownloadProgressChanged();
            }
            updateProgressUpdater();
        }
    };

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.downloadManager = downloadManager;
        downloadManager.addListener(new DownloadManagerListener());
        // Seeds the map from the persisted index and starts ticks if something was already
        // downloading.
        loadDownloads();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** Returns the tracked download of the URI, or null. */
    @Nullable
    public Download getDownload(Uri uri) {
        return downloads.get(uri);
    }

    /**
     * False both for unknown URIs and for downloads in any state other than completed, such as
     * queued, failed or stopped.
     */
    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state == Download.STATE_COMPLETED;
    }

    /**
     * Does nothing for an untracked URI. Otherwise it asks the service to remove the download by
     * request id; the map entry disappears only later, when the manager reports the removal.
     */
    public void removeDownload(Uri uri) {
        Download download = downloads.get(uri);
        if (download != null) {
            // The final false means the service is not asked to run in the foreground.
            DownloadService.sendRemoveDownload(context, VideoDownloadService.class, download.request.id, false);
        }
    }

    /** True while any tracked download is running. */
    public boolean isDownloading() {
        for (Download download : downloads.values()) {
            if (download.state == Download.STATE_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    /** Pauses all downloads when one is running, otherwise resumes them. */
    public void toggleDownloadsState() {
        // Works across all downloads, not one: a single running download is enough to pause every
        // download.
        if (isDownloading()) {
            DownloadService.sendPauseDownloads(context, VideoDownloadService.class, false);
        } else {
            DownloadService.sendResumeDownloads(context, VideoDownloadService.class, false);
        }
    }

    /**
     * Prepares the file's media. When the dialog has tracks to offer, the download starts on its OK
     * with the chosen tracks; otherwise the dialog is closed and the download starts at once. The
     * callback runs once the download was handed to VideoDownloadService.
     */
    public void toggleDownload(
            TrackSelectionBottomSheetDialogFragment dialog,
            DownloadData downloadData,
            RenderersFactory renderersFactory,
            Runnable callback) {
        // Only the srchevc field of the file is downloaded, and that URI also becomes the key
        // under which the download appears in the map.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(downloadData.file.srchevc));
        DownloadHelper downloadHelper =
                DownloadHelper.forMediaItem(context, mediaItem, renderersFactory, dataSourceFactory);
        // Preparation runs asynchronously and one of the two callbacks below fires later; each
        // path ends by releasing the helper.
        downloadHelper.prepare(new DownloadHelper.Callback() {
            @Override
            public void onPrepared(@NonNull DownloadHelper helper) {
                // Progressive media has no periods and so no tracks to choose.
                if (helper.getPeriodCount() == 0
                        || !TrackSelectionBottomSheetDialogFragment.willHaveContent(helper.getMappedTrackInfo(0))) {
                    // Dismissed first so the dialog never stays up when there is nothing to
                    // choose; allowing state loss avoids an exception if the host has already
                    // saved its state.
                    dialog.dismissAllowingStateLoss();
                    startDownload(helper, downloadData, callback);
                    // Released right after the request is built, because on this path no dialog
                    // listener will release it.
                    helper.release();
                    return;
                }
                // Only period 0 decides which tracks the dialog shows, but the choice is later
                // applied to every period.
                MappedTrackInfo mappedTrackInfo = helper.getMappedTrackInfo(0);
                DefaultTrackSelector.Parameters parameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
                dialog.init(
                        mappedTrackInfo,
                        parameters,
                        /* allowAdaptiveSelections= */ false,
                        /* allowMultipleOverrides= */ true,
                        (dialogInterface, which) -> {
                            // For each period the default selection is cleared and replaced by the
                            // dialog's overrides for every renderer not disabled; a disabled
                            // renderer gets no selection, so its tracks are left out of the
                            // download.
                            for (int period = 0; period < helper.getPeriodCount(); period++) {
                                helper.clearTrackSelections(period);
                                for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
                                    if (!dialog.getIsDisabled(renderer)) {
                                        helper.addTrackSelectionForSingleRenderer(
                                                period, renderer, parameters, dialog.getOverrides(renderer));
                                    }
                                }
                            }
                            // The helper is not released here; the dismiss listener below does
                            // that when the dialog closes.
                            startDownload(helper, downloadData, callback);
                        },
                        // Closing the dialog, after OK or not, ends this preparation.
                        dialogInterface -> helper.release());
            }

            @Override
            public void onPrepareError(@NonNull DownloadHelper helper, @NonNull IOException e) {
                Log.e(TAG, "Failed to prepare download", e);
                Toast.makeText(context, "Failed to start download", Toast.LENGTH_LONG).show();
                // Closing the dialog and releasing the helper means a failed preparation leaves
                // nothing open.
                dialog.dismissAllowingStateLoss();
                helper.release();
            }
        });
    }

    private void startDownload(DownloadHelper helper, DownloadData downloadData, Runnable callback) {
        // The request id is the URI; the data is the UTF-8 JSON of the DownloadData, as the
        // downloads list and the notifications read it.
        DownloadRequest request = helper.getDownloadRequest(Util.getUtf8Bytes(new Gson().toJson(downloadData)));
        // The map is not updated here; the new entry appears when the manager reports the change.
        DownloadService.sendAddDownload(context, VideoDownloadService.class, request, false);
        // Runs right after the request is sent, before the download has started or reached the
        // map.
        callback.run();
    }

    private void loadDownloads() {
        // try-with-resources closes the cursor even when reading fails; an IOException leaves
        // whatever was read so far in the map.
        try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
        updateProgressUpdater();
    }

    /** Keeps the progress updates posted while a download runs, and stops them otherwise. */
    private void updateProgressUpdater() {
        // Removing first keeps at most one tick pending, even when several changes arrive within
        // one interval.
        handler.removeCallbacks(progressUpdater);
        if (isDownloading()) {
            handler.postDelayed(progressUpdater, PROGRESS_UPDATE_INTERVAL_MS);
        }
    }

    private class DownloadManagerListener implements DownloadManager.Listener {
        @Override
        public void onDownloadChanged(@NonNull DownloadManager downloadManager, @NonNull Download download, @Nullable Exception finalException) {
            // put replaces the previous state for this URI, so the map always holds the newest
            // Download object.
            downloads.put(download.request.uri, download);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download);
            }
            updateProgressUpdater();
        }

        @Override
        public void onDownloadRemoved(@NonNull DownloadManager downloadManager, @NonNull Download download) {
            // Listeners get removals through onDownloadChanged as well; afterwards getDownload
            // returns null for that URI.
            downloads.remove(download.request.uri);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download);
            }
            // Stops the ticks when the removed download was the last one running.
            updateProgressUpdater();
        }
    }
}
