package com.callatix.dbank.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    private boolean isLoggedIn;
    private SharedPreferences preferences;
    Handler handler = new Handler(new SplashHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903072);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        isLoggedIn = preferences.getBoolean("isLogin", true);
        com.umeng.a.b_2.c(this);
        com.umeng.a.b_2.c(true);
        com.umeng.a.b_2.a(true);
        com.umeng.a.b_2.b(false);
        com.umeng.update.c.a(this);
        if (isLoggedIn) {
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
        com.umeng.a.b_2.b(this);
        com.umeng.a.b_2.a("SplashActicity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
        com.umeng.a.b_2.b("SplashActicity");
    }


}
