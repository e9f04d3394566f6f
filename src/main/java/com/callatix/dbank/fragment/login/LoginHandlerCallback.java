/*
 * Applies login results on the handler's thread. 9 shows the in-progress status, and 200 opens
 * MainActivity and finishes the login activity. 500 restores the button, hides the progress bar
 * and shows msg.obj as the error.
 */
package com.callatix.dbank.fragment.login;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;

class LoginHandlerCallback implements Callback {
	final LoginF owner;

	LoginHandlerCallback(LoginF owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			MyApplication.initialized = true;
			owner.getActivity().startActivity(
					new Intent(owner.getActivity(), MainActivity.class));
			owner.getActivity().finish();
			break;

		case 500:
			// Assumes the button's background is a GradientDrawable; the cast throws otherwise.
			GradientDrawable gradientDrawableFailed = (GradientDrawable) owner.loginButton
					.getBackground();
			gradientDrawableFailed.setColor(owner.getResources().getColor(
					R.color.login_buttoncolor));
			owner.progressBar.setVisibility(View.GONE);
			owner.loginStatus.setText(owner
					.getString(R.string.login_fail));
			owner.loginButton.setClickable(true);

			owner.showToast(msg.obj + "");
			break;
		case 9:
			owner.loginStatus.setText(owner
					.getString(R.string.login_processing));
			break;
		}
		return false;
	}
}
