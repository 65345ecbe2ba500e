/*
 * Shows the profile handed over in the intent extras (picture, name and follower count) and offers
 * three cards worth 2, 5 and 10. A tap on a card stores that value in the shared static
 * Utils.total, which InstantFollowers later shows in its title. The tap then builds a confirmation
 * dialog through showDiag. If an interstitial is already loaded, the ad is shown first and the
 * dialog is built only from the ad's dismissed or error callback. Confirming opens sharingProfile
 * with the UserName, Url and Followers extras.
 */
package com.quasatia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OnClickListener;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quasatia.R;
import com.quasatia.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Cards extends AppCompatActivity {

    CircleImageView iv_profile;
    TextView username, tv_followers;
    ImageView card1,card2,card3;
    /**
     * Elapsed-realtime timestamp of the last accepted tap. Starting at zero lets the first tap
     * through.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);

        // The banner view comes from Utils and is added to the layout's container.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(Cards.this));

        iv_profile = findViewById(R.id.iv_profile);
        username = findViewById(R.id.username);
        tv_followers = findViewById(R.id.tv_followers);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);

        // Starts loading the shared interstitial early so that showDiag can find it ready when a
        // card is tapped.
        Utils.loadInterstitial(getBaseContext());

        final Bundle extras = getIntent().getExtras();
        // Without extras the views keep their layout defaults. The placeholder stays visible until
        // Picasso finishes loading the picture.
        if (extras != null) {
            Picasso.get().load(extras.getString("Url")).placeholder(R.drawable.profile).into(iv_profile);
            username.setText(extras.getString("UserName"));
            // For example, a "Followers" extra of "1200" gives "1200 Followers". A missing key
            // formats as "null Followers".
            tv_followers.setText(String.format("%s Followers", extras.getString("Followers")));
        }
    }

    /**
     * Handles taps on the three card views and dispatches on the tapped view's id. Ids other than
     * the three cards are ignored.
     */
    public void onFlip(View v) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.card1:
                // Utils.total is static and shared, so the value chosen here is what
                // InstantFollowers reads when it builds its title.
                Utils.total=2;
                showDiag(2);
                break;
            case R.id.card2:
                Utils.total=5;
                showDiag(5);
                break;
            case R.id.card3:
                Utils.total=10;
                showDiag(10);
                break;
            default:
                break;
        }
    }

    /**
     * x is the card value in thousands, used only in the dialog text. For example, x = 5 gives
     * "Share profile with 5k users" and "approximately 5k+".
     */
    private void showDiag(final int x) {
        if (Utils.getInterstitialAd().isAdLoaded()) {
            Utils.showIntertitial(getBaseContext());
            // The listener is set on the shared ad object, replacing any earlier one. The
            // dismissed and error callbacks each build the same dialog with the Ok action.
            Utils.getInterstitialAd().setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("Ads", "onInterstitialDismissed: ");
                    // Only this path puts the card value into the title. The other two paths use
                    // the plain title "Share profile".
                    new OoOAlertDialog.Builder(Cards.this)
                            .setTitle("Share profile with "+x+"k users")
                            .setAnimation(Animation.ZOOM)
                            .setMessage("We are going to share your profile " + username.getText() + " with million instagram users community. By using the EXACT combination of hash tags that you are going to see in the next screen you will be able to get approximately "+x+"k+ new potential followers.")
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("Ok", new OnClickListener() {
                                @Override
                                public void onClick() {

                                    Intent in1 = new Intent(Cards.this, sharingProfile.class);
                                    // The name comes from the username view, which onCreate filled
                                    // from the UserName extra. Url and Followers are taken
                                    // straight from this activity's intent.
                                    in1.putExtra("UserName", username.getText().toString());
                                    in1.putExtra("Url", getIntent().getStringExtra("Url"));
                                    in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                    startActivity(in1);

                                }
                            })
                            .build();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Ads", "onError: ");
                    new OoOAlertDialog.Builder(Cards.this)
                            .setTitle("Share profile")
                            .setAnimation(Animation.ZOOM)
                            .setMessage("We are going to share your profile " + username.getText() + " with million instagram users community. By using the EXACT combination of hash tags that you are going to see in the next screen you will be able to get approximately "+x+"k+ new potential followers.")
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("Ok", new OnClickListener() {
                                @Override
                                public void onClick() {

                                    Intent in1 = new Intent(Cards.this, sharingProfile.class);
                                    in1.putExtra("UserName", username.getText().toString());
                                    in1.putExtra("Url", getIntent().getStringExtra("Url"));
                                    in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                    startActivity(in1);

                                }
                            })
                            .build();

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
            // Returns without building a dialog, because the dialog is built later from the ad
            // callback.
            return;
        } else {
            {
                // No ad is loaded, so the dialog is built immediately and cannot be dismissed by
                // cancelling. Its Cancel button requests a fresh interstitial so that a later card
                // tap can show one.
                new OoOAlertDialog.Builder(this)
                        .setTitle("Share profile")
                        .setAnimation(Animation.ZOOM)
                        .setCancelable(false)
                        .setMessage("We are going to share your profile " + username.getText() + " with million instagram users community. By using the EXACT combination of hash tags that you are going to see in the next screen you will be able to get approximately "+x+"k+ new potential followers.")
                        .setNegativeButton("Cancel", new OnClickListener() {
                            @Override
                            public void onClick() {
                                Utils.loadInterstitial(getBaseContext());
                            }
                        })
                        .setPositiveButton("Ok", new OnClickListener() {
                            @Override
                            public void onClick() {
                                Intent in1 = new Intent(Cards.this, sharingProfile.class);
                                // On this path the name is read from the intent extra rather than
                                // from the view. Both come from the same UserName extra when
                                // extras were present.
                                in1.putExtra("UserName", getIntent().getStringExtra("UserName"));
                                in1.putExtra("Url", getIntent().getStringExtra("Url"));
                                in1.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                startActivity(in1);
                            }
                        })
                        .build();

            }
        }
    }
}
