/*
 * MainActivity shows a grid of channels, a banner ad, and a floating button that offers to unlock
 * held-back channels by rewarded video or code. onCreate reads the static flags in
 * NetworkConnection and loads NetworkConnection.canaux. The loaded channels go either into
 * channeles, which is displayed, or into channelegold, which is held back. newcanal then fetches a
 * remote list, appends it to channeles and binds the grid. showhiddenchannel merges both lists and
 * displays channelegold. While resumed, an optional Firebase "update" listener rebuilds the list.
 * It saves the scroll offset in x/y, and newcanal replays that offset afterwards.
 */
package com.veldavia.france;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.veldavia.france.rewardvideo.Rewardmain;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    ProgressDialog dialogs;
    /**
     * Channels held back when hiding applies; showhiddenchannel appends channeles to this list and
     * binds the grid to it.
     */
    ArrayList<CanalGold> channelegold = new ArrayList<CanalGold>();
    private DatabaseReference myRef;
    private ValueEventListener updateListener;

    private LinearLayout linear;
    private AdView adView;
    private TextView textnonet;
    Activity ac;
    Context con;
    private GoldAdapter adapt;
    /**
     * Scroll offsets saved by the Firebase update handler before a reload; newcanal passes them to
     * smoothScrollBy once the grid is refilled, so at first load both are 0.
     */
    int x = 0;
    int y = 0;
    Context mcontex;
    /**
     * The list bound to the grid; newcanal and voll append to it rather than replacing it.
     */
    ArrayList<CanalGold> channeles = new ArrayList<CanalGold>();
    ArrayList<CanalGold> channelehide;
    //grid view
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private Parcelable recyclerViewState;
    private ScrollView scrollmain;
    private LinearLayout margemain;
    private View waitingbar;
    /**
     * Activation-code dialog; its dismiss listener set at the end of onCreate reveals the
     * held-back channels when fromreward reads 1.
     */
    private Pass_dialogue cdd;
    private FloatingActionButton fab;
    /**
     * Created by the "Video Pub" button in fabdialogue with the rewarded-video id.
     */
    private Rewardmain reward1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A layout inflation failure is logged under its own tag and rethrown, so the activity
            // still fails to start.
            setContentView(R.layout.activity_main);

        } catch (Exception e) {
            Log.e("chegevara", "error is  " + e.getMessage());
            throw e;
        }
        margemain = findViewById(R.id.margemain);
        ac = this;
        con = this;
        cdd = new Pass_dialogue(ac);
        // Runs before the ad setup below, which reads NetworkConnection.adsid and idbanner.
        NetworkConnection.getadscode(this);
        scrollmain = findViewById(R.id.scrollmain);

        linear = findViewById(R.id.adsmain);

        mcontex = this;

        //ads banner
        MobileAds.initialize(this, NetworkConnection.adsid);
        // The banner is built in code and added to the adsmain layout; SMART_BANNER sizes it to
        // the screen width.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(NetworkConnection.idbanner);

        linear.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Shows the up arrow; onSupportNavigateUp answers it by finishing the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        textnonet = findViewById(R.id.textnonet);

        //grid view
        recyclerView = findViewById(R.id.recycler_view);
        waitingbar = findViewById(R.id.waitingbar);

        NetworkConnection.getadscode(mcontex);
        Log.e("zute", "toool after " + NetworkConnection.firsta);
        // messagbox writes firsta as 1 to the config preferences before showing the welcome
        // dialog.
        if (NetworkConnection.firsta == 0)
            messagbox();


        fab = findViewById(R.id.fabmain);

        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabdialogue();
            }
        });
        // The button stays only while channels may still be locked: the last two tests are the
        // same ones that decide below whether the loaded channels are shown directly.
        if (NetworkConnection.fab == 0 || NetworkConnection.open == 1 || NetworkConnection.code == NetworkConnection.localcode) {
            fab.setVisibility(View.GONE);
        }

        try {
            // The stored ad counter is reset to 0 on each create; a failure writing it is ignored.
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();

            editor.putInt("currentads", 0);
            editor.apply();
        } catch (Exception e) {

        }


        if (NetworkConnection.getConnection(this)) {
            textnonet.setVisibility(View.GONE);
            waitingbar.setVisibility(View.VISIBLE);
            // Fresh lists for each load, so newcanal appends to an empty list unless canaux is
            // assigned below.
            channeles = new ArrayList<CanalGold>();
            channelegold = new ArrayList<CanalGold>();
            channelehide = new ArrayList<CanalGold>();

            //grid view
            int mNoOfColumns;
            // An ndrgrid of 0 means the column count follows the screen via Utility; any other
            // value is used as is, e.g. 3 gives three fixed columns.
            if (NetworkConnection.ndrgrid == 0) {
                mNoOfColumns = Utility.calculateNoOfColumns(this);
            } else {
                mNoOfColumns = NetworkConnection.ndrgrid;
            }


            mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
            recyclerView.setLayoutManager(mLayoutManager);
            // Spacing of 10 dp converted to pixels, with outer edges included (see
            // GridSpacingItemDecoration).
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(dpToPx(10), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off so the grid moves with the enclosing scrollmain instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);

            NetworkConnection.getcanaux(mcontex);
            // Channels are shown directly when hiding is off, the app is opened, or the code
            // matches the saved localcode. In that case the code is saved as localcode. Otherwise
            // they go to channelegold and channeles stays empty until newcanal appends. Either
            // list then refers to the same object as NetworkConnection.canaux.
            if (NetworkConnection.hide == 0 || NetworkConnection.open == 1 || NetworkConnection.code == NetworkConnection.localcode) {
                SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                editor.putInt("localcode", NetworkConnection.code);
                editor.apply();
                channeles = NetworkConnection.canaux;
            } else {
                channelegold = NetworkConnection.canaux;

            }
            // A leading "#" selects the "#JSON#" reply format (myserver 1) and is stripped from
            // the address; without it the plain "channels" JSON format is expected.
            if (NetworkConnection.newserv.startsWith("#")) {
                newcanal(NetworkConnection.newserv.substring(1), 1);
            } else {
                newcanal(NetworkConnection.newserv, 0);
            }

        } else {
            waitingbar.setVisibility(View.GONE);
            textnonet.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();
        }

        // After the code dialog closes, the config is read again; a fromreward of 1 reveals the
        // held-back channels at once.
        cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NetworkConnection.getadscode(ac);
                if (NetworkConnection.fromreward == 1) {
                    showhiddenchannel();

                }
            }
        });


    }//end oncreate

    //  ACTIVITY LIFE CYCLE


    @Override
    public void onResume() {
        super.onResume();

        // Reads the config again on each resume, so a reward finished while paused is caught here
        // and the held-back channels are shown.
        NetworkConnection.getadscode(this);
        if (NetworkConnection.fromreward == 1) {
            showhiddenchannel();

        }
        // Registers the update listener on each resume; onPause removes it.
        autoload();

    }//end onresume

    @Override
    public void onPause() {
        super.onPause();
        // The "update" listener that onResume added is taken off, so only one listens at a time.
        if (myRef != null) myRef.removeEventListener(updateListener);
    }

    /**
     * Only acts when otoload is 1; the listener is kept in updateListener so onPause can remove it
     * from myRef.
     */
    private void autoload() {
        if (NetworkConnection.otoload == 1) {
            myRef = FirebaseDatabase.getInstance().getReference("update");
            updateListener = myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.
                    int value = dataSnapshot.getValue(Integer.class);
                    // The list is rebuilt only when the remote number differs from
                    // NetworkConnection.fire; the new value is passed to editfire at the end of
                    // the block.
                    if (NetworkConnection.fire != value) {
                        try {

                            // Scroll position is taken before the list is rebuilt; newcanal
                            // scrolls the grid by these offsets after its reply arrives.
                            x = scrollmain.getScrollX();
                            y = scrollmain.getScrollY();
                            Log.e("maroc", "possition " + x + " " + y);
                            channeles = new ArrayList<CanalGold>();
                            Snackbar.make(getWindow().getDecorView().getRootView(), "Mettre à jour la liste des chaînes ...", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();


                            // Same split as in onCreate: either the refreshed canaux become the
                            // visible list, or they go to channelegold and the visible list starts
                            // empty.
                            NetworkConnection.getcanaux(mcontex);
                            if (NetworkConnection.hide == 0 || NetworkConnection.open == 1 || NetworkConnection.code == NetworkConnection.localcode) {

                                SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                                editor.putInt("localcode", NetworkConnection.code);
                                editor.apply();
                                channeles = NetworkConnection.canaux;
                            } else {
                                channelegold = NetworkConnection.canaux;
                            }

                            if (NetworkConnection.firsta == 0)
                                messagbox();
                            // The grid shows the current list at once; newcanal appends its
                            // channels and binds a new adapter when its reply arrives.
                            recyclerView.setAdapter(new GoldAdapter(MainActivity.this, mcontex, channeles));
                            recyclerView.invalidate();
                            if (NetworkConnection.newserv.startsWith("#")) {
                                newcanal(NetworkConnection.newserv.substring(1), 1);
                            } else {
                                newcanal(NetworkConnection.newserv, 0);
                            }
                            NetworkConnection.editfire(value, con);


                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                }
            });

        }
    }

    /**
     * Converts density-independent pixels to pixels and rounds, e.g. 10 dp at density 2.0 gives 20
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an automatic column count is recomputed on rotation; a fixed ndrgrid keeps the
        // existing layout manager. The spacing decoration reads the span count live, so it follows
        // either way.
        if (NetworkConnection.ndrgrid == 0) {
            int mNoOfColumns = Utility.calculateNoOfColumns(this);
            mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * POSTs the form body built from autorize and expects a JSON array of arrays. In each inner
     * array, item 0 is the name and item 1 the stream. Each entry is appended to channeles and the
     * grid is rebound. Each call creates its own queue and stops it on reply or error; any parse
     * failure leaves the grid unchanged.
     */
    public void voll(String url, final String autorize) {
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonList = jsonArray.getJSONArray(i);
                            CanalGold canal = new CanalGold(jsonList.get(0).toString(), jsonList.get(1).toString(), "http://logo.example//logochanel/519.pngk", "Player", 0,1);
                            channeles.add(canal);
                        }
                        adapt = new GoldAdapter(MainActivity.this, mcontex, channeles);
                        recyclerView.setAdapter(adapt);

                    } catch (Throwable tx) {
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Removing "amp;" turns each "&amp;" into a plain "&" separator in the form body.
                String requestBody = autorize.replaceAll("amp;", "");

                try {
                    // An extra URL-encoded field is appended after the caller's fields; the string
                    // is turned into bytes with the platform default charset.
                    String base = requestBody + "&randomFieldFilledWithAwkwardCharacters=" + URLEncoder.encode("{{%stuffToBe Escaped/", "UTF-8");
                    return base.getBytes();

                } catch (UnsupportedEncodingException e) {
                    // can't encode the string
                    Log.e("ERROR", "exception", e);
                    return null;
                }

            }
        };
        // 12-second timeout with the default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Splits a fixed gap among the columns so every cell gets equal width. The split assumes each
     * item takes one span, since the column is found by position modulo span count.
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
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount(); // follows rotation
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 20 and 3 columns, integer division gives left/right of 20/6, 14/13
                // and 7/20 for columns 0, 1 and 2. Each inner gap is 6+14 or 13+7, which is 20,
                // the same as the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; every row gets a bottom gap, so rows stay 20
                // apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the same example gives 0/14, 6/7 and 13/0, so the outer sides stay
                // flush and the inner gaps still add up to 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here the gap goes above every row except the first, instead of below.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NetworkConnection.getadscode(this);
        // An empty playerurl selects the main menu; any other value selects the prankmain menu.
        if (NetworkConnection.playerurl.equals(""))
            getMenuInflater().inflate(R.menu.main, menu);
        else
            getMenuInflater().inflate(R.menu.prankmain, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local dialog shadows the cdd field and is shown only for the chvlc item.
        CustomDialogClass cdd = new CustomDialogClass(this);


        switch (item.getItemId()) {

            case R.id.chvlc:
                cdd.show();
                break;
            case R.id.mShare22:

                // Both share items send the same text with the app's package name through a
                // chooser.
                Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                shareIntent1.setType("text/plain");
                shareIntent1.putExtra(Intent.EXTRA_TEXT, "I Like this app : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(shareIntent1, "Share Via"));
                break;
            case R.id.mShare2:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "I Like this app : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    private void fabdialogue() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("vous pouvez ouvrir gratuitement des nouveaux  chaînes  en visionnant une pub vidéo jusqu'à la fin ou, si vous avez un code d'activation, en le saisissant.");
        builder.setCancelable(true);


        builder.setPositiveButton(


                "Video Pub",


                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        // The unlock offer is closed before the rewarded video starts.
                        reward1 = new Rewardmain(ac, NetworkConnection.rewardvideo);


                    }
                });

        builder.setNegativeButton(

                "Code",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Shows the activity's code dialog field, whose dismiss listener handles
                        // unlocking.
                        cdd.show();

                    }
                });

        builder.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();

        // Buttons and message are looked up only after show(), since the dialog's views exist only
        // then.
        Button yesBtn = alert11.getWindow().findViewById(android.R.id.button1);
        Button noBtn = alert11.getWindow().findViewById(android.R.id.button2);
        Button nutralBtn = alert11.getWindow().findViewById(android.R.id.button3);

        TextView textView = alert11.findViewById(android.R.id.message);
        // The font is loaded from assets and applied to the three buttons and the message.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "sukar.ttf");

        yesBtn.setTypeface(typeface);
        noBtn.setTypeface(typeface);
        nutralBtn.setTypeface(typeface);

        textView.setTypeface(typeface);
        textView.setGravity(Gravity.CENTER);

    }


    /**
     * GETs a channel list in one of two formats chosen by myserver, appends the parsed channels to
     * channeles and binds a new adapter. A null reply only hides the progress view. A network
     * error still binds whatever channeles already holds, so locally loaded channels appear
     * without the remote ones.
     */
    public void newcanal(String url, final int myserver) {
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                if (response == null) {

                    waitingbar.setVisibility(View.GONE);
                } else {
                    if (myserver == 1) {
                        try {
                            waitingbar.setVisibility(View.GONE);


                            // This format is split on "#JSON#" and piece 2 is parsed, so the JSON
                            // object must come after the second marker and hold a "canales" array.
                            // A reply with fewer markers is dropped like one that fails to parse.
                            String[] verifResponse = response.split("#JSON#");
                            // Reading the piece at index 2 throws ArrayIndexOutOfBoundsException
                            // when the reply has fewer than two markers, and that is caught below.
                            // Each channel takes name, uri, img, user, forceplay and hls.
                            JSONObject jsonObject = new JSONObject(verifResponse[2].trim());
                            JSONArray jsonArray = jsonObject.getJSONArray("canales");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonList = jsonArray.getJSONObject(i);
                                CanalGold canal = new CanalGold(jsonList.getString("name"), jsonList.getString("uri"), jsonList.getString("img"), jsonList.getString("user"), jsonList.getInt("forceplay"),jsonList.getInt("hls"));
                                channeles.add(canal);

                            }
                            GoldAdapter adapt = new GoldAdapter(MainActivity.this, mcontex, channeles);
                            recyclerView.setAdapter(adapt);
                            margemain.setVisibility(View.VISIBLE);
                            // Replays the offset saved by the update handler; after the first load
                            // it is 0,0.
                            recyclerView.smoothScrollBy(x, y);

                            Log.e("maroc", "possition2 " + x + " " + y);

                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            waitingbar.setVisibility(View.GONE);

                            // Plain format: a "channels" array whose name, stream and logo become
                            // channels; the player field and the two numeric flags get fixed
                            // values.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("channels");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonList = jsonArray.getJSONObject(i);
                                CanalGold canal = new CanalGold(jsonList.getString("name"), jsonList.getString("stream"), jsonList.getString("logo"), "Player", 0,1);
                                channeles.add(canal);

                            }

                            GoldAdapter adapt = new GoldAdapter(MainActivity.this, mcontex, channeles);
                            recyclerView.setAdapter(adapt);
                            margemain.setVisibility(View.VISIBLE);

                            recyclerView.smoothScrollBy(x, y);

                            Log.e("maroc", "possition2 " + x + " " + y);


                        } catch (Throwable tx) {
                            waitingbar.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                waitingbar.setVisibility(View.GONE);

                GoldAdapter adapt = new GoldAdapter(MainActivity.this, mcontex, channeles);
                recyclerView.setAdapter(adapt);
                margemain.setVisibility(View.VISIBLE);
            }
        });

        // 15-second timeout with the default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void messagbox() {
        try {
            // Writes firsta as 1 and play as 3 before the dialog shows, so both are stored even if
            // it is never answered; any failure is ignored.
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
            editor.putInt("firsta", 1);
            editor.putInt("play", 3);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.messagemain);
            builder.setCancelable(true);

            builder.setPositiveButton(

                    R.string.Okmessagmain,

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            try {
                                dialog.cancel();
                            } catch (Exception e) {

                            }
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();

        } catch (Exception e) {

        }
    }
    /**
     * Shows the held-back channels. The visible channels are appended to channelegold and the grid
     * is bound to that list. The config gets the current reward version and code, and fromreward
     * is written as 0. The unlock button is hidden and the page scrolls back to the top.
     */
    public void showhiddenchannel() {

        Snackbar.make(getWindow().getDecorView().getRootView(), "Mettre à jour la liste des chaînes ...", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();

        channelegold.addAll(channeles);

        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        editor.putInt("reward_virsion_local", NetworkConnection.reward_virsion);
        editor.putInt("localcode", NetworkConnection.code);
        editor.putInt("fromreward", 0);
        editor.apply();


        try {
            fab.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        recyclerView.setAdapter(new GoldAdapter(MainActivity.this, mcontex, channelegold));
        recyclerView.invalidate();
        margemain.setVisibility(View.VISIBLE);
        scrollmain.scrollTo(0, 0);


    }

}//end main class
