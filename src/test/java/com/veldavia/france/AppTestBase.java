/*
 * Shared Robolectric setup for the app tests. Before each test it turns ad fill off, clears the
 * recorded ad units and starts an HTTP server on a free local port. The server answers each path
 * from the pages map and records each POST body in posts. Helpers build URLs for that server,
 * reach the "config" preferences, cut the network, read the activities that were started, tap
 * dialog buttons, and step the main looper until a condition holds.
 */
package com.veldavia.france;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Channel lists and stream links come from a local HTTP server; no ad fills unless a test says. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Maps a request path to the plain-text body the server returns for it. A path with no entry
     * gets a 404.
     */
    protected final Map<String, String> pages = new HashMap<>();
    /**
     * The bodies of all POST requests, in arrival order, so tests can check what was sent.
     */
    protected final List<String> posts = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts with no ad fill and an empty record of ad units, so earlier tests do
        // not affect it.
        MobileAds.setAdsFill(false);
        MobileAds.sentAdUnits().clear();
        // Port 0 lets the system pick a free port; url() reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is recorded before the path lookup, so a POST to an unknown path is still
            // recorded.
            if (exchange.getRequestMethod().equals("POST")) {
                posts.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            }
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = page == null ? new byte[0] : page.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            // A length of -1 tells HttpServer there is no body, which applies both to a 404 and to
            // an empty page.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The "update" value is cleared so that an update set in one test does not trigger a
        // reload in the next.
        FirebaseDatabase.getInstance().getReference("update").setValue(null);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    protected static SharedPreferences.Editor config() {
        return prefs().edit();
    }

    /**
     * With no active network info, the app sees no connection.
     */
    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity started, once the network and the main looper have started one. */
    protected static Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, because each call to
        // nextStarted() removes that intent.
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Taps a button of the latest alert dialog, whose listener runs on the main looper. */
    protected static void tap(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // The click only posts the listener's work, so the main looper is idled to run it before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network run until done holds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds. Each round sleeps 20 ms in real time, so network threads can
        // progress, then moves the looper 20 ms. That is about 5 s before the assert fails.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 250 && !ok; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** A cached channel list, as the "canaux" preference holds it. */
    protected static String cached(String... names) {
        List<CanalGold> channels = new ArrayList<>();
        for (String name : names) {
            channels.add(new CanalGold(name, "http://stream.example/" + name, "", "Player", 0, 1));
        }
        return new Gson().toJson(channels);
    }

    /** The titles of the cards that a grid shows. */
    protected static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View title = grid.getChildAt(i).findViewById(R.id.title);
            // Only the first line of a card's title is kept, so the name is compared without any
            // text that follows it.
            titles.add(((TextView) title).getText().toString().split("\n")[0]);
        }
        return titles;
    }
}
