package talverix.app;

import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import talverix.app.download.ExoPlayerDownloadHelper;

/**
 * Plays the "url" extra, titled with the "videoName" extra. Media is read through the download
 * helper's factory, so a downloaded file plays from the download cache. The player lives from
 * onStart to onStop.
 */
public class MExoPlayerBaseActivity extends MBaseActivity {

    StyledPlayerView playerView;
    ExoPlayer player;
    String url;
    /** Where playback was when the player was last released. */
    private long playbackPosition = 0;
    private boolean playWhenReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        playerView = findViewById(R.id.player_view);
        url = getIntent().getStringExtra("url");

        String videoName = getIntent().getStringExtra("videoName");
        setTitleText(videoName == null ? "" : videoName);
        initBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    protected void onStop() {
        releasePlayer();
        super.onStop();
    }

    private void initializePlayer() {
        if (player != null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            showToast("Video URL not found");
            return;
        }
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                ExoPlayerDownloadHelper.getInstance(this).buildDataSourceFactory());
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
