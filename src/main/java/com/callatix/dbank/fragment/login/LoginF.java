/*
 * Login screen. On creation it builds the server base URL from the saved address and prefills the
 * inputs from the saved user and decrypted password. Login first rejects offline or empty input.
 * It then shows the progress bar, posts message 9 for the status text and sends the request with
 * the saved cookie store. LoginRequestCallback reports back through the handler with 200 or 500,
 * and LoginHandlerCallback turns these into screen changes. The two links open the forgot-password
 * and server-address screens.
 */
package com.callatix.dbank.fragment.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.bean.AesUtil;
import com.callatix.dbank.fragment.base.BaseLoginF;
import com.callatix.dbank.ui.ProgressBarCircular;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.UrlCollection;

public class LoginF extends BaseLoginF implements OnClickListener {

	private EditText emailInput;
	private EditText passwordInput;
	private TextView forgetPswLink;
	private TextView setUrlLink;

	LinearLayout loginButton;// 登录按钮

	ProgressBarCircular progressBar;

	TextView loginStatus;

	/**
	 * Filled on click, not in onCreateView. LoginRequestCallback reads them to save the
	 * credentials after a successful login.
	 */
	String email;
	String password;

	/**
	 * loginPrefs holds user and the encrypted psw; configPrefs holds login_url and userName.
	 */
	SharedPreferences loginPrefs;
	SharedPreferences configPrefs;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.act_login, null);

		emailInput = (EditText) view.findViewById(R.id.edt_email);
		passwordInput = (EditText) view.findViewById(R.id.edt_password);
		loginButton = (LinearLayout) view.findViewById(R.id.btn_complete);
		loginStatus = (TextView) view.findViewById(R.id.loginproc_status);
		forgetPswLink = (TextView) view.findViewById(R.id.forget_password_link);
		forgetPswLink.setOnClickListener(this);
		setUrlLink = (TextView) view.findViewById(R.id.set_url_link);
		setUrlLink.setOnClickListener(this);

		progressBar = (ProgressBarCircular) view.findViewById(R.id.progress1);
		progressBar.setBackgroundColor(getResources().getColor(R.color.white));

		loginButton.setOnClickListener(this);
		loginPrefs = getActivity().getSharedPreferences("login", 0);
		configPrefs = getActivity().getSharedPreferences("config", 0);

		UrlCollection.baseUrl = "https://"
				+ configPrefs.getString("login_url",
						getString(R.string.setURL_default_Url)) + "/boxpro";
		// 记住邮箱及密码
		String email = loginPrefs.getString("user", "");
		// These locals shadow the fields and only prefill the inputs. The stored password is
		// decrypted with the same key resource that LoginRequestCallback uses to encrypt it.
		String password = loginPrefs.getString("psw", "");
		if (!password.equals("")) {
			try {
				password = AesUtil.decrypt(getString(R.string.aes_key), password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		emailInput.setText(email);
		passwordInput.setText(password);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			if (!CommonUtils.isNetworkConnected(getActivity())) {
				showToast(getString(R.string.login_network_error));
				break;
			}

			email = emailInput.getText().toString();
			password = passwordInput.getText().toString();
			// 用户，密码校验
			if (null == email || "".endsWith(email)) {
				showToast(getString(R.string.user_name_empty));
			} else if (null == password || "".endsWith(password)) {
				showToast(getString(R.string.login_password_empty));
			} else {

				progressBar.setVisibility(View.VISIBLE);

				handler.sendEmptyMessage(9);

				RequestParams params = new RequestParams("UTF-8");
				params.addBodyParameter("user[email]", email);
				params.addBodyParameter("user[pw]", password);

				LoginRequestCallback loginCallback = new LoginRequestCallback(
						this);
				// Reuses the cookie store that the last successful login saved in MyApplication.
				DbankApi.httpUtils.configCookieStore(MyApplication.cookieStore);
				DbankApi.login(params, loginCallback);
			}

			break;

		case R.id.forget_password_link:
			replaceFragment(new ForgetPswF(), true);
			break;

		case R.id.set_url_link:
			replaceFragment(new SeturlF(), true);
			break;

		default:
			break;
		}
	}

	/**
	 * 处理登录回调线程返回值
	 */
	Handler handler = new Handler(new LoginHandlerCallback(this));

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("LoginF");//umengAnalysis
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("LoginF");//umengAnalysis
	}
}
