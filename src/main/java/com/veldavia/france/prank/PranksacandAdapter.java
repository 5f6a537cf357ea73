/*
 * Binds a list of CanalGold items to prank cards and routes a tap by the first character of the
 * item's link. A 'b' or 'p' prefix opens the rest as a URL in a fixed browser or store package. A
 * 'y' prefix opens Goldtv, but only when two NetworkConnection codes match. Any other link may
 * show an interstitial ad before Prank_last opens. Interstitials alternate between two unit ids on
 * each reload, and a 'currentads' preference in the private config file is flipped between 0 and 1
 * when NetworkConnection.nbrads is nonzero. Ad ids and flags are NetworkConnection statics that
 * getadscode refreshes.
 */
package com.veldavia.france.prank;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.veldavia.france.CanalGold;
import com.veldavia.france.Goldtv;
import com.veldavia.france.NetworkConnection;
import com.veldavia.france.R;
import com.veldavia.france.SecondPlayer;

import java.util.ArrayList;

public class PranksacandAdapter extends RecyclerView.Adapter <PranksacandAdapter.MyViewHolder>{

    private Context mContext;
    private Activity ac;
    private ArrayList<CanalGold> Channeles;

    private int currentads;
    /**
     * Selects the next interstitial unit: 0 uses idintertiel, 1 uses intertielId_Sport; each
     * loadintertiel call flips it.
     */
    private int adswitch;
    private InterstitialAd mInterstitialAd;
    /**
     * Player choice copied from NetworkConnection.play, or 3 if refreshing the codes throws; 1 and
     * 2 name external player packages, 3 the in-app SecondPlayer.
     */
    private int wichplayer ;
    /**
     * Shared intent reused by gonext, selectifplayer and the install dialog, whose button rewrites
     * the data of whichever intent was built last.
     */
    Intent i;
    SharedPreferences shref;
    AdRequest adRequest ;
    SharedPreferences.Editor editor;




    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,resumtext;
        public ImageView  thumbnail ;
        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_prank);
            thumbnail =view. findViewById(R.id.prank_img);
            resumtext=view.findViewById(R.id.textView_resum);

        }
    }


    /**
     * Starts one interstitial load right away, so an ad may be ready by the first tap, then resets
     * 'currentads' to 0 in the config preferences.
     */
    public PranksacandAdapter(Activity ac,Context mContext,ArrayList<CanalGold> Channeles) {
        this.mContext = mContext;
        this.ac=ac;
        this.Channeles = Channeles;
        this.mInterstitialAd=new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(NetworkConnection.idintertiel);
        adswitch=0;
        // Built once and reused for every interstitial load.
        adRequest= new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();


        // adswitch is 0 at this point, so the first load uses idintertiel and leaves adswitch at
        // 1.
        loadintertiel();
        shref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = shref.edit();
        editor.putInt("currentads", 0);
        editor.apply();

    }


    @Override
    public PranksacandAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.prankepg, parent, false);

        return new PranksacandAdapter.MyViewHolder(itemView);

    }



    @Override

    public void onBindViewHolder(PranksacandAdapter.MyViewHolder holder, final int position) {

        // Name and user on two lines; begin passes the same string to Prank_last as the title.
        String titleText=Channeles.get(position).getName()+"\n"+Channeles.get(position).getUser();
        holder.title.setText(titleText);
        // Shows the raw link, prefix character included.
        holder.resumtext.setText(Channeles.get(position).getLink());
        Log.e("green",Channeles.get(position).getLink());
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"sukar.ttf");
        holder.title.setTypeface(typeface);
        holder. resumtext.setTypeface(typeface);
        Glide.with(mContext).load("http://"+Channeles.get(position).getLinkimg()).apply(new RequestOptions().placeholder(R.drawable.loading).error(R.mipmap.ic_launcher)).into(holder.thumbnail);






        // All three views share one behaviour: with a connection they call begin for the position
        // captured at bind time, otherwise they show a short no-internet toast.
        holder.resumtext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkConnection.getConnection(mContext))
                            begin(position);
                        else
                            Toast.makeText(mContext, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();

                    }

                }
        );
        holder.title.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkConnection.getConnection(mContext))
                            begin(position);
                        else
                            Toast.makeText(mContext, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();

                    }

                }
        );
        holder.thumbnail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkConnection.getConnection(mContext))
                            begin(position);
                        else
                            Toast.makeText(mContext, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();

                    }

                }
        );
    }


    /**
     * Refreshes the ad codes, then builds a new interstitial whose unit alternates on each call,
     * for example adswitch 0 → idintertiel and adswitch becomes 1, then the next call uses
     * intertielId_Sport and sets 0. An exception here is only logged.
     */
    private void loadintertiel(){

        try{
            NetworkConnection.getadscode(mContext);
            mInterstitialAd= new InterstitialAd(mContext);

            if (adswitch==0){
                mInterstitialAd.setAdUnitId(NetworkConnection.idintertiel);
                adswitch=1;
                Log.e("fellah","normal");
            }
            else {
                mInterstitialAd.setAdUnitId(NetworkConnection.intertielId_Sport);
                Log.e("fellah","sport");
                adswitch=0;
            }

            mInterstitialAd.loadAd(adRequest);

        }catch (Exception e){Log.e("fellah",e.getMessage()); }
    }

    /**
     * Dispatches on the first character of the link; an empty link matches no prefix and falls
     * through to the ad-then-detail branch.
     */
    private void begin(final int position){

        String  link=Channeles.get(position).getLink();

        if (link.startsWith("b")){
            Intent linkStoreIn = new Intent(Intent.ACTION_VIEW);
            try{
                linkStoreIn.setData(Uri.parse(link.substring(1)));
                linkStoreIn.setPackage("com.android.chrome");
                mContext.startActivity(linkStoreIn);

            }catch (ActivityNotFoundException e){
                linkStoreIn.setPackage(null);
                mContext.startActivity(linkStoreIn);

            }
        }
        else if (link.startsWith("p")){
            Intent linkStoreIn = new Intent(Intent.ACTION_VIEW);
            try{
                linkStoreIn.setData(Uri.parse(link.substring(1)));
                linkStoreIn.setPackage("com.android.vending");
                mContext.startActivity(linkStoreIn);

            }catch (ActivityNotFoundException e){
                linkStoreIn.setPackage(null);
                mContext.startActivity(linkStoreIn);

            }
        }

        else if (link.startsWith("y")){
            // Does nothing unless the two codes are equal.
            if (NetworkConnection.code==NetworkConnection.user_code){
                i= new Intent(mContext, Goldtv.class);
                i.putExtra("links",Channeles.get(position).getLink().substring(1));
                mContext.startActivity(i);}

        }
        else {

            // If refreshing the ad codes throws, the player falls back to 3.
            try{
                NetworkConnection.getadscode(mContext);
                wichplayer=NetworkConnection.play;
            }
            catch (Exception e){
                wichplayer=3;
            }



            // With nbrads at 0, each detail open shows a ready ad and reloads once it closes;
            // otherwise incremcountads decides when to reload.
            if (NetworkConnection.nbrads==0){
                if (mInterstitialAd.isLoaded()) {


                    mInterstitialAd.show();
                    // The listener is attached right after show, and Prank_last opens only when
                    // the ad is closed, so navigation waits for the user to dismiss it.
                    mInterstitialAd.setAdListener(

                            new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadintertiel();
                                    gonext(Channeles.get(position).getLinkimg(),Channeles.get(position).getName()+"\n"+Channeles.get(position).getUser(),Channeles.get(position).getLink());
                                }
                            }
                    );
                }
                else {
                    // No ad is ready, so this starts a fresh load for a later tap and goes
                    // straight on.
                    loadintertiel();
                    gonext(Channeles.get(position).getLinkimg(),Channeles.get(position).getName()+"\n"+Channeles.get(position).getUser(),Channeles.get(position).getLink());
                }

            }
            else{

                // Here the counter is flipped before showing, and the only reload happens inside
                // incremcountads.
                if (mInterstitialAd.isLoaded()) {
                    incremcountads();

                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(
                            new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    gonext(Channeles.get(position).getLinkimg(),Channeles.get(position).getName()+"\n"+Channeles.get(position).getUser(),Channeles.get(position).getLink());
                                }
                            }
                    );
                }
                else{
                    incremcountads();
                    gonext(Channeles.get(position).getLinkimg(),Channeles.get(position).getName()+"\n"+Channeles.get(position).getUser(),Channeles.get(position).getLink());
                }

            }

        }

    }


    /**
     * The extra keys "titre", "txt" and "img" must match those read in Prank_last.onCreate; the
     * full link, prefix included, becomes the body text.
     */
    private void gonext(String img,String body,String link){


        i= new Intent(mContext, Prank_last.class);
        i.putExtra("titre",body);
        i.putExtra("txt",link);
        i.putExtra("img",img);
       mContext.startActivity(i);


    }




    private void selectifplayer(String link){
        switch (wichplayer){

            case 1:

                i = new Intent(android.content.Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(link),"video/*");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage("com.mxtech.videoplayer.ad");
                try {
                    mContext.startActivity(i);

                } catch ( Exception e) {
                   messagbox();
                }
                break;
            case 2:

                i = new Intent(android.content.Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(link),"video/*");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage("org.videolan.vlc");
                try {
                    mContext.startActivity(i);


                } catch ( Exception e) {
                  messagbox();
                }
                break;
            case 3:
                i= new Intent(mContext, SecondPlayer.class);
                i.setPackage("com.jen.tv.france");
                i.putExtra("links",link);
                mContext.startActivity(i);

                break;



        }
    }

    /**
     * The icon and message depend on wichplayer. The positive button reuses intent i, sets its
     * data to the store page of the matching player and targets the store package; any failure in
     * that handler is ignored.
     */
    private void messagbox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (wichplayer==1) {
            builder.setMessage("\u0427\u0442\u043e\u0431\u044b \u043a\u0430\u043d\u0430\u043b\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u043b\u0438 \u0445\u043e\u0440\u043e\u0448\u043e, \u043d\u0443\u0436\u043d\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c mxplayer \n\u0427\u0442\u043e\u0431\u044b \u043a\u0430\u043d\u0430\u043b\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u043b\u0438 \u0445\u043e\u0440\u043e\u0448\u043e, \u043d\u0443\u0436\u043d\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c") ;
            builder.setIcon(R.drawable.ic_mx);

        }else {
            builder.setIcon(R.drawable.ic_vlc);
            builder.setMessage("\u0427\u0442\u043e\u0431\u044b \u043a\u0430\u043d\u0430\u043b\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u043b\u0438 \u0445\u043e\u0440\u043e\u0448\u043e, \u0432\u0430\u043c \u043d\u0443\u0436\u043d\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c VLC player \n\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0438\u0433\u0440\u043e\u043a\u0430 \u0432 \u043b\u044e\u0431\u043e\u0435 \u0432\u0440\u0435\u043c\u044f \u0441 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u043a\u043d\u043e\u043f\u043a\u0438 \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u0432 \u043f\u0440\u0430\u0432\u043e\u043c \u0432\u0435\u0440\u0445\u043d\u0435\u043c \u0443\u0433\u043b\u0443 \u044d\u043a\u0440\u0430\u043d\u0430.");
        }
        builder.setCancelable(true);
        builder.setPositiveButton("\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0441\u0435\u0439\u0447\u0430\u0441",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {dialog.cancel();
                            if (wichplayer==1)
                                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                            else  i.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc"));

                            i.setPackage("com.android.vending");
                            mContext.startActivity(i);
                        } catch (Exception e) {}

                    }
                });


        AlertDialog alertDialog =builder.create();
        alertDialog.show();


    }


    /**
     * Reads NetworkConnection.currentads: if it is 0, stores 1 with no reload; if it is 1 (or any
     * nonzero value), reloads the interstitial and stores 0. Exceptions are swallowed, so the
     * preference may stay unchanged.
     */
    private void incremcountads(){

        try{
            shref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = shref.edit();



                currentads=NetworkConnection.currentads;

                if (NetworkConnection.currentads==0){
                    editor.putInt("currentads", 1);

                }else
                {
                    loadintertiel();

                    editor.putInt("currentads", 0);

                }





            editor.apply();
        }catch (Exception e){}

    }

    /**
     * Shows NetworkConnection.messages in a cancelable OK dialog, then applies the bundled font to
     * the button and message and centers the message. The views are looked up after show, once
     * they exist; any failure shows a short toast.
     */
    private void messagemain(){
        try{

            NetworkConnection.getadscode(mContext);
            AlertDialog.Builder  builder = new AlertDialog.Builder(mContext);
            builder.setMessage(NetworkConnection.messages);
            builder.setCancelable(true);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }
            );

            AlertDialog alertDialog =builder.create();
            alertDialog.show();
            Button nbutton;




            // From KITKAT on, the button is found through the dialog's window; on older versions
            // it is found through the dialog itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                Window window = alertDialog.getWindow();
                nbutton= window.findViewById(android.R.id.button1);
            }else
                nbutton=alertDialog.findViewById(android.R.id.button1);



            TextView messged=alertDialog.findViewById(android.R.id.message);


            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"sukar.ttf");

            nbutton.setTypeface(typeface);


            messged.setTypeface(typeface);

            messged.setGravity(Gravity.CENTER);

        }catch (Exception e){Toast.makeText(mContext,"erroorr",Toast.LENGTH_SHORT).show();}

    }

    /**
     * Targets the store package first and falls back to any handler of the URL if that package is
     * not installed.
     */
    private void toplaystore(String link){
        Intent linkStoreIn = new Intent(Intent.ACTION_VIEW);
        try{
            linkStoreIn.setData(Uri.parse(link));
            linkStoreIn.setPackage("com.android.vending");
            mContext.startActivity(linkStoreIn);

        }catch (ActivityNotFoundException e){
            linkStoreIn.setPackage(null);
            mContext.startActivity(linkStoreIn);

        }

    }
    @Override

    public int getItemCount() {

        // The adapter holds the caller's list reference, so outside changes appear only after a
        // notify call.
        return Channeles.size();

    }

}
