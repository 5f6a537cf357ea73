/*
 * Checks that SecondPlayer plays the intent's "links" extra in a VideoView and sends the "user"
 * extra as its User-Agent header. play() builds the activity through Robolectric's full setup and
 * takes the VideoView from the content view. The tests then read the view's private mUri and
 * mHeaders fields by reflection.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class SecondPlayerTest extends AppTestBase {

    private VideoView play(Intent intent) {
        SecondPlayer player = Robolectric.buildActivity(SecondPlayer.class, intent).setup().get();
        // The cast assumes the VideoView is the first child of the content view, and it throws if
        // another view is there.
        return (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theLinkPlaysWithTheChannelsUserAgent() {
        VideoView video = play(new Intent(app(), SecondPlayer.class)
                .putExtra("links", "http://stream.example/live.m3u8").putExtra("user", "Player"));
        assertEquals(Uri.parse("http://stream.example/live.m3u8"), ReflectionHelpers.getField(video, "mUri"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("Player", headers.get("User-Agent"));
        // START shows that start() was called on the view, not just that a URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void withoutALinkThePlayerStaysEmpty() {
        VideoView video = play(new Intent(app(), SecondPlayer.class));
        // With no "links" extra, no URI is ever given to the view.
        assertNull(ReflectionHelpers.getField(video, "mUri"));
    }
}
