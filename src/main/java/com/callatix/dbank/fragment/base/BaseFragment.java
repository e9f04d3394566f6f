/*
 * Common base for the app's fragments. It keeps the host as a BaseActivity, requires the host to
 * implement FragmentListener, reports each started fragment to it through onResult, and hides the
 * soft keyboard when its view is destroyed. Subclasses set rootView, which onCreateView and
 * findViewById use, and implement onBackPressed.
 */
package com.callatix.dbank.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.callatix.dbank.act.BaseActivity;

public abstract class BaseFragment extends Fragment {
	protected View rootView;
	protected BaseActivity activity;
	protected FragmentListener backHandler;

	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		activity = (BaseActivity) mActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A host that is not a FragmentListener fails here at creation with ClassCastException,
		// rather than later in onStart.
		if (getActivity() instanceof FragmentListener) {
			backHandler = (FragmentListener) getActivity();
		} else {
			throw new ClassCastException(
					"Hosting Activity must implement BackHandledInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return this.rootView;
	}

	public void onStart() {
		super.onStart();
		backHandler.onResult(this);
	}

	public View findViewById(int resourceId) {
		return this.rootView.findViewById(resourceId);
	}

	public Activity getContext() {
		return this.activity;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop(){
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		collapseSoftInputMethod();
		super.onDestroyView();
	}

	public void collapseSoftInputMethod() {
		// Uses the decor view's window token, so the keyboard is hidden for the whole window
		// whichever view has focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public abstract boolean onBackPressed();
}
