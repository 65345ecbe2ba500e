/*
 * Entry screen. It takes a username, checks connectivity and runs getProfileData, which downloads
 * the public profile page with Jsoup. The task pulls the user object out of JSON embedded in a
 * script tag and stores it in the shared user field. Back on the UI thread it opens Profilephoto
 * with name, picture URL and counts, or shows a toast. The name and user fields pass data between
 * the task's stages, and user is cleared after each run. onCreate also initialises Audience
 * Network, the banner and the interstitial.
 */
package com.quasatia.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.quasatia.R;
import com.quasatia.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {
    Button btn_continue;
    EditText et_user;
    TextView txt_notworking;
    String url = "https://www.instagram.com/", name = "";
    /**
     * Written by doInBackground, then read and reset to null in onPostExecute.
     */
    JSONObject user;
    ProgressDialog progressDialog;
    OoOAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Audience Network is initialised before the banner view is created and before the
        // interstitial is set up.
        AudienceNetworkAds.initialize(this);

        btn_continue = findViewById(R.id.btn_continue);
        et_user = findViewById(R.id.et_user);
        txt_notworking = findViewById(R.id.txt_notworking);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(MainActivity.this));

        et_user.setImeOptions(EditorInfo.IME_ACTION_DONE);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(MainActivity.this);
                // A whitespace-only entry counts as empty, and the field is cleared.
                if (TextUtils.isEmpty(et_user.getText().toString().trim())) {
                    et_user.setText(null);
                    Toast.makeText(MainActivity.this, "Enter Username", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isOnline(getBaseContext())) {
                        // A new task is created on each tap, since an AsyncTask instance can only
                        // be executed once.
                        new getProfileData().execute();
                    } else {
                        Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txt_notworking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new OoOAlertDialog.Builder(MainActivity.this)
                        .setTitle("Not Working?")
                        .setAnimation(Animation.ZOOM)
                        .setMessage("If you have not received anything in 72 hours, please again start the process after a few days. Maybe The request was blocked by the server this happen due to the high number of requests. Thanks for your understanding.")
                        .setPositiveButton("Ok", null)
                        .build();
            }
        });
        // Runs once at the end of onCreate, before any tap can start the task whose onPreExecute
        // calls loadInterstitial.
        Utils.initInterstitial(getBaseContext());
    }

    /**
     * A non-static inner class, so it can use the activity's fields and views. The lint warning
     * about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class getProfileData extends AsyncTask<Void, Void, Void> {


        protected void onPreExecute() {
            super.onPreExecute();
            Utils.loadInterstitial(getBaseContext());
            // The trimmed name is read on the UI thread before doInBackground, which uses it to
            // build the URL.
            name = et_user.getText().toString().trim();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (user != null) {
                    // The name gets an "@" prefix (for example "foo" becomes "@foo"). The follower
                    // and following counts are passed as strings.
                    Intent in1 = new Intent(MainActivity.this, Profilephoto.class)
                            .putExtra("UserName", String.format("@%s", user.get("username").toString()))
                            .putExtra("Url", user.get("profile_pic_url_hd").toString())
                            .putExtra("Followers", user.getJSONObject("edge_followed_by").get("count").toString())
                            .putExtra("Following", user.getJSONObject("edge_follow").get("count").toString());
                    startActivity(in1);
                } else {
                    Toast.makeText(MainActivity.this, "No user found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "No user found", Toast.LENGTH_SHORT).show();
            } finally {
                // Clearing user in finally means a later failed search cannot reuse the previous
                // profile.
                user = null;
            }
            // The dialog is dismissed only if the activity is still alive.
            if (!isDestroyed()) progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Document doc = Jsoup.connect(url + name).get();
                Elements scripts = doc.getElementsByTag("script");
                System.out.println("-------------------");
                // The profile data is embedded as JSON in the script assigning window._sharedData
                for (Element script : scripts) {
                    // Uses the first script whose text contains the marker. Stripping the
                    // assignment prefix leaves the JSON text to parse.
                    if (script.data().contains("window._sharedData")) {
                        String json = script.data()
                                .replace("window._sharedData = ", "");
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject entryData = jsonObject
                                .getJSONObject("entry_data");

                        JSONArray jsonArray = entryData
                                .getJSONArray("ProfilePage");

                        // The path read is entry_data.ProfilePage[0].graphql.user. A missing key
                        // throws JSONException, which the outer catch handles.
                        JSONObject graphql = jsonArray.getJSONObject(0).getJSONObject("graphql").getJSONObject("user");
                        // Stores a separate JSONObject re-parsed from the extracted one's text.
                        user = new JSONObject(graphql.toString());
                        System.out.println(user.get("profile_pic_url_hd"));
                        break;
                    }
                }

                System.out.println("-------------------");
            } catch (Exception e) {
                // Toasts must be posted on the UI thread, hence runOnUiThread. If the failure came
                // before user was assigned, onPostExecute also shows its own "No user found"
                // toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "No User Found", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("doInBackground: ", String.valueOf(e.getMessage()));
            }
            return null;
        }
    }
}
