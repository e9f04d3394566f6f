/*
 * Hosts the login flow. onCreate places a LoginF into flContainer, and fragments report themselves
 * through onResult, which keeps only the latest one in currentFragment.
 */
package com.callatix.dbank.act;

import android.os.Bundle;

import com.callatix.dbank.R;
import com.callatix.dbank.fragment.base.BaseFragment;
import com.callatix.dbank.fragment.base.FragmentListener;
import com.callatix.dbank.fragment.login.LoginF;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements FragmentListener {
    private BaseFragment currentFragment;
    /**
     * These are static, so a value set by one login fragment stays readable from other fragments
     * and screens for the life of the process.
     */
    public static String phone = new String();
    public static String verificationCode = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);

        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, new LoginF()).commitAllowingStateLoss();
    }

    @Override
    public void switchBar(int mode) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResult(BaseFragment fragment){
        currentFragment = fragment;
    }
}
