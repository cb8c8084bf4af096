/*
 * Drives MainActivity under Robolectric. Each test starts from a fresh activity that launch has
 * taken through setup, then taps views, menu items or Back and checks what was started, shown or
 * released. Started intents are read from the shadow's queue, and fragments appear only after the
 * main looper is idled. Cameras, permissions and intent resolution are faked through Robolectric
 * shadows. Private fields such as cameraDevice, nativeAd and the native ad's registeredView and
 * listener are read by name through reflection, so renaming them breaks these tests.
 */
package com.calnotro.mobile.mirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnotro.mobile.mirror.selfimrror.SelfieMirrorFragment;
import com.facebook.ads.InterstitialAd;
import com.jzz.the.it.solution.market.library.activity.PromotionalApps;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same order as the activity requests them, because assertArrayEquals compares position by
     * position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup runs create, start, post-create, resume and visible, so each test begins with the
        // activity on screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Glide outlives each test: a load whose result was still on its way when a test ended never
     * finishes, and the next test's load of the same image would wait on it for good.
     */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as fragment commits and camera
        // callbacks posted to its handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // performClick runs the view's click listener synchronously, without any touch events.
        activity.findViewById(id).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private View container() {
        return activity.findViewById(R.id.container);
    }

    /** Robolectric draws no frames on its own: draws them so that the drawer's slide runs. */
    private void settleDrawer() {
        // 40 frames of 16 ms each advance the clock by 640 ms, and each frame is drawn into a 480
        // by 800 offscreen bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Lets the given schemes' VIEW intents resolve; any other intent then finds no activity. */
    private void installHandlers(String... schemes) {
        shadowOf(app).checkActivities(true);
        ComponentName handler = new ComponentName("test.handler", "test.handler.ViewActivity");
        // addActivityIfNotPresent lets a second call in the same test reuse the handler and only
        // add another filter.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void opensWithToolbarDrawerAndPromoImages() throws InterruptedException {
        assertNotNull(activity.getSupportActionBar());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The mirror container starts hidden until a tile shows a fragment in it.
        assertEquals(View.GONE, container().getVisibility());
        for (int id : new int[]{R.id.ad_lyt_img, R.id.fk_cl_ad_lyt_img, R.id.mb_tkr_ad_lyt_img}) {
            ImageView image = activity.findViewById(id);
            // Images load off the main thread, so the loop really sleeps as well as advancing the
            // looper. At most 300 tries of 10 ms each cap the wait at about three seconds.
            for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertNotNull(image.getDrawable());
        }
    }

    @Test
    public void selfieTileShowsTheInterstitialThenTheFrontCameraMirrorAndBackClosesIt() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // The camera id is the array index: id 0 faces back and id 1 faces front, so the fragment
        // has to skip the first camera.
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int id = 0; id < facings.length; id++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[id]);
            shadowOf(cameras).addCamera(String.valueOf(id), characteristics);
        }
        click(R.id.slfimg);
        // The tap only commits the fragment; it appears once the main looper runs.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        idle();
        Fragment mirror = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(mirror instanceof SelfieMirrorFragment);
        assertEquals(View.VISIBLE, container().getVisibility());

        SurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(mirror.getView())).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that changes the list during the loop cannot break
        // the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle();
        // Id 1 shows the front camera was chosen over the back one listed first.
        assertEquals("1", ((CameraDevice) ReflectionHelpers.getField(mirror, "cameraDevice")).getId());
        assertTrue(ShadowLog.getLogsForTag("Mirror").stream().anyMatch(log -> log.msg.equals("preview started")));

        // The selfie tap showed the interstitial loaded at launch. Back must destroy that ad,
        // close the mirror and release its camera without finishing the activity. A fresh
        // interstitial is then loaded in its place.
        InterstitialAd shown = activity.fbInt;
        assertTrue(shown.isAdLoaded());
        activity.onBackPressed();
        assertFalse(shown.isAdLoaded());
        idle();
        assertEquals(View.GONE, container().getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNull(ReflectionHelpers.getField(mirror, "cameraDevice"));
        assertFalse(activity.isFinishing());
        assertNotSame(shown, activity.fbInt);
        assertTrue(activity.fbInt.isAdLoaded());
    }

    @Test
    public void selfieTileWithoutALoadedInterstitialAsksForPermissionsFirst() {
        click(R.id.slfimg); // shows the loaded interstitial; none is loaded for the next tap
        click(R.id.slfimg);
        // Request code 1 belongs to the selfie tile and 2 to the camera tile; the
        // permission-result test relies on the same split.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void cameraTileAsksForPermissionsThenOpensTheSystemCamera() {
        click(R.id.cimg);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Without the permissions the tap only asks for them. The capture intent is started only
        // on a tap after they are granted.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

        shadowOf(app).grantPermissions(PERMISSIONS);
        click(R.id.cimg);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    @Test
    public void permissionResultOpensWhatWasAskedForUnlessCameraIsRefused() {
        // Camera refused under code 2 shows a dialog titled Warning and starts nothing.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        assertNull(nextStarted());

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When only storage is refused and camera is absent from the result, the system camera
        // still opens.
        activity.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

        // Code 1 with both permissions granted commits the selfie mirror, which is visible after
        // idling.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelfieMirrorFragment);
    }

    @Test
    public void drawerButtonTogglesTheDrawerAndBackClosesItBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(R.id.menu_drawer);
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.menu_drawer);
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        click(R.id.menu_drawer);
        settleDrawer();
        // Back with the drawer open only closes the drawer; the next Back finishes the activity.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksTryTheMarketFirstThenTheWebPage() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        String play = "https://play.google.com/store/";
        // With only https links resolvable, every store link falls back to its web page.
        installHandlers("https");
        menu.performIdentifierAction(R.id.nav_recom_app, 0);
        assertEquals(play + "apps/details?id=com.calnotro.girl.voice.changer", nextStarted().getDataString());
        menu.performIdentifierAction(R.id.nav_more, 0);
        assertEquals(play + "apps/developer?id=Sink+Apps", nextStarted().getDataString());
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(play + "details?id=" + activity.getPackageName(), nextStarted().getDataString());
        menu.performIdentifierAction(R.id.privacy_policy, 0);
        // The privacy link comes from a string resource and is opened as it is.
        assertEquals(activity.getString(R.string.privacy_link), nextStarted().getDataString());
        click(R.id.ad_lyt1);
        assertEquals(play + "apps/details?id=com.calnotro.girl.voice.changer", nextStarted().getDataString());
        click(R.id.fk_cl_ad_lyt1);
        assertEquals(play + "apps/details?id=com.calnotro.fake.call.girl", nextStarted().getDataString());
        click(R.id.mb_tkr_ad_lyt1);
        assertEquals(play + "apps/details?id=com.calnotro.mobile.location.tracker", nextStarted().getDataString());

        // Once market links resolve too, the same actions use the market URI instead.
        installHandlers("market");
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
        click(R.id.mb_tkr_ad_lyt1);
        assertEquals("market://details?id=com.calnotro.mobile.location.tracker", nextStarted().getDataString());
    }

    @Test
    public void shareOffersTheAppsOwnStoreLink() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the app's own store details query, whatever comes before
        // it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void privacyIconShowsThePolicyUntilItsButtonIsTapped() throws InterruptedException {
        click(R.id.imgPrivact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView policy = dialog.findViewById(R.id.privacyData);
        PrivacyScreenTest.waitForText(policy);
        assertTrue(policy.getText().toString().contains("Google AdMob"));
        dialog.findViewById(R.id.privacyButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdFillsItsContainerAndDestroyReleasesTheAds() {
        LinearLayout ads = activity.findViewById(R.id.ad_container_fb);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_sep).getVisibility());
        // Exactly one native ad view is inflated into the container, and one choices view sits
        // beside it.
        assertEquals(1, ads.getChildCount());
        assertTrue(((TextView) activity.findViewById(R.id.native_ad_title)).getText().length() > 0);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildCount());

        InterstitialAd interstitial = activity.fbInt;
        assertTrue(interstitial.isAdLoaded());
        Object nativeAd = ReflectionHelpers.getField(activity, "nativeAd");
        // The native ad must be registered with the very view shown in the container.
        assertSame(ads.getChildAt(0), ReflectionHelpers.getField(nativeAd, "registeredView"));
        // Runs the rest of the lifecycle. onDestroy must destroy the interstitial and unregister
        // the native ad, which clears its registered view and listener.
        controller.pause().stop().destroy();
        assertFalse(interstitial.isAdLoaded());
        assertNull(ReflectionHelpers.getField(nativeAd, "registeredView"));
        assertNull(ReflectionHelpers.getField(nativeAd, "listener"));
    }

    @Test
    public void adLibraryViewOpensPromotionalApps() {
        click(R.id.more_apps);
        // The ad library's view starts the library's PromotionalApps activity.
        assertEquals(PromotionalApps.class.getName(), nextStarted().getComponent().getClassName());
    }
}
