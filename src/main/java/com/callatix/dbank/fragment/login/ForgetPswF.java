/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, then
 * types the code and moves on to ChangePswF. Sending a code posts message 2 to the handler, which
 * starts CountdownRunnable on its own thread. That thread reads the destroyed flag, which this
 * fragment and ForgetPswCodeCallback set to stop it. The two watchers enable the send and verify
 * buttons. The confirm step passes phone and code to ChangePswF through LoginActivity's static
 * fields.
 */
package com.callatix.dbank.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.fragment.base.BaseLoginF;

public class ForgetPswF extends BaseLoginF implements OnClickListener {

	Button sendCodeButton;
	Button verifyButton;
	EditText phoneInput;
	private EditText codeInput;

	/**
	 * Shared with CountdownRunnable and ForgetPswCodeCallback: true ends the countdown loop. It is
	 * reset to false whenever a new view is created.
	 */
	boolean destroyed = false;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private ImageButton backButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.act_forgetpsw, null);

		sendCodeButton = (Button) view.findViewById(R.id.sendcode_button);
		verifyButton = (Button) view.findViewById(R.id.button_confirm_modify);
		backButton = (ImageButton) view.findViewById(R.id.left_button);
		backButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		phoneInput = (EditText) view.findViewById(R.id.phone_input);
		codeInput = (EditText) view.findViewById(R.id.password_input);
		destroyed = false;

		phoneInput.addTextChangedListener(new ForgetPswPhoneWatcher(this));
		codeInput.addTextChangedListener(new ForgetPswCodeWatcher(this));
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			getActivity().onBackPressed();
			break;

		case R.id.sendcode_button:
			// The phone watcher only checks that the input is not blank; the number's format is
			// checked here.
			if (!isValidPhone(phoneInput.getText().toString().trim())) {
				showToast(getString(R.string.login_forgetpsw_incorrect_telephone));
				break;
			}
			// The countdown starts before the request is sent, so the button locks at once. A
			// failed request ends the countdown early through destroyed.
			handler.sendEmptyMessage(2);
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("telephone", phoneInput.getText().toString()
					.trim());
			params.addBodyParameter("flag", "true");
			DbankApi.createVerificationCode(params,
					new ForgetPswCodeCallback(this));
			break;
		case R.id.button_confirm_modify:
			if (!isValidPhone(phoneInput.getText().toString().trim())) {
				showToast(getString(R.string.login_forgetpsw_incorrect_telephone));
				break;
			}
			// the server checks the code with the new password (ChangePswF)
			LoginActivity.phone = phoneInput.getText().toString().trim();
			// Both static fields must be set before replaceFragment, because ChangePswF reads them
			// for its title and its request.
			LoginActivity.verificationCode = codeInput.getText().toString().trim();
			replaceFragment(new ChangePswF(), true);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Makes CountdownRunnable leave its loop after the current tick once this view is gone.
		destroyed = true;
	}

	/**
	 * True only for 11 characters starting with 1; "12345" fails on length. Other characters are
	 * not checked.
	 */
	private boolean isValidPhone(String phoneNo) {
		if (phoneNo.startsWith("1") && phoneNo.length() == 11) {
			return true;
		}

		return false;
	}

	/**
	 * Created along with the fragment on the thread that builds it, so CountdownRunnable's
	 * messages are handled there rather than on the countdown thread.
	 */
	Handler handler = new Handler(new ForgetPswHandlerCallback(this));

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ForgetPswF");//umengAnalysis
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ForgetPswF");//umengAnalysis
	}
}
