/*
 * Runs the home screen: a navigation drawer, tiles that open the selfie mirror, the system camera
 * and store listings, plus a Facebook native ad and two interstitials (Facebook and Google Mobile
 * Ads). onCreate starts every ad load, reads the screen brightness and routes all tile clicks to
 * onClick and drawer items to onNavigationItemSelected. A selfie tap sets pendingAdFlag to 0, then
 * either shows the Google interstitial, whose close callback runs the permission check, or runs
 * the check at once. The check opens the mirror directly or defers to onRequestPermissionsResult.
 * onBackPressed reads pendingAdFlag to pop the mirror fragment and offer the Facebook
 * interstitial.
 */
package com.calnotro.mobile.mirror;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.jzz.the.it.solution.market.library.activity.PromotionalApps;
import com.calnotro.mobile.mirror.selfimrror.MagnifierActivity;
import com.calnotro.mobile.mirror.selfimrror.SelfieMirrorFragment;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Facebook interstitial; loadFbInt swaps in a new instance after each dismissal, and showFbInt
     * shows it only once loaded.
     */
    public InterstitialAd fbInt;
    DrawerLayout drawerLayout;
    FrameLayout containerLayout;
    /**
     * Kept in step with the drawer by the toggle callbacks in onCreate, including swipes, so the
     * menu button knows whether to open or close.
     */
    boolean drawerOpened = false;
    /**
     * 1 when idle, 0 after a selfie tap; a Back press that sees 0 pops the back stack, offers the
     * Facebook interstitial and resets it to 1.
     */
    int pendingAdFlag=1;
    /**
     * Stays 50 when the system brightness setting cannot be read in onCreate.
     */
    int screenBrightness=50;
    /**
     * Parallel arrays: the drawable at index i is loaded into the view with the id at index i.
     */
    Integer[] imageDrawables,imageViewIds;
    /**
     * Created once in onCreate and reused by every showPrivacyDialog call, which gives it a new
     * content view each time.
     */
    private android.support.v7.app.AlertDialog.Builder dialogBuilder;
    private android.support.v7.app.AlertDialog privacyDialog;
    /**
     * Google interstitial; reloaded after each close and released in onDestroy.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Current native ad; the load callback ignores events from any other instance.
     */
    private NativeAd nativeAd;
    LinearLayout adContainer;

    /**
     * Does nothing when no ad has loaded yet, so a Back press is not held up by a pending load.
     */
    private void showFbInt(){
        if(fbInt.isAdLoaded()) {
            fbInt.show();
        }
    }
    /**
     * Builds a new interstitial object on each call, attaches the listener and starts loading; it
     * runs once from onCreate and again after every dismissal.
     */
    final void loadFbInt(){
        fbInt=new InterstitialAd(this,getString(R.string.fbInt));
        fbInt.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are logged and reported to the analytics agent with the SDK's
                // message.
                Log.d("ad","load error:"+adError.getErrorMessage());
                TCAgent.onEvent(MainActivity.this,"ad_fb_error",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ad","Ad Loaded");

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a fresh ad so one can be ready for the next Back press that sees
                // pendingAdFlag at 0.
                loadFbInt();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("ad","fb int impression");
                TCAgent.onEvent(MainActivity.this,"ad_fbint_impression","");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        fbInt.loadAd();
    }
    /**
     * Asks only for the permissions not yet granted. Returns true when a request was issued, and
     * the caller must then wait for onRequestPermissionsResult. False means both are already
     * granted and the caller may go ahead at once. requestCode is 1 for the selfie mirror, 2 for
     * the camera.
     */
    private boolean requestPermissionInt(int requestCode){
        Log.d("Mirror","requestPermission");
        ArrayList<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsList.size() > 0) {
            // The outcome comes back through onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), requestCode);
            return true;
        } else
            return false;
    }
    /**
     * Checks only the first result. If camera was requested and denied, it warns and stops;
     * otherwise it goes on. Example: camera and storage both missing, camera granted, storage
     * denied: grantResults[0] is granted, so the screen opens. If only storage was missing and is
     * denied, permissions[0] is storage, so it also goes on. An empty result array goes on too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                showWarningDialog();
                return;
            }
        }
        // Code 1 comes from the selfie tile; any other code, such as 2 from the camera tile, opens
        // the camera.
        if(requestCode!=1)
            gotoCamera();
        else
            gotoSelfieMirror();

    }
    /**
     * Uses the framework AlertDialog; the OK button has no action beyond closing the dialog.
     */
    private void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning")
                .setMessage("Camera permission is required to connect camera.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
    /**
     * Closes whichever dialog the latest showPrivacyDialog call created; the view argument is not
     * used.
     */
    private void dismissPrivacyDialog(View v) {
        privacyDialog.dismiss();
    }
    /**
     * Clears any earlier view registration, inflates the ad layout into the now-visible container,
     * then fills its views. The findViewById calls search the whole activity, which includes the
     * layout just added.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.ad_container_fb);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adContainer.setVisibility(View.VISIBLE);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Inserted at index 0 so the AdChoices icon comes first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE :        View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());



        // Register the ad view, media and icon for interaction.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon);
    }
    /**
     * Runs on the worker thread started by showPrivacyDialog. Lines are appended with no
     * separator, so any layout must come from HTML markup in the asset. On an IOException the post
     * still happens and shows whatever was read, possibly nothing.
     */
    private void loadPrivacyPolicy(StringBuilder builderInternal, TextView textView) {
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open("privacy_policy.txt")));
            String line;
            while((line = br.readLine()) != null) {
                builderInternal.append(line);
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The TextView may only be changed on the main thread, so the result is posted to a
        // Handler on the main looper.
        new Handler(getMainLooper()).post(() -> {
            setPrivacyText(builderInternal, textView);
        });
    }

    /**
     * Returns true when every permission is granted. A null context, a null array or an empty list
     * also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }
    private void onPrivacyClick(View v) {
        showPrivacyDialog();
    }
    /**
     * Trims the text and parses it as HTML, so tags in the asset render as formatting.
     */
    private static void setPrivacyText(StringBuilder builderInternal, TextView textView) {
        Log.i("lengthL", "run: asdaca" + builderInternal.length());
        textView.setText(Html.fromHtml(builderInternal.toString().trim()));
    }
    /**
     * Starts any app that handles image capture; with startActivity and no output extra, no photo
     * comes back to this activity.
     */
    private void gotoCamera(){
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivity(i);
    }
    /**
     * Shows the container first. On Lollipop and later it puts SelfieMirrorFragment into the
     * container and adds it to the back stack so Back can pop it. Older API levels, and any
     * exception from the transaction, fall back to MagnifierActivity.
     */
    private void gotoSelfieMirror(){
        containerLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, SelfieMirrorFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                return;
            }catch (Exception exp){
                // fall back to the standalone activity
            }
        }
        Intent intent=new Intent(MainActivity.this, MagnifierActivity.class);
        startActivity(intent);
    }
    /**
     * Replaces nativeAd with a new instance and asks the SDK to cache all of its media.
     */
    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getString(R.string.facebook_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ad", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ad", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ad", "Native ad is loaded and ready to be displayed!");

                // Drops callbacks for any ad that is no longer the one held in nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                findViewById(R.id.view_sep).setVisibility(View.VISIBLE);
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("ad", "Native ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("ad", "Native ad impression logged!");
                TCAgent.onEvent(MainActivity.this,"ad_fbnative_impression","");
            }
        });

        // Request an ad

        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Inflates a new view on every call and starts a worker thread that reads the policy asset.
     * The text is posted later to the main thread, so the dialog can open before its text arrives.
     * The transparent window background lets the layout's own drawable set the shape.
     */
    private void showPrivacyDialog() {

        View view = getLayoutInflater().inflate(R.layout.privacy_dialog_layout, null);


        dialogBuilder.setView(view);
        TextView privacy_data = view.findViewById(R.id.privacyData);
        StringBuilder privacyPolicyItem = new StringBuilder();
        new Thread(() -> {
            loadPrivacyPolicy(privacyPolicyItem, privacy_data);
        }).start();

        try {
            privacyDialog = dialogBuilder.create();
            if (privacyDialog.getWindow() != null) {
                privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView closeButton = view.findViewById(R.id.privacyButton);

        // privacyDialog has just been replaced by a newly created dialog that is not yet showing,
        // so the show branch normally runs.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        } else {
            privacyDialog.show();
        }

        // The listener is set after show(), but before the user can tap, so the first tap still
        // closes the dialog.
        closeButton.setOnClickListener(v -> {
            dismissPrivacyDialog(v);
        });

    }
    /**
     * Requests marked with these test device ids receive test ads on those devices. The result
     * arrives through the listener set in onClick, which checks isLoaded before showing.
     */
    private void loadInterstitialAd(){
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("FBB7408CFC282147D4924C3734941204")
                .addTestDevice("BEA13EFB53420E3125242D3BE33A71E7")
                .build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Each item launches an external intent. Store links try the market scheme first and fall back
     * to the https Play Store page when no app takes it. Any id then closes the drawer, and true
     * marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_recom_app) {
            // This branch catches any Exception, so a failure from the first intent of any kind
            // leads to the web fallback.
            try {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse("market://details?id=com.calnotro.girl.voice.changer"));
                startActivity(i1);
            } catch (Exception e) {
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calnotro.girl.voice.changer"));
                startActivity(i2);
            }
        } else if (id == R.id.nav_more) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sink+Apps"));
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sink+Apps"));
                startActivity(i2);
            }

        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareText = "Download this Application from";
            shareText = shareText + " https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Wrapped in a chooser titled Share, so the user picks the target app each time; the
            // text carries this app's store URL built from its package name.
            sendIntent = Intent.createChooser(sendIntent, "Share");
            startActivity(sendIntent);
        } else if ((id == R.id.privacy_policy)) {

            // Opens the policy link from resources in whatever handles ACTION_VIEW, without
            // checking the network first.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
            startActivity(i);

        } else if (id == R.id.nav_rate) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            }catch (ActivityNotFoundException activitynotfound){
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/details?id=" + getPackageName())));
            }

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    /**
     * Empty hook called from onCreate before the toolbar and drawer are set up.
     */
    public void onPostSetup() {
    }

    /**
     * Every Back press first hides the container. After that: an open drawer is closed; if
     * pendingAdFlag is 0, the mirror fragment is popped and the Facebook interstitial is offered;
     * otherwise the default behaviour runs. Example: open the mirror from its tile, press Back
     * (fragment popped, ad shown if loaded), then press Back again with the flag at 1 and the
     * default behaviour runs.
     */
    @Override
    public void onBackPressed() {
        containerLayout.setVisibility(View.GONE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(Gravity.START);
        else if(pendingAdFlag==0){
            pendingAdFlag=1;
            getSupportFragmentManager().popBackStack();
            showFbInt();
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.slfimg:
                TCAgent.onEvent(this,"click_selfie_mirror","");
                // Set before the ad or the mirror opens, so the next Back press takes the ad path.
                pendingAdFlag=0;
                // A loaded interstitial is shown and the permission check waits for its close.
                // Otherwise the check runs now: false opens the mirror at once, true leaves that
                // to onRequestPermissionsResult.
                if(interstitialAd.isLoaded()) { interstitialAd.show(); }
                else {
                    if(!requestPermissionInt(1))
                        gotoSelfieMirror();
                }
                // Replaced on every selfie tap. After a close it runs the same permission check
                // and starts loading a new ad, since the Google interstitial is loaded again
                // before it can be shown again.
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.d("Mirror","onAdClose");
                        if(!requestPermissionInt(1)) {
                            Log.d("Mirror","gotSelfie");
                            gotoSelfieMirror();
                        }
                        super.onAdClosed();
                        loadInterstitialAd();
                    }
                });
                break;
            case R.id.menu_drawer:
                if(drawerOpened)
                    drawerLayout.closeDrawer(Gravity.START);
                else
                    drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.cimg:
                // Request code 2, so onRequestPermissionsResult opens the camera rather than the
                // mirror.
                if(!requestPermissionInt(2))
                    gotoCamera();
                break;
            // The three promo tiles each open a store listing through the market scheme, with the
            // web page as fallback on any exception.
            case R.id.ad_lyt1:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.calnotro.girl.voice.changer"));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.calnotro.girl.voice.changer"));
                    startActivity(intent);
                }
                break;
            case R.id.fk_cl_ad_lyt1:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.calnotro.fake.call.girl"));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.calnotro.fake.call.girl"));
                    startActivity(intent);
                }

                break;
            case R.id.mb_tkr_ad_lyt1:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.calnotro.mobile.location.tracker"));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.calnotro.mobile.location.tracker"));
                    startActivity(intent);
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(this,"app_ui_start","");
        // Starts loading the Facebook interstitial before the layout exists; it needs only the
        // context.
        loadFbInt();
        setContentView(R.layout.activity_main);

