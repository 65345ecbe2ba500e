package com.quasatia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OnClickListener;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quasatia.R;
import com.quasatia.utils.Utils;

import java.util.Random;

public class Timecountdown extends AppCompatActivity {

    CountdownView timecountdown;
    Button btn_view_hashtages,btn_share;
    TextView tv_instant,tv_title;

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timecountdown);

        //add banner
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(Timecountdown.this));

        int pos = new Random().nextInt(Utils.tags.length);

        timecountdown = findViewById(R.id.timecountdown);
        btn_view_hashtages = findViewById(R.id.btn_view_hashtages);
        btn_share = findViewById(R.id.btn_share);
        tv_instant = findViewById(R.id.tv_instant);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText(String.format("Profile shared with %dk+ users",Utils.total));
        Utils.loadInterstitial(getBaseContext());

        //countdown
        timecountdown.start(86400000L);

        btn_view_hashtages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OoOAlertDialog.Builder(Timecountdown.this)
                        .setTitle("View hashtags")
                        .setAnimation(Animation.ZOOM)
                        .setMessage(Utils.tags[pos])
                        .setPositiveButton("Copy And Continue", new OnClickListener() {
                            @Override
                            public void onClick() {
                                ClipboardManager clipboard = (ClipboardManager)
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(Utils.tags[pos]);
                                Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                                if (Utils.getInterstitialAd().isAdLoaded()) {
                                    Utils.showIntertitial(getBaseContext());
                                    Utils.getInterstitialAd().setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                            Utils.loadInterstitial(getBaseContext());
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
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
                                } else {
                                    Utils.loadInterstitial(getBaseContext());
                                }
                            }
                        })

                        .build();
            }
        });

        //animation
        AlphaAnimation anim=new AlphaAnimation(1.0f,0.0f );
        anim.setDuration(600);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(android.view.animation.Animation.INFINITE);
        anim.setRepeatMode(android.view.animation.Animation.REVERSE);
        tv_instant.setAnimation(anim);

    }

    public void rate(View view) {
        Utils.rateApp(this);
    }

    public void instantFollowers(View view) {
        startActivity(new Intent(Timecountdown.this, InstantFollowers.class)
        .putExtra("UserName",getIntent().getStringExtra("UserName"))
        .putExtra("Url",getIntent().getStringExtra("Url"))
        .putExtra("Followers",getIntent().getStringExtra("Followers")));
    }

    public void playAgain(View view) {

        new OoOAlertDialog.Builder(Timecountdown.this)
                .setTitle("Watch Ads to Play Again")
                .setAnimation(Animation.ZOOM)
                .setMessage("To play again you need to watch the complete ads which will show on when you click on Show ads and Play again else you can't play again.")
                .setPositiveButton("Show ads and Play again", new OnClickListener() {
                    @Override
                    public void onClick() {
                        if (Utils.getInterstitialAd().isAdLoaded()) {
                            Utils.showIntertitial(getBaseContext());
                            Utils.getInterstitialAd().setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {

                                    startActivity(new Intent(getBaseContext(), Profilephoto.class)
                                            .putExtra("UserName", getIntent().getStringExtra("UserName"))
                                            .putExtra("Url", getIntent().getStringExtra("Url"))
                                            .putExtra("Followers", getIntent().getStringExtra("Followers")));
                                    finishAffinity();

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                    startActivity(new Intent(getBaseContext(), Profilephoto.class)
                                            .putExtra("UserName", getIntent().getStringExtra("UserName"))
                                            .putExtra("Url", getIntent().getStringExtra("Url"))
                                            .putExtra("Followers", getIntent().getStringExtra("Followers")));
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
                        } else {
                            startActivity(new Intent(getBaseContext(), Profilephoto.class)
                                    .putExtra("UserName", getIntent().getStringExtra("UserName"))
                                    .putExtra("Url", getIntent().getStringExtra("Url"))
                                    .putExtra("Followers", getIntent().getStringExtra("Followers")));
                            finishAffinity();
                        }
                    }
                })

                .build();
    }

}
