/*
 * Screen for setting a new password after the reset code has been entered. The confirm button
 * checks the newPassword and rePassword fields in order: no space, at least six characters, then
 * equal. When all three pass, it sends the code and phone number that ForgetPswF left in
 * LoginActivity's static fields. ChangePswRequestCallback then handles the server's answer. Both
 * text watchers get this fragment so they can reach those fields.
 */
package com.callatix.dbank.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.fragment.base.BaseLoginF;

public class ChangePswF extends BaseLoginF implements OnClickListener {

	private ImageButton backButton;

	private Button confirmButton;

	/**
	 * Both start empty and are reset in onCreateView, so checks on a fresh view start from empty
	 * text.
	 */
	String newPassword = new String();
	String rePassword = new String();

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private Handler handler = new Handler(new ChangePswCallback(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_setpassword, null);

		confirmButton = (Button) view.findViewById(R.id.button_confirm_modify);
		backButton = (ImageButton) view.findViewById(R.id.left_button);
		newPassword = new String();
		rePassword = new String();
		// The button is enabled from the start; all input checking happens in onClick.
		confirmButton.setClickable(true);
		confirmButton.setBackgroundResource(R.drawable.btn_orange);
		confirmButton.setTextColor(getResources().getColor(R.color.white));

		TextView title = (TextView) view.findViewById(R.id.forget_title);
		// The title appends the phone number that ForgetPswF stored before opening this screen.
		title.setText(getString(R.string.login_changepsw_sendto)
				+ LoginActivity.phone);
		EditText newPasswordInput = (EditText) view
				.findViewById(R.id.new_password_input);
		newPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));
		EditText rePasswordInput = (EditText) view
				.findViewById(R.id.re_password_input);
		rePasswordInput.addTextChangedListener(new RePasswordWatcher(this));

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			getActivity().onBackPressed();
			break;
		case R.id.button_confirm_modify:
			// Checks stop at the first failure. "ab c123" fails on the space before its length is
			// looked at, and "abc12" (5 chars) is too short. Only after both checks pass are the
			// two entries compared.
			if (newPassword.contains(" ")) {
				showToast(getString(R.string.input_check_error));
			} else {
				if (newPassword.length() < 6) {
					showToast(getString(R.string.login_changepsw_tooshort));
				} else {
					if (!newPassword.equals(rePassword)) {
						showToast(getString(R.string.login_changepsw_notsame));
					} else {

						// 发送请求重设密码
						RequestParams params = new RequestParams("UTF-8");
						// code and telephone are read from LoginActivity's static fields, which
						// ForgetPswF fills before replacing itself with this screen.
						params.addBodyParameter("code", LoginActivity.verificationCode);
						params.addBodyParameter("newPass", newPassword);
						params.addBodyParameter("rePass", rePassword);
						params.addBodyParameter("telephone",
								LoginActivity.phone);
						DbankApi.changePassword(params,
								new ChangePswRequestCallback(this));

					}
				}
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ChangePswF");//umengAnalysis
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ChangePswF");//umengAnalysis

	}
}
