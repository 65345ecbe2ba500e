/*
 * Drives the app's screens under Robolectric. The first test is the MainActivity lookup against
 * ProfilePageServer on a local port. The others cover Profilephoto, Cards, sharingProfile,
 * Timecountdown and InstantFollowers, each built from an Intent carrying the profile extras the
 * previous screen forwards. No test walks the whole chain: each reads the Intent a screen started,
 * checks its target and extras, and builds the next screen from a fresh Intent. Posted work runs
 * only when a helper idles the main looper, and delayed work only when a test advances the
 * looper's clock. Utils.total is shared static state, so the tests that read it set it first.
 */
package com.quasatia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.quasatia.R;
import com.quasatia.utils.Utils;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ProfilePageServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application whose shadow records started activities and whose system services the tests
     * reconfigure.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A device without Play Services: the ad SDK's advertising-id service cannot be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A device creates the manifest's providers itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The three extras the later screens hand on; assertProfile checks exactly these values, so a
     * screen passes only by forwarding them unchanged. No "Following" extra is set here.
     */
    private static Intent profile(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("UserName", "@maker_bee")
                .putExtra("Url", "http://127.0.0.1:9/maker_bee/picture.jpg").putExtra("Followers", "48210");
    }

    /**
     * Checks the target screen and the three forwarded extras; "Following" is not compared, so a
     * screen may drop it.
     */
    private static void assertProfile(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("@maker_bee", intent.getStringExtra("UserName"));
        assertEquals("http://127.0.0.1:9/maker_bee/picture.jpg", intent.getStringExtra("Url"));
        assertEquals("48210", intent.getStringExtra("Followers"));
    }

    /**
     * Removes the intent from the shadow's queue, so each call sees the next start and null once
     * none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Runs only what is already due on the main looper; delayed tasks wait until a test moves the
     * clock with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, while background threads work, for 10 s at most.
     */
    private static void awaitUi(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit; on timeout it returns without failing, and the
        // caller's next assertion reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // exact comparison below drops longer labels. Every exact match is clicked, and each match
        // is cast to TextView.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
    }

    private static AlertDialog dialog() {
        // Robolectric clears this between tests, which is why the sharing test can expect null
        // before its wait ends.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        // getButton returns null for a button the dialog never set, so pressing a missing one
        // throws.
        dialog().getButton(button).performClick();
        idle();
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isOnline reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void launcherOpensMainActivity() {
        // Resolved from the manifest's launcher filter, so this checks the manifest rather than
        // the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.findViewById(R.id.et_user) instanceof EditText);
        assertEquals("Continue", main.btn_continue.getText().toString());
        assertEquals("Not working?", main.txt_notworking.getText().toString());
        LinearLayout banner = main.findViewById(R.id.banner_container);
        // The banner container holds the ad view as its first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void notWorkingOpensItsExplanation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.txt_notworking.performClick();
        idle();
        assertEquals("Not Working?", shadowOf(dialog()).getTitle().toString());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void lookUpOpensTheProfile() throws Exception {
        // Port 0 lets the system pick a free port. The server reads its profile table by a path
        // relative to the working directory, so the test must run from the project's root.
        HttpServer server = ProfilePageServer.start(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The lookup requests url plus the name, and the server treats the whole path after
            // the slash as the name, so the trailing slash is required.
            main.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The padding checks that the name is trimmed: both the extra and the picture URL use
            // plain maker_bee.
            main.et_user.setText(" maker_bee ");
            main.btn_continue.performClick();
            // The lookup finishes on another thread; peek leaves the intent queued for
            // nextStarted.
            awaitUi(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent found = nextStarted();
            assertEquals(Profilephoto.class.getName(), found.getComponent().getClassName());
            assertEquals("@maker_bee", found.getStringExtra("UserName"));
            // The server builds the picture URL from the request's Host header, so it equals
            // main.url plus "maker_bee/picture.jpg".
            assertEquals(main.url + "maker_bee/picture.jpg", found.getStringExtra("Url"));
            assertEquals("48210", found.getStringExtra("Followers"));
            assertEquals("95", found.getStringExtra("Following"));

            Profilephoto photo = Robolectric.buildActivity(Profilephoto.class, found).setup().get();
            assertEquals("@maker_bee", photo.username.getText().toString());
            assertEquals("You have\n48210\nFollowers", photo.tv_details.getText().toString());

            // A name missing from the table gets a 404, which must end in the toast with no screen
            // started. The wait is for the progress dialog to close, because no intent appears
            // here.
            main.et_user.setText("nobody");
            main.btn_continue.performClick();
            awaitUi(() -> !main.progressDialog.isShowing());
            assertEquals("No user found", ShadowToast.getTextOfLatestToast());
            // The earlier intent was already taken, so null proves the failed lookup started
            // nothing.
            assertNull(nextStarted());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void lookUpRefusesBlankNamesAndNoNetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A name of only spaces is refused and the field is left empty.
        main.et_user.setText("   ");
        main.btn_continue.performClick();
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        assertEquals("", main.et_user.getText().toString());

        goOffline();
        // A valid name while offline gives the network toast instead of a lookup.
        main.et_user.setText("maker_bee");
        main.btn_continue.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profilePhotoContinuesToCardsAndBackRestarts() {
        Profilephoto photo = Robolectric.buildActivity(Profilephoto.class, profile(Profilephoto.class)).setup().get();
        photo.btn_continue.performClick();
        assertProfile(nextStarted(), Cards.class);

        // Back leaves this screen by starting MainActivity and finishing itself.
        photo.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void cardsStoreTheCountAndShareTheProfile() {
        Cards cards = Robolectric.buildActivity(Cards.class, profile(Cards.class)).setup().get();
        assertEquals("48210 Followers", cards.tv_followers.getText().toString());
        // A device's clock counts from boot; this one from 0, which the one-second guard would refuse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // card2 stores 5, shown as "5k+" in the dialog.
        cards.card2.performClick();
        idle();
        assertEquals(5, Utils.total);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("approximately 5k+ new potential followers."));
        AlertDialog first = dialog();
        // Clicked within the same second, card3 is ignored: the count stays 5 and no new dialog
        // replaces the first.
        cards.card3.performClick();
        assertEquals(5, Utils.total);
        assertTrue(first == dialog());

        // The negative button only closes the dialog and starts nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());
        assertNull(nextStarted());

        // One more second lets the guard accept a card again; card3 stores 10 and the positive
        // button opens the sharing screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cards.card3.performClick();
        idle();
        assertEquals(10, Utils.total);
        press(AlertDialog.BUTTON_POSITIVE);
        assertProfile(nextStarted(), sharingProfile.class);
    }

    @Test
    public void sharingRunsTenSecondsThenOpensTheCountdown() throws Exception {
        // A screen that the user left during the wait shows nothing when the wait ends.
        ActivityController<sharingProfile> left = Robolectric.buildActivity(sharingProfile.class, profile(sharingProfile.class)).setup();
        // Leaving and destroying this screen before its wait ends must keep it from showing the
        // result dialog.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        sharingProfile sharing = Robolectric.buildActivity(sharingProfile.class, profile(sharingProfile.class)).setup().get();
        // Real time, not looper time: after 9 s nothing may show, and the result must then appear
        // within awaitUi's 10 s.
        Thread.sleep(9000);
        idle();
        assertNull(dialog());
        awaitUi(() -> dialog() != null);
        assertEquals("Process finished", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertProfile(nextStarted(), Timecountdown.class);
        assertTrue(sharing.isFinishing());
        // Only one dialog was ever shown in this test, so the destroyed screen showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sharingOfflineAsksToRetry() {
        goOffline();
        Robolectric.buildActivity(sharingProfile.class, profile(sharingProfile.class)).setup();
        // Offline, the screen opens a retry dialog at once instead of starting the wait.
        AlertDialog offline = dialog();
        assertEquals("Not internet", shadowOf(offline).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // Still offline, the retry builds a new dialog of the same kind instead of going on.
        assertTrue(offline != dialog());
        assertEquals("Not internet", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void countdownShowsHashtagsAndLeadsOn() {
        // Set before the screen is built, because it reads the count into its title: 10 gives
        // "10k+".
        Utils.total = 10;
        Timecountdown countdown = Robolectric.buildActivity(Timecountdown.class, profile(Timecountdown.class)).setup().get();
        assertEquals("Profile shared with 10k+ users", countdown.tv_title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long left = countdown.timecountdown.getRemainTime();
        // 86 400 000 ms is 24 hours; after 3 s of looper time the countdown has ticked a few
        // seconds, but less than ten.
        assertTrue(left < 86400000L && left > 86390000L);

        countdown.btn_view_hashtages.performClick();
        idle();
        String tags = shadowOf(dialog()).getMessage().toString();
        // The message is one of the Utils.tags sets, whichever the screen picked; the positive
        // button copies that same text.
        assertTrue(Arrays.asList(Utils.tags).contains(tags));
        press(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(tags, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        click(countdown, "Rate us");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Utils.rateApp builds the store link from the package name, here com.quasatia.
        assertEquals("https://play.google.com/store/apps/details?id=com.quasatia", store.getDataString());
        click(countdown, "Get instant followers");
        assertProfile(nextStarted(), InstantFollowers.class);
        // "Play again" asks first; confirming reopens Profilephoto and finishes this screen.
        click(countdown, "Play again");
        press(AlertDialog.BUTTON_POSITIVE);
        assertProfile(nextStarted(), Profilephoto.class);
        assertTrue(countdown.isFinishing());
    }

    @Test
    public void instantFollowersSharesAndPlaysMore() throws Exception {
        Utils.total = 2;
        // With activity checking on, starting an intent that no activity resolves throws instead
        // of being recorded, so the first Share takes the not-installed path.
        shadowOf(app).checkActivities(true);
        InstantFollowers instant = Robolectric.buildActivity(InstantFollowers.class, profile(InstantFollowers.class)).setup().get();
        assertEquals("Share below text in social group to get the instant 2k followers", instant.title.getText().toString());

        click(instant, "Share");
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Registers the messaging app's conversation activity with a plain-text SEND filter, so
        // the second Share resolves to it.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        click(instant, "Share");
        Intent shared = nextStarted();
        assertEquals("com.whatsapp", shared.getPackage());
        // The shared text carries the app's store link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("store/apps/details?id=com.quasatia"));

        click(instant, "Play more");
        press(AlertDialog.BUTTON_POSITIVE);
        assertProfile(nextStarted(), Profilephoto.class);
        assertTrue(instant.isFinishing());
    }
}
