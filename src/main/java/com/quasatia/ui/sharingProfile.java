package com.quasatia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OnClickListener;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.quasatia.R;
import com.quasatia.utils.Utils;
import com.white.progressview.CircleProgressView;

public class sharingProfile extends AppCompatActivity {

    CircleProgressView progress_circular;
    OoOAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_profile);

        //add banner
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(sharingProfile.this));

        progress_circular = findViewById(R.id.progress_circular);

        checkInternet();

    }

    void checkInternet(){
        if(Utils.isOnline(this)){
            Utils.loadInterstitial(getBaseContext());
          startSharing();
        }else{
            dialog = new OoOAlertDialog.Builder(this)
                    .setTitle("Not internet")
                    .setAnimation(Animation.ZOOM)
                    .setCancelable(false)
                    .setMessage("we can't share your profile with instagram user due to no internet connection please make the phone internet connection is working properly.")
                    .setPositiveButton("Retry", new OnClickListener() {
                        @Override
                        public void onClick() {
                            checkInternet();
                        }
                    })
                    .build();
        }
    }



    void startSharing(){
        progress_circular.setProgressInTime(100, 10000);
        progress_circular.runProgressAnim(10000);

        //start thread
        Thread background = new Thread() {
            public void run() {

                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateui();
            }
        };
        background.start();
        //End thread
    }

    private void updateui() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                dialog = new OoOAlertDialog.Builder(sharingProfile.this)
                        .setTitle("Process finished")
                        .setAnimation(Animation.ZOOM)
                        .setCancelable(false)
                        .setMessage("Congratulations! The whole process has finished successfully. We manually review all the requests, if you haven't received your followers in 72 hours please run the process again.")
                        .setPositiveButton("Ok", new OnClickListener() {
                            @Override
                            public void onClick() {
                                Intent i = new Intent(sharingProfile.this, Timecountdown.class);
                                i.putExtra("UserName", getIntent().getStringExtra("UserName"));
                                i.putExtra("Url", getIntent().getStringExtra("Url"));
                                i.putExtra("Followers", getIntent().getStringExtra("Followers"));
                                startActivity(i);
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        })
                        .build();

            }
        });
    }
}
