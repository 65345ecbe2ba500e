/*
 * Final screen of the flow. Its title states the card value that Cards stored in Utils.total.
 * share sends a fixed promotional text with this app's store link through WhatsApp. morePlay
 * returns to Profilephoto with this activity's extras, optionally after an interstitial, and
 * clears the task. rate hands off to Utils.rateApp. An interstitial load starts in onCreate so
 * that morePlay can find one ready.
 */
package com.quasatia.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OnClickListener;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quasatia.R;
import com.quasatia.utils.Utils;

public class InstantFollowers extends AppCompatActivity {
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_followers);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(InstantFollowers.this));

        title = findViewById(R.id.title);
        // For example, Utils.total = 10 gives "...get the instant 10k followers".
        title.setText("Share below text in social group to get the instant "+Utils.total+"k followers");
        Utils.loadInterstitial(getBaseContext());
    }

    public void share(View view){
        // ACTION_SEND is pinned to the WhatsApp package. If that app is absent, startActivity
        // throws ActivityNotFoundException, which the catch turns into a toast.
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");

        // The store link is built from this app's own package name, so it follows the application
        // id.
        String message="*#Get #Instagram #Followers & #Likes*\n_https://play.google.com/store/apps/details?id="+getApplication().getPackageName() + "_";
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a dialog whose positive button leads back to Profilephoto. When an interstitial is
     * loaded it goes through the ad first.
     */
    public void morePlay(View v) {
        new OoOAlertDialog.Builder(this)
                .setTitle("Watch Ads to Play more")
                .setAnimation(Animation.ZOOM)
                .setMessage("To play more you need to watch complete ads which show on when you click on Show ads and Play more else you can't play more.")
                .setPositiveButton("Show ads and Play more", new OnClickListener() {
                    @Override
                    public void onClick() {
                        // A loaded ad is shown, and navigation waits for its dismissed or error
                        // callback. Otherwise navigation happens at once.
                        if (Utils.getInterstitialAd().isAdLoaded()) {
                            Utils.showIntertitial(getBaseContext());
                            Utils.getInterstitialAd().setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Forwards whatever UserName, Url and Followers extras this
                                    // activity was started with. Missing keys are passed on as
                                    // null.
                                    Intent in1 = new Intent(getBaseContext(), Profilephoto.class);
                                    in1.putExtra("UserName", getIntent().getStringExtra("UserName"));
                                    in1.putExtra("Url", getIntent().getStringExtra("Url"));
                                    in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                    startActivity(in1);
                                    // finishAffinity closes this activity and the ones below it in
                                    // the task, so Profilephoto becomes the bottom of the back
                                    // stack.
                                    finishAffinity();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    Intent in1 = new Intent(getBaseContext(), Profilephoto.class);
                                    in1.putExtra("UserName", getIntent().getStringExtra("UserName"));
                                    in1.putExtra("Url", getIntent().getStringExtra("Url"));
                                    in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                    startActivity(in1);
                                    finishAffinity();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });
                            // Returns without navigating, because navigation happens in the ad
                            // callbacks above.
                            return;
                        } else {
                            Intent in1 = new Intent(getBaseContext(), Profilephoto.class);
                            in1.putExtra("UserName", getIntent().getStringExtra("UserName"));
                            in1.putExtra("Url", getIntent().getStringExtra("Url"));
                            in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                            startActivity(in1);
                            finishAffinity();
                        }
                    }
                })
                .build();
    }

    public void rate(View view) {
        Utils.rateApp(this);
    }
}
