/*
 * Shows one prank entry full screen. It reads the image path, body text and title from the
 * launching intent's extras, loads the image over plain http with a loading placeholder and a
 * launcher-icon fallback, and adds a smart banner ad to a layout container. The ad identifiers are
 * NetworkConnection statics filled by getadscode, so that call must come before initialize and
 * setAdUnitId.
 */
package com.veldavia.france.prank;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.veldavia.france.NetworkConnection;
import com.veldavia.france.R;

public class Prank_last extends AppCompatActivity {
    private TextView article,titre;
    private ImageView imagee;
    private AdView adView;
    private LinearLayout linear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_prank_last);
        } catch (Exception e) {
            Log.e("chegevara", "eror  "+e.getMessage());
            // Rethrowing after logging keeps the failure fatal; without a content view, every
            // findViewById below would return null.
            throw e;
        }
        imagee = findViewById(R.id.prank_img_last);
        article = findViewById(R.id.prank_text_last);
        titre=findViewById(R.id.pranktitre);
        final Intent i = getIntent();

        Glide.with(this).load("http://"+i.getStringExtra("img")).apply(new RequestOptions().placeholder(R.drawable.loading).error(R.mipmap.ic_launcher)).into(imagee);
        article.setText(i.getStringExtra("txt"));
        titre.setText(i.getStringExtra("titre"));

        NetworkConnection.getadscode(this);
        linear=findViewById(R.id.ads_lastprank);
        MobileAds.initialize(this, NetworkConnection.adsid);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(NetworkConnection.idbanner);

        linear.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // getSupportActionBar returns null when the theme has no action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
