package com.quasatia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * State and helpers shared by the screens: the chosen card count, the hashtag sets, the ads, the
 * network check, the keyboard and the store page.
 */
public class Utils {
    /**
     * Audience Network placement ids of this app's banner and interstitial.
     */
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * The count of the last card chosen in Cards, in thousands.
     */
    public static int total;

    public static String[] tags = {
            "#follow #followforfollow #instagood #photooftheday #like4like #picoftheday #followme #instadaily",
            "#f4f #followback #likeforlike #instalike #tagsforlikes #follow4follow #likes #followers",
            "#explore #trending #viral #instamood #love #beautiful #happy #fashion #style #photography"
    };

    private static InterstitialAd interstitialAd;

    /**
     * A banner that starts loading at once.
     */
    public static View adView(Context context) {
        AdView adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        return adView;
    }

    public static void initInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
    }

    /**
     * Creates the shared interstitial if no screen has done so yet, then requests an ad.
     */
    public static void loadInterstitial(Context context) {
        if (interstitialAd == null) {
            initInterstitial(context);
        }
        interstitialAd.loadAd();
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static void showIntertitial(Context context) {
        interstitialAd.show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens this app's page in the store.
     */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