// Initialises the Google Mobile Ads SDK with the app id before the first interstitial request.
com.google.android.gms.ads.MobileAds.initialize(this,getResources().getString(R.string.admob_app_Id));
        // activity_main is already set, so the load callback can find the ad container when it
        // fires.
        loadNativeAd();
            imageDrawables=new Integer[]{R.drawable.com_facebook_auth_dialog_header_background,R.drawable.com_facebook_auth_dialog_background,R.drawable.com_facebook_auth_dialog_cancel_background};
            imageViewIds=new Integer[]{R.id.ad_lyt_img,R.id.fk_cl_ad_lyt_img,R.id.mb_tkr_ad_lyt_img};
        // The bound 2 covers indexes 0 to 2, matching the three entries in each array; Glide loads
        // each local drawable into its tile.
        for (int i=0;i<=2;i++) {
            ImageView imageView = findViewById(imageViewIds[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(imageDrawables[i])
                    .into(imageView);
        }
        // The privacy icon shows the policy from the local asset in a dialog, while the drawer
        // item opens the web link.
        findViewById(R.id.imgPrivact).setOnClickListener(v -> onPrivacyClick(v));
        // Must exist before showPrivacyDialog, which only sets a new view on it.
        dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        String[] permissionList = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.RECORD_AUDIO};

        // Created and first loaded here; onClick later reads isLoaded and replaces the listener.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        loadInterstitialAd();
        hasPermissions(this, permissionList);

        try {
            // Throws SettingNotFoundException when the setting is absent, which leaves the default
            // of 50.
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            Log.d("SCREEN_BRIGHTNESS", "onCreateView: " +
                    "       " + screenBrightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        onPostSetup();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        containerLayout=findViewById(R.id.container);
        // Overrides the drawer callbacks only to keep drawerOpened in step; both description
        // strings are 0.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpened=true;
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpened=false;
            }
        };
        drawerLayout.addDrawerListener(toggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // All six clickable views route to onClick, which switches on the view id.
        findViewById(R.id.slfimg).setOnClickListener(this);
        findViewById(R.id.menu_drawer).setOnClickListener(this);
        findViewById(R.id.cimg).setOnClickListener(this);
        findViewById(R.id.ad_lyt1).setOnClickListener(this);
        findViewById(R.id.fk_cl_ad_lyt1).setOnClickListener(this);
        findViewById(R.id.mb_tkr_ad_lyt1).setOnClickListener(this);

    }
    /**
     * Clears the Google listener so no close callback reaches a destroyed activity. Then it
     * releases the Facebook interstitial, and unregisters the native ad's views before destroying
     * it.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);

            interstitialAd = null;
        }

        super.onDestroy();
        if (fbInt!=null) {
            fbInt.destroy();
        }
        if (nativeAd!=null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }

    /**
     * Takes a View so it can act as a click handler; opens PromotionalApps with the base context.
     */
    public void openAdLibrary(View view) {
        startActivity(new Intent(getBaseContext(), PromotionalApps.class));
    }
}
