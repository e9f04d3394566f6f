/*
 * Shows the about screen, whose back button routes to the activity's back handling. It sends -1 to
 * the main screen when its view is built, and onDestroyView sends 0 again.
 */
package com.callatix.dbank.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.callatix.dbank.R;
import com.callatix.dbank.fragment.base.BaseFileFragment;

public class AboutF extends BaseFileFragment implements View.OnClickListener{
	private ImageButton backButton;

	public boolean onBackPressed() {
		return false;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_about, null);
		backButton = (ImageButton) view.findViewById(R.id.about_back_button);
		backButton.setOnClickListener(this);
		sendToMain(-1);
		return view;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.about_back_button:
			// Goes through the activity, so a tap takes the same path as the system back key
			// instead of popping the stack here.
			getActivity().onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {
		// Pairs with the sendToMain(-1) call in onCreateView, so the tab bar comes back.
		sendToMain(0);
		super.onDestroyView();
	}

}
