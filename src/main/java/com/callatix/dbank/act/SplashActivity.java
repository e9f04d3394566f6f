/*
 * Launch router. It configures Umeng analytics and the update check, then opens the guide while
 * "isFirst" is true or absent, and LoginActivity while "isLogin" is true or absent. Otherwise it
 * starts SplashThread, alongside a handler built from SplashHandlerCallback. Because both
 * preferences default to true, a fresh install always sees the guide first.
 */
package com.callatix.dbank.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.callatix.dbank.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SplashActivity extends Activity {

    private boolean isLoggedIn;
    private SharedPreferences preferences;
    Handler handler = new Handler(new SplashHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so when no value is saved the LoginActivity branch is taken.
        isLoggedIn = preferences.getBoolean("isLogin", true);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Automatic activity tracking is off, so this screen reports itself by name through
        // onPageStart and onPageEnd in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        UmengUpdateAgent.update(this);
        // the guide is shown until its last page is tapped (LeadPagerAdapter clears isFirst)
        if (preferences.getBoolean("isFirst", true)) {
            startActivity(new Intent(this, LeadActivity.class));
            // finish removes the splash from the back stack, so pressing back from the next screen
            // does not return here.
            finish();
        } else if (isLoggedIn) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(-1, -1);
            finish();
        } else {
            new SplashThread(this).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SplashActicity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SplashActicity");
    }


}
