/*
 * Lets the user change the server address used for login. The input starts with the saved
 * login_url or the default. Save writes the trimmed text to the config preferences and rebuilds
 * UrlCollection.baseUrl at once, so the next request uses it without a restart. It then goes back.
 * Reset only refills the input with the default and saves nothing until Save is pressed.
 */
package com.callatix.dbank.fragment.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.callatix.dbank.R;
import com.callatix.dbank.fragment.base.BaseLoginF;
import com.callatix.dbank.utiles.UrlCollection;

public class SeturlF extends BaseLoginF implements OnClickListener {

	private Button saveButton;
	private SharedPreferences configPrefs;
	private EditText urlInput;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private ImageButton backButton;
	private Button resetButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_seturl, null);

		saveButton = (Button) view.findViewById(R.id.savebutton);
		resetButton = (Button) view.findViewById(R.id.resetbutton);
		backButton = (ImageButton) view.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);

		urlInput = (EditText) view.findViewById(R.id.seturl_edittext);
		// Mode 0 keeps the file private to the app; LoginF reads login_url from the same "config"
		// preferences.
		configPrefs = getActivity()
				.getSharedPreferences("config", 0);
		urlInput.setText(configPrefs.getString("login_url",
				getString(R.string.setURL_default_Url)));
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.savebutton:
			// 保存地址
			Editor editor = configPrefs.edit();

			// Trimmed so stray spaces do not end up in the URL. commit writes the value before
			// returning, so LoginF sees it on its next onCreateView.
			editor.putString("login_url", urlInput.getText().toString().trim())
					.commit();
			UrlCollection.baseUrl = "https://"
					+ urlInput.getText().toString().trim() + "/boxpro";
			getActivity().onBackPressed();
			break;

		case R.id.back:
			getActivity().onBackPressed();
			break;

		case R.id.resetbutton:
			// 重置
			urlInput.setText(getString(R.string.setURL_default_Url));
			break;
		}
	}

	/**
	 * Its callback handles no message.
	 */
	private Handler handler = new Handler(new SeturlHandlerCallback(this));

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SeturlF");//umengAnalysis
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SeturlF");//umengAnalysis
	}
}
