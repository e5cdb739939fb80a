package talverix.app;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import talverix.app.db.MovieDatabaseHelper;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads VideoDetailsMBaseActivity.vidUrl into the app's files folder. A download-history row
 * (status "0") is added first; progress goes out as "myReceiver" broadcasts to this app only, with
 * "progress" as "0".."100". At "100" MDownloadHistoryActivity marks the row done with filepath.
 */
public class MyService extends Service {

    private static final String TAG = "MyService";

    /** The file of the latest download. */
    public static String filepath = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = VideoDetailsMBaseActivity.vidUrl;
        final String name = VideoDetailsMBaseActivity.vidName;
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "video_" + System.currentTimeMillis() + ".mp4";
        }
        final File file = new File(getFilesDir(), fileName);
        filepath = file.getAbsolutePath();

        // Sets MovieDatabaseHelper.insert_id, the row the history screen updates at 100.
        new MovieDatabaseHelper(this).insertDwd(name, "0", filepath, String.valueOf(Calendar.getInstance().getTime()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.e(TAG, "download failed: " + e.getMessage());
                    // The row stays at status "0"; no partial file is left.
                    file.delete();
                }
                stopSelf(startId);
            }
        }).start();

        return START_NOT_STICKY;
    }

    private void download(String url, File file) throws Exception {
        sendProgress(0);
        try (Response response = HttpClient.newRequestGet(this, url).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new Exception("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int lastProgress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // 100 is sent only once the file is complete, below.
                    if (total > 0) {
                        int progress = (int) Math.min(99, done * 100 / total);
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            sendProgress(progress);
                        }
                    }
                }
            }
        }
        sendProgress(100);
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent("myReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("progress", String.valueOf(progress));
        sendBroadcast(intent);
    }
}
