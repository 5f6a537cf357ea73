// The start (not part of the test run): runs the app as Android would, under Robolectric, on a
// device whose cached "config" is config.xml here, with the channel list chaines.json served by a
// small HTTP server on 127.0.0.1. It prints the welcome screen, taps its start button as a user
// would, and prints the channel grid that MainActivity then shows.
package com.veldavia.france;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        final byte[] list = Files.readAllBytes(Paths.get("stubs/start/chaines.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chaines.json", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        File prefs = new File(app.getDataDir(), "shared_prefs/config.xml");
        prefs.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/start/config.xml"), prefs.toPath());
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("newserv", "http://127.0.0.1:" + server.getAddress().getPort() + "/chaines.json").commit();

        Welcom welcom = Robolectric.buildActivity(Welcom.class).setup().get();
        System.out.println("== Welcom: the welcome screen");
        show(welcom.getWindow().getDecorView());
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("-- dialog: " + shadowOf(consent).getMessage());
            System.out.println("   tap: " + consent.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        System.out.println("-- tap: " + ((TextView) welcom.findViewById(R.id.butmor)).getText());
        welcom.findViewById(R.id.butmor).performClick();
        Intent next = shadowOf(welcom).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Polls at most 200 times at 50 ms each, about 10 seconds, running the main looper until
        // the grid has an adapter and at least one row.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        System.out.println("== MainActivity: the channel grid");
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (notice != null && notice.isShowing()) {
            System.out.println("-- dialog: " + shadowOf(notice).getMessage());
        }
        show(main.getWindow().getDecorView());
        server.stop(0);
    }

    /** Prints each text that the screen shows, in order. */
    private static void show(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
