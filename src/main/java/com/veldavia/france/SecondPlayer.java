package com.veldavia.france;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app player: plays "links" full screen, sending "user" as the User-Agent. Without a link
 * it shows the empty player.
 */
public class SecondPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String link = getIntent().getStringExtra("links");
        if (link != null) {
            Map<String, String> headers = new HashMap<>();
            String user = getIntent().getStringExtra("user");
            if (user != null) {
                headers.put("User-Agent", user);
            }
            videoView.setVideoURI(Uri.parse(link), headers);
            videoView.start();
        }
    }
}
