/*
 * Runs ExoPlayer downloads as a foreground service, using the download manager and notification
 * helper shared through ExoPlayerDownloadHelper. While downloads run, it shows a progress
 * notification with id 1. A PlatformScheduler job lets the service restart once its requirements
 * are met. Each download that completes or fails gets its own notification, numbered from 2
 * upward, titled from the DownloadData JSON stored in the request data.
 */
package talverix.app.download;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import talverix.app.R;
import talverix.app.download.ui.DownloadData;

import java.util.List;

public class VideoDownloadService extends DownloadService {
    /**
     * Job id for the PlatformScheduler; it must not clash with other jobs the app schedules.
     */
    private static final int JOB_ID = 1;
    /**
     * Completion and failure notifications start at 2 so they never replace this one.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    public VideoDownloadService() {
        // The channel is created under the shared id with the name from resources; the final 0
        // gives it no description resource.
        super(
                FOREGROUND_NOTIFICATION_ID,
                DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                ExoPlayerDownloadHelper.DOWNLOAD_NOTIFICATION_CHANNEL_ID,
                R.string.exo_download_notification_channel_name,
                0);
    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        // The process-wide manager is used, so the service and the download screens see the same
        // downloads.
        ExoPlayerDownloadHelper instance = ExoPlayerDownloadHelper.getInstance(this);
        DownloadManager downloadManager = instance.getDownloadManager();
        DownloadNotificationHelper downloadNotificationHelper = instance.getDownloadNotificationHelper();

        // The listener posts a notification on completion or failure, with ids starting at 2.
        downloadManager.addListener(new TerminalStateNotificationHelper(VideoDownloadService.this, downloadNotificationHelper, /*firstNotificationId*/2));
        return downloadManager;
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // JobScheduler-backed, so waiting downloads can resume when the network returns while the
        // service is stopped.
        return new PlatformScheduler(this, JOB_ID);
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads, int notMetRequirements) {
        // notMetRequirements lets the helper show why downloads are waiting; with a null content
        // intent, tapping opens nothing.
        return ExoPlayerDownloadHelper.getInstance(this).getDownloadNotificationHelper()
                .buildProgressNotification(
                        this,
                        R.drawable.ic_download,
                        /*contentIntent=*/ null,
                        /*message=*/ null,
                        downloads,
                        notMetRequirements);
    }

    /** Creates and displays notifications for downloads when they complete or fail. */
    private static final class TerminalStateNotificationHelper implements DownloadManager.Listener {
        private final Context context;
        private final DownloadNotificationHelper notificationHelper;

        /**
         * Incremented per posted notification, so each has its own id and none replaces an earlier
         * one.
         */
        private int nextNotificationId;

        public TerminalStateNotificationHelper(
                Context context, DownloadNotificationHelper notificationHelper, int firstNotificationId) {
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            nextNotificationId = firstNotificationId;
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            Notification notification;
            if (download.state == Download.STATE_COMPLETED) {
                notification =
                        notificationHelper.buildDownloadCompletedNotification(
                                context,
                                R.drawable.ic_download_done,
                                /*contentIntent=*/ null,
                                getTitle(download.request.data));
            } else if (download.state == Download.STATE_FAILED) {
                notification =
                        notificationHelper.buildDownloadFailedNotification(
                                context,
                                R.drawable.ic_download_done,
                                /*contentIntent=*/ null,
                                getTitle(download.request.data));
            } else {
                // Queued, downloading, stopped, removing and restarting states post nothing.
                return;
            }
            // Post-increment: the first notification uses 2, the next 3, and so on.
            NotificationUtil.setNotification(context, nextNotificationId++, notification);
        }

        private String getTitle(byte[] data) {
            // Request data is expected to be UTF-8 JSON of DownloadData; only its title is used.
            DownloadData downloadData = new Gson().fromJson(Util.fromUtf8Bytes(data), DownloadData.class);
            return downloadData.title;
        }
    }
}
