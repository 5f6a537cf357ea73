/*
 * Shows a grid of channels loaded from the address passed in the launching intent's "links" extra,
 * with a banner ad above it. onCreate sets up the ad and, when a connection is reported, sets up
 * the grid and calls get_gold_ch. That method splits the text reply on "#JSON#", parses the third
 * piece into CanalGold items for a GoldAdapter, and stores ad counters in the "config"
 * preferences. While the screen is in the foreground, a Firebase listener on "update" compares the
 * stored value with NetworkConnection.fire2 and, when they differ, empties the grid and fetches
 * again. onPause removes that listener.
 */
package com.veldavia.france;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Goldtv extends AppCompatActivity {
    private RecyclerView recyclerView;

    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced with a new list on every fetch and on every update reload, so an adapter always
     * holds the list that was current when it was made.
     */
    private ArrayList<CanalGold> Cannaux;
    /**
     * Kept so that the update listener can fetch the same address again without the intent.
     */
    private String linkgold;
    private View waitingbar;
    Context mcontex;
    private AdView adView;
    private LinearLayout linear, margegold;
    private DatabaseReference myRef;
    /**
     * Held so that onPause can remove exactly the listener that the last onResume added.
     */
    private ValueEventListener updateListener;
    private TextView textnonet;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goldtv);

        mcontex = Goldtv.this;
        // Runs before the lines below read NetworkConnection.adsid and
        // NetworkConnection.BannerId_Sport.
        NetworkConnection.getadscode(mcontex);

        margegold = findViewById(R.id.margegold);
        linear = findViewById(R.id.adsmain_gol);

        MobileAds.initialize(mcontex, NetworkConnection.adsid);
        adView = new AdView(mcontex);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(NetworkConnection.BannerId_Sport);
        linear.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        textnonet = findViewById(R.id.textnonet_gol);
        recyclerView = findViewById(R.id.recycler_view_gol);
        waitingbar = findViewById(R.id.waitingbar_gol);
        linkgold = getIntent().getStringExtra("links");
        try {

            // Resets the "currentads" counter to 0 each time this screen is created; any failure
            // here is ignored and setup continues.
            SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt("currentads", 0);
            editor.apply();

        } catch (Exception e) {
        }

        // The grid is set up and the fetch started only when connected. Otherwise the recycler
        // gets no layout manager and only the no-connection text and a toast appear.
        if (NetworkConnection.getConnection(mcontex)) {
            textnonet.setVisibility(View.GONE);
            waitingbar.setVisibility(View.VISIBLE);

            int ndrcol;
            // A zero in ndrgridgold means "automatic": the column count comes from
            // Utility.calculateNoOfColumns. Any other value is used as a fixed column count.
            if (NetworkConnection.ndrgridgold == 0) {
                ndrcol = Utility.calculateNoOfColumns(Goldtv.this);
            } else {
                ndrcol = NetworkConnection.ndrgridgold;
            }
            mLayoutManager = new GridLayoutManager(mcontex, ndrcol);
            recyclerView.setLayoutManager(mLayoutManager);
            // Puts 10dp gaps between items and also along the outer edges of the grid.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(dpToPx(10), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(false);
            get_gold_ch(linkgold);

        } else {
            waitingbar.setVisibility(View.GONE);
            textnonet.setVisibility(View.VISIBLE);

            Toast.makeText(mcontex, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Firebase calls onDataChange once with the current value when the listener is attached, then
     * on every change. A reload therefore happens only when the database value differs from
     * NetworkConnection.fire2. For example, a stored 3 and a database 4 start a reload and then
     * pass 4 to NetworkConnection.editfire2.
     */
    private void autoload() {
        myRef = FirebaseDatabase.getInstance().getReference("update");
        updateListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int fire2 = dataSnapshot.getValue(Integer.class);
                if (NetworkConnection.fire2 != fire2) {
                    try {

                        // An empty list and adapter clear the old channels from the screen while
                        // the new fetch runs.
                        Cannaux = new ArrayList<CanalGold>();
                        Snackbar.make(getWindow().getDecorView().getRootView(), "Mettre \u00e0 jour la liste des cha\u00eenes ...", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        GoldAdapter adapter = new GoldAdapter(Goldtv.this, Goldtv.this.mcontex, Cannaux);
                        recyclerView.setAdapter(adapter);
                        recyclerView.invalidate();
                        get_gold_ch(linkgold);
                        NetworkConnection.editfire2(fire2, mcontex);
                    } catch (Exception ignored) {
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void get_gold_ch(String url) {
        // A new request queue is created for every fetch, including each reload triggered from
        // autoload, and stopped once the fetch has answered.
        final RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each queue serves a single request, so it is stopped as soon as that
                        // request answers.
                        queue.stop();
                        if (response == null) {
                            waitingbar.setVisibility(View.GONE);
                            return;
                        }
                        // Connectivity is checked again here. If it fails, a toast appears, the
                        // list is left as it was and the waiting bar stays visible.
                        if (NetworkConnection.getConnection(Goldtv.this.getApplicationContext())) {

                            try {

                                Cannaux = new ArrayList<CanalGold>();

                                // The reply must hold at least two "#JSON#" markers; the JSON is
                                // the text after the second one. For example,
                                // "a#JSON#b#JSON#{...}" splits into three pieces and index 2 is
                                // "{...}". With fewer markers, indexing throws, and the Throwable
                                // handler only hides the waiting bar.
                                String[] strings = response.split("#JSON#");
                                JSONObject jsonObject = new JSONObject(strings[2].trim());
                                // The JSON needs a "gold" array plus integer "nbrads" and
                                // "nbradsport". Each array entry needs string name, uri, img and
                                // user, and integer forceplay and hls. Any missing key throws, and
                                // then no list and no preferences are stored.
                                JSONArray jsonArraygold = jsonObject.getJSONArray("gold");
                                int nbrads = jsonObject.getInt("nbrads");
                                int nbradsport = jsonObject.getInt("nbradsport");
                                for (int z = 0; z < jsonArraygold.length(); z++) {
                                    JSONObject jsonObject1 = jsonArraygold.getJSONObject(z);
                                    CanalGold canal = new CanalGold(jsonObject1.getString("name"), jsonObject1.getString("uri"), jsonObject1.getString("img"), jsonObject1.getString("user"), jsonObject1.getInt("forceplay"), jsonObject1.getInt("hls"));
                                    Cannaux.add(canal);
                                }
                                // Preferences are written only after the whole reply has parsed,
                                // and "nbrads_yacine_current" is reset to 0 with each successful
                                // fetch.
                                SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putInt("nbradsport", nbradsport);
                                editor.putInt("nbrads", nbrads);
                                editor.putInt("nbrads_yacine_current", 0);
                                editor.apply();
                                waitingbar.setVisibility(View.GONE);
                                // While NetworkConnection.firstgold is 0, every successful fetch
                                // shows the notice dialog. messagbox writes firstgold 1 only to
                                // the preferences.
                                if (NetworkConnection.firstgold == 0) {
                                    messagbox();
                                }
                                GoldAdapter adapter = new GoldAdapter(Goldtv.this, Goldtv.this.mcontex, Cannaux);
                                recyclerView.setAdapter(adapter);
                                // The wrapping layout becomes visible only after a successful
                                // parse, so a failed parse leaves it in its layout state.
                                margegold.setVisibility(View.VISIBLE);

                            } catch (Throwable ignored) {
                                waitingbar.setVisibility(View.GONE);
                            }
                        } else {

                            Toast.makeText(Goldtv.this, "pas de connexion", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf makes a null error message log as "null" rather than
                        // fail.
                        queue.stop();
                        try {
                            Toast.makeText(Goldtv.this, "Problem conxion", Toast.LENGTH_SHORT).show();
                            Log.e("fennec22", String.valueOf(error.getMessage()));
                        } catch (Exception ignored) {
                            Toast.makeText(Goldtv.this, "Problem conxion", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // Each attempt may wait 12000 ms. The retry count and backoff multiplier are Volley's
        // defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(12000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(postRequest);
    }

    /**
     * Spreads a fixed gap so that every column ends up the same width. With edges, spacing 30 and
     * 3 columns gives left/right of 30/10, 20/20 and 10/30, so each inner gap is 10+20=30. Integer
     * division truncates when spacing is not a multiple of the column count.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The cast holds because this decoration is only added after a GridLayoutManager is
            // set in onCreate.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount(); // follows rotation
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top space, while every item gets bottom space, so rows
                // end up separated by one spacing each.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets no left space and the last column gets no right
                // space, so gaps appear only between items.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the screen density and rounds to whole pixels. For example, 10dp at density
        // 2.0 gives 20px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity returns to the previous screen, and true marks the up navigation as
        // handled.
        finish();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the automatic column mode is recomputed. A fixed ndrgridgold already applies in any
        // orientation, and replacing the layout manager re-lays out the existing adapter.
        if (NetworkConnection.ndrgridgold == 0) {

            int ndrcol = Utility.calculateNoOfColumns(Goldtv.this);
            mLayoutManager = new GridLayoutManager(this, ndrcol);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NetworkConnection.getadscode(Goldtv.this);
        // An empty NetworkConnection.playerurl selects the main menu; any other value selects the
        // prank menu. getadscode runs first, just before this value is read.
        if (NetworkConnection.playerurl.equals("")) {
            getMenuInflater().inflate(R.menu.main, menu);
        } else {
            getMenuInflater().inflate(R.menu.prankmain, menu);

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent sendIntent;
        // Built on every selection, but shown only for the chvlc item.
        CustomDialogClass cdd = new CustomDialogClass(Goldtv.this);

        switch (item.getItemId()) {
            // Both share items send the same text, which is a Play Store address built from this
            // app's package name, through a chooser.
            case R.id.mShare2:
                sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I Like this app : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
                break;
            case R.id.mShare22:
                sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I Like this app : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
                break;
            case R.id.chvlc:
                cdd.show();
                break;

            default:
                break;
        }

        // Returns the superclass result, so items not handled here still reach the default
        // handling.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Stores firstgold 1 before building the dialog. Because everything is wrapped in a try, a
     * failure shows nothing and is silent.
     */
    private void messagbox() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("firstgold", 1);
            editor.apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(Goldtv.this);
            builder.setMessage(R.string.messagegold);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.Okmessagmain, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    try {
                        dialog.cancel();

                    } catch (Exception ignored) {

                    }

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a new "update" listener is attached each time the screen
        // returns to the foreground. onPause takes it off again.
        autoload();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // myRef and updateListener are assigned in onResume, so this relies on onResume having run
        // before each pause.
        myRef.removeEventListener(updateListener);
    }

}
