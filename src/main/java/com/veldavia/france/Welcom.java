/*
 * Launch screen that loads settings into NetworkConnection, runs a consent check, and prepares a
 * banner and an interstitial ad. A tap on the main layout, or begin, checks connectivity and then
 * calls comence. comence shows the interstitial if it has loaded and opens MainActivity when the
 * ad closes; otherwise it opens MainActivity at once. Back opens a rate/exit/share dialog, the
 * menu offers sharing and another dialog, and onStart slides the start button in whenever the
 * screen becomes visible.
 */
package com.veldavia.france;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Welcom extends AppCompatActivity implements View.OnClickListener,Animation.AnimationListener {

    private AdView adView;
    private InterstitialAd interstitialAd;
    private Button beginn;
    private ImageView welcimg;
    private LinearLayout linear;
	private LinearLayout linearmain;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	try{
    	// A layout failure is logged and then rethrown, so the activity still fails to start but
    	// leaves a log entry.
    	setContentView(R.layout.activity_welcom);}catch(Exception ex)
    	{
    		Log.e("soolking", "erroor "+ex.getMessage());
    		throw ex;
    	}
    	// Settings must be loaded before the consent and ad setup below, which read ids from
    	// NetworkConnection fields.
    	NetworkConnection.getadscode(this);

	    beginn=findViewById(R.id.butmor);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "sukar.ttf");
		beginn.setTypeface(typeface);
		   linear=findViewById(R.id.adswelcom);
			 linearmain=findViewById(R.id.linearwelcom);
				// Consent is checked using the publisher ids from the gdpr setting; showBannerADS
				// later reads GDPRChecker.getRequest() to decide whether the banner asks for
				// non-personalized ads.
				new GDPRChecker()
						.withContext(this)
						.withPrivacyUrl("https://privacy.example/home")
						.withPublisherIds(NetworkConnection.gdpr) // Your admob publisher id
						.withTestMode()
						.check();

                // SMART_BANNER sizes the banner to the screen width, and the view is placed in the
                // adswelcom layout before it loads.
                adView = new AdView(this);
			    adView.setAdSize(AdSize.SMART_BANNER);
			    adView.setAdUnitId(NetworkConnection.idbanner);
			    linear.addView(adView);
			    interstitialAd = new InterstitialAd(this);
			    interstitialAd.setAdUnitId(NetworkConnection.idintertiel);
			    // This request carries a test device id and is used only for the interstitial.
			    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
			    NetworkConnection.getadscode(this);
                // The interstitial loads only when mainads is 1, which is its default; otherwise
                // comence never finds it loaded and opens MainActivity directly.
                if(NetworkConnection.mainads==1)
			     interstitialAd.loadAd(adRequest);
			    showBannerADS();
		linearmain.setOnClickListener(new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View view) {
				 if(NetworkConnection.getConnection(Welcom.this))
                 {
        	    	 comence();
        	     }else{
					 Toast.makeText(Welcom.this,R.string.First_No_internet_conx ,Toast.LENGTH_SHORT).show();
        	     }
			 }
		  });


			// Created in onCreate because onStart, which always runs after it, starts this
			// animation on the button.
			slideIn = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.slide_in_rightt);
			slideIn.setAnimationListener(this);
    }
	Animation slideIn;

	private void showBannerADS() {
        AdRequest.Builder builder = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // When consent resolved to non-personalized, the extra "npa" = "1" is attached for the
        // AdMob adapter so the banner request asks for non-personalized ads.
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
            adView.loadAd(builder.build());
    }
    /**
     * Takes a View so it can act as a click handler; it checks connectivity first and shows a
     * toast when offline.
     */
    public void begin(View vew)
    {
        if(NetworkConnection.getConnection(this))
        {
        	comence();
        }else{
			Toast.makeText(this, R.string.First_No_internet_conx, Toast.LENGTH_SHORT).show();
        }
    }

    Intent i ;
    /**
     * The activity's own click handler goes straight to comence without a connectivity check.
     */
    @Override
    public void onClick(View view) {
    	
    	comence();
    	
    }
    private void comence()
    {
        // Kept in the field i so the ad listener can start it later.
        i=new Intent(this,MainActivity.class);
        if (interstitialAd .isLoaded()) {
        	interstitialAd .show();
        	// When the ad is shown, MainActivity opens only from onAdClosed, that is, after the
        	// user dismisses the ad.
        	interstitialAd .setAdListener(new AdListener() {
        		 @Override
        	      public void onAdClosed() {
        		     startActivity(i);
        		 }  });
         
        } else
        {
        	startActivity(i);
        }
    }
    /**
     * Three-button dialog: positive rates the app, neutral finishes and ends the process with
     * System.exit(0), and negative shares the store link as plain text.
     */
    private void exitt()
    {
    	AlertDialog.Builder alertDialogBuilder = new  AlertDialog.Builder(this);
		 alertDialogBuilder.setMessage(R.string.Welcom_messagebox);
		 alertDialogBuilder.setCancelable(true);
		 alertDialogBuilder.setPositiveButton(R.string.Welcom_Evaluate_app
		 ,new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
			 dialog.cancel();
			 ratess();
		 }
		 });
		 alertDialogBuilder.setNeutralButton(R.string.First_Exit,
				 new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
			 dialog.cancel();
			 Welcom.this.finish();
			 System.exit(0);
			 
		   }
		 });
		 alertDialogBuilder.setNegativeButton(R.string.Share,
						new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 Intent sharingIntent = new Intent(
								 android.content.Intent.ACTION_SEND);
						 sharingIntent.setType("text/plain");
						 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								 "I Like this app : https://play.google.com/store/apps/details?id="
										 + getApplicationContext().getPackageName());
						 startActivity(Intent.createChooser(sharingIntent,"Share Via"));
					    }
		 });
		 AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert dialog
		alertDialog.show();
		// The views are looked up only after show(), once they exist; button1, button2 and button3
		// are the positive, negative and neutral buttons.
		Button btnyes = alertDialog.getWindow()	
				.findViewById(android.R.id.button1);
		Button btnno = alertDialog.getWindow()	
				.findViewById(android.R.id.button2);
		Button btnno2 = alertDialog.getWindow()	
				.findViewById(android.R.id.button3);
		TextView tv = alertDialog.findViewById(android.R.id.message);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "sukar.ttf");
	    btnno.setTypeface(typeface);
	    btnno2.setTypeface(typeface);
	    btnyes.setTypeface(typeface);
	    tv.setTypeface(typeface);
	    tv.setGravity(Gravity.CENTER);
    }
    /**
     * Tries the store page in the store app first; if no activity matches, the package restriction
     * is cleared and the same URL goes to any app that can view it, such as a browser.
     */
    private void ratess() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);

		try {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
			intent.setPackage("com.android.vending");
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setPackage(null);
			startActivity(intent);
		}
	}
    /**
     * Back never closes this screen directly; it always opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
    	exitt();
    	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The dialog is created on every menu selection but shown only for the chvlc item.
    	CustomDialogClass cdc=new CustomDialogClass(this);
    	switch (item.getItemId())
         {
         case R.id.mShare2 :
             Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);
   		 sharingIntent.setType("text/plain");
   		 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
 		  "I Like this app : https://play.google.com/store/apps/details?id="
 		  +getApplicationContext().getPackageName());
 		 startActivity(Intent.createChooser(sharingIntent,"Share Via"));
     	break;
     case R.id.chvlc :
   	  
    	   cdc.show();
    	   
         break;
     
     }
    
        // The handled items also fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }



	/**
	 * The three animation callbacks are empty; the activity implements AnimationListener only so
	 * it can be registered on slideIn.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}



	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Runs each time the screen becomes visible, including on return from MainActivity, since
	 * comence does not finish this activity, so the button slides in again each time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		beginn.setVisibility(View.VISIBLE);
		beginn.startAnimation(slideIn);
	}
}
