package com.quasatia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.quasatia.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ProfilePageServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A device without Play Services: the ad SDK's advertising-id service cannot be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A device creates the manifest's providers itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, while background threads work, for 10 s at most.
     */
    private static void awaitUi(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void launcherOpensMainActivity() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.findViewById(R.id.et_user) instanceof EditText);
        assertEquals("Continue", main.btn_continue.getText().toString());
        assertEquals("Not working?", main.txt_notworking.getText().toString());
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void lookUpOpensTheProfile() throws Exception {
        HttpServer server = ProfilePageServer.start(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            main.et_user.setText(" maker_bee ");
            main.btn_continue.performClick();
            awaitUi(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent found = nextStarted();
            assertEquals(Profilephoto.class.getName(), found.getComponent().getClassName());
            assertEquals("@maker_bee", found.getStringExtra("UserName"));
            assertEquals(main.url + "maker_bee/picture.jpg", found.getStringExtra("Url"));
            assertEquals("48210", found.getStringExtra("Followers"));
            assertEquals("95", found.getStringExtra("Following"));

            Profilephoto photo = Robolectric.buildActivity(Profilephoto.class, found).setup().get();
            assertEquals("@maker_bee", photo.username.getText().toString());
            assertEquals("You have\n48210\nFollowers", photo.tv_details.getText().toString());

            main.et_user.setText("nobody");
            main.btn_continue.performClick();
            awaitUi(() -> !main.progressDialog.isShowing());
            assertEquals("No user found", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void lookUpRefusesBlankNamesAndNoNetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.et_user.setText("   ");
        main.btn_continue.performClick();
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        assertEquals("", main.et_user.getText().toString());

        goOffline();
        main.et_user.setText("maker_bee");
        main.btn_continue.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
