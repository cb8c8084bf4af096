/*
 * Puts first launch behind a privacy-policy consent screen. The privacyNew flag in the
 * DefaultShared preferences is true until accepted and decides in onCreate whether to skip
 * straight to PermissionActivity. The policy asset is read on a worker thread and posted back to
 * the main thread for display. Scrolling to the bottom or ticking the checkbox sets
 * policyAccepted, and only then does the start button save the flag and move on.
 */
package com.calnotro.mobile.mirror;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotro.mobile.mirror.Ads.PermissionActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyScreen extends AppCompatActivity {
    ScrollView scrollView;
    TextView startButton, infoText;
    private SharedPreferences prefs;
    CheckBox consentCheckBox;
    /**
     * Mirrors the checkbox; proceedToPermissions reads it.
     */
    boolean policyAccepted = false;
    /**
     * Filled by the worker thread, then read on the main thread after the Handler post.
     */
    StringBuilder policyText = new StringBuilder();
    BufferedReader policyReader = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("DefaultShared", MODE_PRIVATE);
        boolean privacyNew = prefs.getBoolean("privacyNew", true);

        if (!privacyNew) {
            startActivity(new Intent(PrivacyScreen.this, PermissionActivity.class));
            // Finishing here keeps this screen off the back stack, so Back from the next screen
            // does not return to it.
            finish();
        } else {
            setContentView(R.layout.privacy_screen);

            scrollView = findViewById(R.id.scrollEnding);
            startButton = findViewById(R.id.buttonClickedStart);
            infoText = findViewById(R.id.tv_info);

            // The asset is read off the main thread; setPrivacyText is posted back when done.
            new Thread(() -> {
                loadPolicyText();
            }).start();

            findViewById(R.id.privacyText).setOnClickListener(v -> {
                onPrivacyTextClicked(v);
            });

            findViewById(R.id.buttonClickedStart).setOnClickListener(v -> {
                onStartClicked(v);
            });

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()

            {
                @Override
                public void onScrollChanged() {
                    // diff is the content's bottom minus the viewport's bottom edge in content
                    // terms. Example: child bottom 2000, height 800, scrollY 1200 gives diff 0, so
                    // the box is ticked. The listener only ticks and never unticks;
                    // consentCheckBox is assigned below, before any scroll event arrives.
                    View view = scrollView.getChildAt(0);

                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));

                    if (diff <= 0) {
                        // scrolled to the bottom of the policy
                        consentCheckBox.setChecked(true);

                    }

                }
            });

            consentCheckBox = findViewById(R.id.checkboxConsent);

            consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Restyles the start button as active or inactive to match the consent state.
                    policyAccepted = isChecked;

                    if (policyAccepted) {
                        startButton.setBackgroundResource(R.drawable.custum_background_my_sec);
                        startButton.setTextColor(getResources().getColor(R.color.white));
                    } else {

                        startButton.setBackgroundResource(R.drawable.custum_background_my);
                        startButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });

        }
    }

    private void onStartClicked(View v) {
        proceedToPermissions();
    }

    private void onPrivacyTextClicked(View v) {

        openPrivacyLink();
    }

    /**
     * False when there is no ConnectivityManager, no active network, or the active one is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Lines are appended with no separator, so the layout relies on HTML markup in the asset. The
     * post runs even after an IOException and shows whatever text was read.
     */
    private void loadPolicyText() {
        try {
            policyReader =
                    new BufferedReader(new InputStreamReader(getAssets().open("privacy_policy.txt")));

            String line;
            while ((line = policyReader.readLine()) != null) {
                policyText.append(line);
            }
            policyReader.close();
        } catch (IOException e) {
            e.printStackTrace();

        }


        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setPrivacyText();
            }
        });

    }

    private void setPrivacyText() {

        infoText.setText(Html.fromHtml(policyText.toString().trim()));
    }


    /**
     * The saved false flag makes the next launch skip this screen; apply() writes in the
     * background.
     */
    public void proceedToPermissions() {
        //if allowed then we can go to next activity
        if (policyAccepted) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("privacyNew", false);
            editor.apply();
            startActivity(new Intent(PrivacyScreen.this, PermissionActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Please accept policy first", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the policy link only when a network is connected; otherwise shows a toast.
     */
    public void openPrivacyLink() {

        if (isNetworkAvailable()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
            startActivity(i);
        } else {
            Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
        }
    }

}
