/*
 * Shows a list of channels as cards and, when a card is tapped, opens the channel in a way picked
 * from the first character of its link. Taps go from onBindViewHolder to begin, which either hands
 * off at once (browser, store, message, generic view) or picks a player, may show an interstitial
 * ad, then goes through wichplay. wichplay may fetch the real stream address over HTTP with Volley
 * before selectifplayer launches the chosen player. Player choice (wichplayer), the current ad
 * object and the progress dialog are shared fields, so they hold the values from the latest tap.
 */
package com.veldavia.france;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.MyViewHolder> {
    /**
     * Reused on every launch; each player or store launch overwrites the previous intent.
     */
    Intent playerIntent,storeIntent;
    private Context mContext;
    private ArrayList<CanalGold> Channeles;
    AdRequest adRequest;
    /**
     * wichplayer is set in begin and read later by selectifplayer and messagbox. forsplay holds
     * the tapped channel's own player override. adswitch makes loadintertiel alternate between two
     * ad unit ids.
     */
    private int wichplayer,forsplay,adswitch,currentads;
    private Activity ac;
    private ProgressDialog dialog;
    /**
     * Replaced with a fresh object by loadintertiel, so a listener set on an earlier object does
     * not carry over to the new one.
     */
    private InterstitialAd mInterstitialAd ;
    SharedPreferences shref;
    SharedPreferences.Editor editor ;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);

        }
    }


    public GoldAdapter(Activity  ac,Context mContext, ArrayList<CanalGold> Channeles ) {
        this.mContext = mContext;
        this.ac= ac;
        this.Channeles = Channeles;

         // The first ad uses NetworkConnection.idintertiel; later reloads in loadintertiel use the
         // two sport unit ids instead.
         mInterstitialAd =new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(NetworkConnection.idintertiel);

adswitch=0;

        adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mInterstitialAd.loadAd(adRequest);
        shref =mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = shref.edit();
        // Each new adapter resets the stored "currentads" counter to 0, so ad pacing starts over
        // whenever the list is rebuilt.
        editor.putInt("currentads",0);
        editor.apply();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.journal_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Appends the 1-based position on a second line, e.g. name "Alpha" at position 0 gives
        // "Alpha\n-1-".
        String titleText = Channeles.get(position).getName() + "\n" + "-" + (position + 1) + "-";


        holder.title.setText(titleText);
        // The font is loaded from assets again on every bind, not cached.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "sukar.ttf");
        holder.title.setTypeface(custom_font);
        Glide.with(mContext).load(Channeles.get(position).getLinkimg()).apply(new RequestOptions()
                .placeholder(R.drawable.loading)
                .error(R.mipmap.ic_launcher)).into(holder.thumbnail);

        // Title and thumbnail do the same thing: begin runs only when NetworkConnection reports a
        // connection, otherwise a toast is shown.
        holder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(NetworkConnection.getConnection(mContext)) {
begin(position);
                }else{Toast.makeText(mContext, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();}
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(NetworkConnection.getConnection(mContext)) {
begin(position);
                }else{Toast.makeText(mContext, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();}
            }
        });
    }

    // The first character of the link tells how the channel is opened
    private void begin(int position) {


        // The prefixes handled here are "b" (browser), "p" (store), "y" (SecondPlayer with no
        // extras), "m" (server message) and "k" (any app that can view it). Any other link goes
        // through player selection and ad gating below, and its prefix is left for wichplay to
        // read.
        final String finalink = Channeles.get(position).getLink();
        forsplay=Channeles.get(position).getForeplayer();
        if (finalink.startsWith("b")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW) ;
            try {

                // substring(1) drops the one-character prefix before parsing, so "bX" opens "X".
                browserIntent.setData(Uri.parse(finalink.substring(1)));
                // Pinning the package targets one browser; if it is absent,
                // ActivityNotFoundException is caught and the intent is retried with no package so
                // the system picks a handler.
                browserIntent.setPackage("com.android.chrome");
                mContext.startActivity(browserIntent);
            }catch (ActivityNotFoundException e){  browserIntent.setPackage(null);
                mContext.startActivity(browserIntent); }}

        else if (finalink.startsWith("p")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW) ;
            try {

                browserIntent.setData(Uri.parse(finalink.substring(1)));
                browserIntent.setPackage("com.android.vending");
                mContext.startActivity(browserIntent);
            }catch (ActivityNotFoundException e){ browserIntent.setPackage(null);
                mContext.startActivity(browserIntent); }

        }
        else if (finalink.startsWith("y")) {
            playerIntent = new Intent(mContext, SecondPlayer.class);
            mContext.startActivity(playerIntent);
        } else if (finalink.startsWith("m")) {
            // Any failure while building the message dialog is ignored here.
            try{messagemain();}catch (Exception e){}
        }else if (finalink.startsWith("k")) {
            try{  Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(finalink.substring(1)));
                mContext.startActivity(in);}catch (Exception e){Log.e("chegevara","hhhh "+e.getMessage());}        }
        else {

try{


    // Player priority: a non-empty NetworkConnection.playerurl forces player 5; otherwise a
    // nonzero channel override wins over the global NetworkConnection.play. If anything throws, it
    // falls back to 3, the in-app SecondPlayer.
    NetworkConnection.getadscode(mContext);

    if (NetworkConnection.playerurl.equals("")) {
        if (forsplay == 0) {wichplayer=NetworkConnection.play;
        }
        else {wichplayer=forsplay;}

    }else{ this.wichplayer=5;
    }
}catch (Exception e){ this.wichplayer=3; }



            // Mode 0 shows an ad on every tap when one is ready and plays after it closes. With no
            // ad ready, it starts a reload and plays at once, so the user is never blocked.
            if (NetworkConnection.nbradsport==0){
                Log.e("chegevara","rak fe zerooooooo");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached after show(), and its closure keeps finalink and
                    // position so the tapped channel still plays after the ad.
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            loadintertiel();
                            wichplay(finalink, position);
                        }
                    });

                }else{
                    loadintertiel();
                    wichplay(finalink, position);}



            }
          else  if (NetworkConnection.nbradsport==1) {
                    // Mode 1 alternates taps. At counter 0 with an ad ready, the ad shows and
                    // incremcountads(0) stores 1. On the next tap the counter is 1, so no ad shows
                    // and incremcountads(1) stores 0 again.
                    if (mInterstitialAd.isLoaded() && NetworkConnection.currentads==0) {
                        incremcountads(0);
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed(){

                                wichplay(finalink, position);
                            }
                        });

                    } else {
                        try {
                            if (NetworkConnection.currentads==1) {
                                if (!mInterstitialAd.isLoaded())loadintertiel();
                                incremcountads(1);
                                 }else{if (!mInterstitialAd.isLoaded()) loadintertiel();}
                            wichplay(finalink, position);
                        }catch (Exception e){  Log.e("cha3bi","from no ads  "+e.getMessage());}
                    }
            }else if(NetworkConnection.nbradsport==2){
                // Mode 2 shows an ad whenever one is loaded and advances the 0..3 counter through
                // incremcountads(2).
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    incremcountads(2);
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            wichplay(finalink, position);
                        }
                    });

                }else{
                    // Without a loaded ad, it reloads the current ad object only when the counter
                    // is 0 or 2; otherwise it just advances the counter. This reload reuses the
                    // same unit id rather than switching ids through loadintertiel.
                    if (NetworkConnection.currentads==2||NetworkConnection.currentads==0)mInterstitialAd.loadAd(adRequest); else incremcountads(2);

                    wichplay(finalink, position);

                       }


            }

        }
    }

    /**
     * "@" links go to a JSON endpoint, "f" links to an endpoint whose body is the stream address,
     * and anything else is played as it stands. The channel's user and hls values are passed along
     * in every case.
     */
    private void wichplay(String finalink, int position) {
        if (finalink.startsWith("@")) {
            getlinko(finalink.substring(1), Channeles.get(position).getUser(), Channeles.get(position).getHls());
        } else if (finalink.startsWith("f")) {
            getlinkfrance(finalink.substring(1), Channeles.get(position).getUser(), Channeles.get(position).getHls());
        } else {
            selectifplayer(finalink, Channeles.get(position).getUser(), Channeles.get(position).getHls());
        }


    }

    /**
     * Writes the next "currentads" value. page 0 stores 1 and page 1 stores 0. Page 2 steps the
     * counter from NetworkConnection.currentads through 0→1→2→3→0. apply() saves asynchronously,
     * and any exception leaves the stored value unchanged.
     */
    private void incremcountads(int page) {
        try {
            shref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = shref.edit();
            NetworkConnection.getadscode(mContext);
            if (page == 0) editor.putInt("currentads", 1);
            else if (page == 1) editor.putInt("currentads", 0);
            else if (page == 2) {
                try {
                    if (NetworkConnection.currentads == 3) editor.putInt("currentads", 0);
                    else {
                        editor.putInt("currentads", NetworkConnection.currentads + 1);
                    }
                } catch (Exception e) {
                }
            }
            editor.apply();
        }catch (Exception e){}
    }

    public void getlinko(final String url, final String user, final int hls){

        // The dialog is kept in a shared field, so a second request started before the first
        // finishes replaces the reference that the callbacks dismiss.
        dialog= new ProgressDialog(mContext); dialog.setMessage("patientez svp ..."); dialog.show();

        // Each call builds its own queue and stops it in both callbacks, so the queue lives for
        // this single request only.
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                if (response==null){
                    dialog.dismiss();
                    Toast.makeText(mContext, "problem conxion", Toast.LENGTH_SHORT).show();



                }else{

                    try {
                        dialog.dismiss();

                        JSONObject jsonmain = new JSONObject(response);
                        // The body must be a JSON object with a "url" string. If parsing fails,
                        // the failure is only logged and nothing is played, though the dialog is
                        // already dismissed.
                        String link=        jsonmain.getString("url");
                        Log.e("fanatic","@url "+link);

                        selectifplayer(link,user,hls);
                    } catch (Throwable tx) {
                        Log.e("fanatic", "@errrooor getting @ link ");
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                dialog.dismiss();
                Toast.makeText(mContext, "problem conxion", Toast.LENGTH_SHORT).show();


            }
        });
        // 15000 ms timeout, one retry and backoff multiplier 1.0, so there are at most two
        // attempts of 15 s each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 15000,1, 1.0f));
        queue.add(stringRequest);
    }

    private void selectifplayer(String link,String user,int hls) {


        // Runs the player chosen in begin. Cases 1 and 2 open fixed external player packages and
        // show messagbox if the launch fails. Case 3 opens SecondPlayer with typs/links/user
        // extras. Case 5 targets NetworkConnection.playeid and shows messagbox2 on failure. Any
        // other value launches nothing.
        switch (wichplayer) {
            case 1:

                playerIntent = new Intent(Intent.ACTION_VIEW);
                playerIntent.setDataAndType(Uri.parse(link), "video/*");
                // NEW_TASK lets the launch succeed even when mContext is not an Activity context.
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playerIntent.setPackage("com.mxtech.videoplayer.ad");
                try {mContext.startActivity(playerIntent);}catch (Exception e){messagbox();}
                break;
            case 2:
                playerIntent = new Intent(Intent.ACTION_VIEW);
                playerIntent.setDataAndType(Uri.parse(link), "video/*");
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playerIntent.setPackage("org.videolan.vlc");


                try {mContext.startActivity(playerIntent);}catch (Exception e){messagbox();}

                break;

            case 3:

                playerIntent = new Intent(mContext, SecondPlayer.class);
                // SecondPlayer reads the stream type, address and user from these extra keys.
                playerIntent.putExtra("typs", hls);
                playerIntent.putExtra("links", link);
                playerIntent.putExtra("user",user);
                mContext.startActivity(playerIntent);

                break;

            case 5:
                playerIntent = new Intent(Intent.ACTION_VIEW);
                playerIntent.setDataAndType(Uri.parse(link), "video/*");
                // The same extras as case 3 are added so the external player can read them too.
                playerIntent.putExtra("typs", hls);
                playerIntent.putExtra("user",user);

                playerIntent.putExtra("links", link);
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playerIntent.setPackage(NetworkConnection.playeid);

                try {
                    mContext.startActivity(playerIntent);
                }catch (Exception e){ messagbox2();}
        }
    }

    @Override
    public int getItemCount() {
        return Channeles.size();
    }


    public void getlinkfrance(final String url, final String user,final int hls){

        dialog= new ProgressDialog(mContext); dialog.setMessage("patientez svp ..."); dialog.show();
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                if (response==null){


                }else{
                    try{
                        dialog.dismiss();

                        Log.d("lafana",response);
                        // The whole response body is used as the stream address, unparsed.
                        selectifplayer(response, user, hls);

                    }catch (Throwable tx){ }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                queue.stop();
                // The dialog dismissal is inside the try so a failure there still leads to the
                // toast in the catch.
                try {
                    dialog.dismiss();
                    Toast.makeText(mContext, "Problem conxion", Toast.LENGTH_SHORT).show();
                    Log.e("fennec22",  String.valueOf(error.getMessage()));

                }catch (Exception e){
                    Toast.makeText(mContext, "Problem conxion", Toast.LENGTH_SHORT).show();

                }
            } });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 15000,1, 1.0f));
        queue.add(stringRequest);

    }


    /**
     * Calls alternate ad units: with adswitch 0 it loads intertielId_Sport and sets adswitch to 1,
     * and the next call loads intertielId_Sport2 and sets it back to 0. getadscode runs first so
     * the ids in NetworkConnection are refreshed.
     */
    private void loadintertiel(){
        try {
                NetworkConnection.getadscode(mContext);

                mInterstitialAd =new InterstitialAd(mContext);
                if (adswitch==0){
                    mInterstitialAd.setAdUnitId(NetworkConnection.intertielId_Sport);
                    adswitch=1;Log.e("fellah","normal");}
                else{    mInterstitialAd.setAdUnitId(NetworkConnection.intertielId_Sport2);
                adswitch=0;Log.e("fellah","sport");
                }
                mInterstitialAd.loadAd(adRequest);



        }catch (Exception e){Log.e ("fellah",e.getMessage());}
    }

    /**
     * Prompts the user to install the missing external player. The text, icon and store page are
     * chosen by wichplayer, where 1 picks the first player and any other value picks the second.
     */
    private  void messagbox(){
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        storeIntent = new Intent(Intent.ACTION_VIEW);

        if(wichplayer==1){
            alert.setMessage("Pour que les canaux fonctionnent correctement, vous devez installer mxplayer \n" +
                    "Vous pouvez changer de lecteur à tout moment en utilisant le bouton de lecture situé dans le coin supérieur droit de l'écran.");
            alert.setIcon(R.drawable.ic_mx) ;
        }else{alert.setIcon(R.drawable.ic_vlc) ;
            alert.setMessage("Pour que les canaux fonctionnent correctement, vous devez installer VLC player \n" +
                    "Vous pouvez changer de lecteur à tout moment en utilisant le bouton de lecture situé dans le coin supérieur droit de l'écran.");}

        alert.setCancelable(true);
        alert.setPositiveButton("installer maintenant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    dialog.cancel();
                    if (wichplayer==1)
                        storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                    else
                        storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc"));
                    // The store package is tried first; if that launch throws, the same page is
                    // opened with any handler.
                    storeIntent.setPackage("com.android.vending");
                    mContext.startActivity(storeIntent);
                }catch (Exception e){ storeIntent.setPackage(null);
                    mContext.startActivity(storeIntent);}
            }
        });
        AlertDialog al = alert.create();
        al.show();
    }


    /**
     * Install prompt for player 5. The target address comes from NetworkConnection.playerurl,
     * using the same one-letter prefix rule as begin.
     */
    private  void messagbox2(){
        AlertDialog.Builder alert2 = new AlertDialog.Builder(mContext);

            alert2.setIcon(R.drawable.ic_vlc) ;
            alert2.setMessage("Pour que les chaînes fonctionnent correctement, vous devez installer le nouveau lecteur .");

        alert2.setCancelable(true);

        alert2.setPositiveButton("installer maintenant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try{dialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The prefix is stripped before parsing. Only "p" (store) and "b" (browser)
                    // lead to a launch, and other prefixes do nothing.
                    intent.setData(Uri.parse(NetworkConnection.playerurl.substring(1)));
                    if (NetworkConnection.playerurl.startsWith("p")) {
                        try { intent.setPackage("com.android.vending");
                            mContext.startActivity(intent); }catch (Exception e){
                            intent.setPackage(null);
                            mContext.startActivity(intent);  }

                    }else if (NetworkConnection.playerurl.startsWith("b")) {
                        try { intent.setPackage("com.android.chrome");
                            mContext.startActivity(intent); }catch (Exception e){
                            intent.setPackage(null);
                            mContext.startActivity(intent);  }   }
                }catch (Exception e){}
            }
        });
        AlertDialog al = alert2.create();
        al.show();

    }


    /**
     * Shows the server-supplied text in NetworkConnection.messages after refreshing it with
     * getadscode. After show(), the OK button and the message are restyled with the asset font and
     * the message is centered.
     */
    private  void messagemain(){
        try{
            NetworkConnection.getadscode(mContext);
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(NetworkConnection.messages);
            builder.setCancelable(true);

            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.cancel();

                        }

                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button mybutton;

            // From KITKAT on, the button is looked up through the dialog window; before that,
            // through the dialog itself. The view only exists after show() above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = alert11.getWindow();
                mybutton = window.findViewById(android.R.id.button1);
            } else {
                mybutton = alert11.findViewById(android.R.id.button1);
            }
            TextView messageText = alert11.findViewById(android.R.id.message);
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "sukar.ttf");
            mybutton.setTypeface(custom_font);
            messageText.setTypeface(custom_font);
            messageText.setGravity(Gravity.CENTER);

        }catch (Exception e){
            // Any failure, including a missing asset or view, ends in this generic toast instead
            // of a crash.
            Toast.makeText(mContext,"erroorr", Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * Opens the given address with the store package, falling back to any handler when that
     * package is not found.
     */
    private  void toplaystore(String url){

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {

            browserIntent.setData(Uri.parse(url));
            browserIntent.setPackage("com.android.vending");
            mContext.startActivity(browserIntent);
        }catch (ActivityNotFoundException e){  browserIntent.setPackage(null);
            mContext.startActivity(browserIntent); }

    }}
