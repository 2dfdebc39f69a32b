/*
 * Shows a screen with an embedded YouTube player that, once it is ready, cues a fixed video at its
 * start without playing it.
 */
package com.taldalix.msplsyn.Common.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.taldalix.msplsyn.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class MapDisclaimerActivity extends AppCompatActivity {
    YouTubePlayerView ytPlayer;
    String api_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_disclaimer);
        ytPlayer = findViewById(R.id.vid_view_plus_code);
        // Registering the player view as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(ytPlayer);

        ytPlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                String videoId = "LJ9zEkXearU";
                // cueVideo loads the video at 0 seconds but, unlike loadVideo, does not start
                // playback.
                youTubePlayer.cueVideo(videoId, 0);
            }
        });
    }
}
