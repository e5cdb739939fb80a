/*
 * Lazily builds and shares one set of ExoPlayer download objects: a database provider, a cache
 * folder under the app's files directory, a DownloadManager paired with a DownloadTracker, and a
 * notification helper. getInstance keeps one helper per process, holding only the application
 * context. Downloads write into the cache through a plain HTTP upstream. Playback reads go through
 * buildDataSourceFactory, which serves cached files and falls back to the network without storing
 * anything. One database provider backs both the cache and the download index, so their records
 * live in the same database.
 */
package talverix.app.download;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

/**
 * A helper class for obtaining singleton instances of [DownloadManager] and other ExoPlayer download-related classes.
 */
public class ExoPlayerDownloadHelper {
    /**
     * Also serves as the application name in the HTTP user agent built in the constructor.
     */
    private static final String TAG = ExoPlayerDownloadHelper.class.getSimpleName();

    /**
     * VideoDownloadService creates its channel under this id and the notification helper posts to
     * it, so the two must stay equal.
     */
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";

    /**
     * Subfolder of the download directory that holds the SimpleCache files.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * Set by the first getInstance call and kept for the process; later callers' contexts are
     * ignored.
     */
    private static ExoPlayerDownloadHelper instance;
    private Context context;
    private String userAgent;

    private File downloadDirectory;
    private Cache downloadCache;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private DownloadNotificationHelper downloadNotificationHelper;
    private DatabaseProvider databaseProvider;

    public static ExoPlayerDownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExoPlayerDownloadHelper(context);
        }
        return instance;
    }

    private ExoPlayerDownloadHelper(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an activity or
        // service.
        this.context = context.getApplicationContext();
        // Every HTTP data source factory from this helper sends this user agent, built with TAG as
        // the app name.
        this.userAgent = Util.getUserAgent(context, TAG);
    }


    /**
     * Cache hits are read through FileDataSource and misses go upstream. The null write sink means
     * network data read here is never stored. FLAG_IGNORE_CACHE_ON_ERROR makes a read bypass the
     * cache after a cache error.
     */
    protected static CacheDataSource.Factory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory).setCacheReadDataSourceFactory(new FileDataSource.Factory()).setCacheWriteDataSinkFactory(null).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);}


    public DataSource.Factory buildDataSourceFactory() {
        // DefaultDataSourceFactory serves local URIs itself and hands http and https to the HTTP
        // factory.
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(context, buildHttpDataSourceFactory());
        // Uses the same cache the downloads fill, so downloaded content plays from disk.
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(){
       return new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }


    /**
     * Returns a [RenderersFactory].
     */
    public RenderersFactory buildRenderersFactory() {
        return new DefaultRenderersFactory(context);
    }

    /** Returns a [DownloadNotificationHelper]. */
    public DownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(
                    context,
                    DOWNLOAD_NOTIFICATION_CHANNEL_ID
            );
        }
        return downloadNotificationHelper;
    }

    /**
     * Returns a [DownloadManager].
     */
    public DownloadManager getDownloadManager() {
        // getDownloadManager and getDownloadTracker both go through initDownloadManager, so
        // whichever runs first builds both objects together.
        initDownloadManager();
        return downloadManager;
    }

    /**
     * Returns a [DownloadTracker].
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }


    /** Returns a Cache used for downloading. The cache is initialized when first called. */
    protected synchronized Cache getDownloadCache() {
        // A SimpleCache locks its folder, so a second instance on the same directory fails; the
        // null check under the lock keeps a single instance.
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            // NoOpCacheEvictor never evicts, so downloaded content stays until the download is
            // removed.
            downloadCache =
                    new SimpleCache(
                            downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex defaultDownloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // Unlike buildDataSourceFactory, this factory keeps the default write sink, so
            // downloaded bytes are stored in the cache.
            CacheDataSource.Factory downloadDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory());
            // With Runnable::run as the executor, downloader work runs on the thread that submits
            // it instead of a separate pool.
            downloadManager =
                    new DownloadManager(
                            context,
                            defaultDownloadIndex,
                            new DefaultDownloaderFactory(downloadDataSourceFactory, Runnable::run));
            // Downloads advance only while some network connection is available.
            downloadManager.setRequirements(new Requirements(Requirements.NETWORK));
            // The tracker receives the read-only cache factory, not the writing one used by
            // downloads.
            downloadTracker = new DownloadTracker(context, buildDataSourceFactory(), downloadManager);
        }
    }

    // Internal stuff

    private DatabaseProvider getDatabaseProvider() {
        if(databaseProvider == null){
            // The same provider backs the cache and the download index.
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }


    private File getDownloadDirectory() {
        if(downloadDirectory == null){
            // getExternalFilesDir returns null when shared storage is unavailable; the fallback is
            // internal storage. The first result is kept, so the cache folder does not move during
            // the process.
            downloadDirectory = context.getExternalFilesDir(null);

            if(downloadDirectory == null){
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }
}
