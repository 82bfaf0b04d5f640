/*
 * Drives SplashActivity under Robolectric the way the launcher would, with a chosen SIM country,
 * and checks how it gates the game. It always shows a guide page, shows a Start Game button only
 * in some countries, and keeps a play counter in the activity's preferences. The helpers chain
 * launch, press and a look at the started-activity queue. pressStartGameAfterFreePlays builds up
 * the counter over several launches within one test, and the dialog tests rely on that.
 * Robolectric gives each test a fresh application, so counters, installed packages and dialogs do
 * not carry over between tests.
 */
package com.ellemex.ballpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mliquid.gba.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Every activity launched here shares this application's package manager, system services and
     * started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as Android's launcher does, with the SIM in the given country. */
    private SplashActivity launch(String simCountry) {
        // The country must be set before the activity is built, because setup() runs it through
        // create, start and resume straight away.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Index 0 of the root layout is the Start Game button and index 1 is the guide WebView; the
     * tests below depend on that order.
     */
    private static View child(SplashActivity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private static void pressStartGame(SplashActivity activity) {
        child(activity, 0).performClick();
    }

    /** Plays twice in VN, then starts again and presses Start Game once the free plays are used up. */
    private SplashActivity pressStartGameAfterFreePlays(String simCountry) {
        // Each press on a VN launch adds one to TIMES in the SplashActivity preferences, which
        // outlive the activity, so TIMES is 2 after these two presses.
        pressStartGame(launch("vn"));
        pressStartGame(launch("vn"));
        // The two earlier presses queued game intents, and clearing them makes later nextStarted
        // and assertNull checks speak only for the third press.
        shadowOf(app).clearNextStartedActivities();
        SplashActivity activity = launch(simCountry);
        pressStartGame(activity);
        return activity;
    }

    private static Intent nextStarted(SplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertGameOpened(SplashActivity activity) {
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void installFistory() {
        PackageInfo fistory = new PackageInfo();
        fistory.packageName = "com.fistory";
        shadowOf(app.getPackageManager()).installPackage(fistory);
    }

    @Test
    public void startShowsGuideAndStartGameOnlyInListedCountries() {
        assertEquals("com.ellemex.ballpro", app.getPackageName());
        assertTrue(app.getApplicationInfo().targetSdkVersion <= 34);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        // An empty SIM country hides Start Game just as "us" does, while "br" shows it.
        SplashActivity activity = launch("");
        WebView guide = (WebView) child(activity, 1);
        assertTrue(shadowOf(guide).getLastLoadData().data.contains("Guide for Dragon Ball Z"));
        assertEquals(View.GONE, child(activity, 0).getVisibility());
        assertEquals(View.GONE, child(launch("us"), 0).getVisibility());
        assertEquals(View.VISIBLE, child(launch("br"), 0).getVisibility());
    }

    @Test
    public void startGameCountsPlayAndOpensGame() {
        SplashActivity activity = launch("vn");
        pressStartGame(activity);
        // A first play stores 1 under TIMES before the game opens.
        assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("TIMES", 0));
        assertGameOpened(activity);
    }

    @Test
    public void trialOverShowsDialogThatStaysInsteadOfGame() {
        SplashActivity activity = pressStartGameAfterFreePlays("vn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Back or an outside tap cannot dismiss the dialog, the game intent is withheld and the
        // activity stays open.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void installOpensStoreSearchOrWebStoreWhereNoAppHandlesMarket() {
        pressStartGameAfterFreePlays("vn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Activity checking is off by default, so the market search intent is recorded even though
        // nothing is registered to handle it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=Ban Ca An Xu", market.getDataString());

        String webStore = "https://play.google.com/store/search?q=Ban Ca An Xu";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webStore)), browser);
        // From here on, starting an intent with no registered handler fails, so the market intent
        // is refused and the activity falls back to the web URL that the fake browser resolves.
        shadowOf(app).checkActivities(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(webStore, shadowOf(app).getNextStartedActivity().getDataString());
        // A failed or redirected install attempt leaves the dialog up for another choice.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void activateOpensGameOnlyWithOtherGameInstalled() {
        SplashActivity activity = pressStartGameAfterFreePlays("vn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // With the other package absent, the neutral button only shows a toast, keeps the dialog
        // and starts nothing.
        assertEquals("Bạn chưa hoàn thành nhiệm vụ. Vui lòng làm theo hướng dẫn.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(activity));

        // Once that package is installed, the same button dismisses the dialog and opens the game.
        installFistory();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(dialog.isShowing());
        assertGameOpened(activity);
    }

    @Test
    public void closeEndsDialogAndApp() {
        SplashActivity activity = pressStartGameAfterFreePlays("vn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and finishes the activity without starting
        // anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void afterFreePlaysGameStillOpensOutsideVnOrOffline() {
        SplashActivity outsideVn = pressStartGameAfterFreePlays("br");
        assertGameOpened(outsideVn);

        // A null active network counts as offline; the earlier launches in this test have already
        // used up the free plays, yet the game still opens.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity offline = launch("vn");
        pressStartGame(offline);
        assertGameOpened(offline);
    }

    @Test
    public void otherGameInstalledSkipsTrialDialog() {
        // The package is installed before any launch, so the third press goes straight to the game
        // and no dialog is built in this test.
        installFistory();
        SplashActivity activity = pressStartGameAfterFreePlays("vn");
        assertGameOpened(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
