/*
 * Base for login screens. It keeps its own host and root view fields alongside BaseFragment's, so
 * onCreateView and findViewById use loginRootView rather than rootView. Transitions use the same
 * slide animations as the file screens and are recorded under the back-stack name "login" when
 * followChange is set.
 */
package com.callatix.dbank.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.callatix.dbank.R;
import com.callatix.dbank.act.BaseActivity;

/**
 * Base for the login flow. It keeps its own loginRootView and hostActivity and swaps fragments into
 * R.id.container.
 */
public abstract class BaseLoginF extends BaseFragment
{
  protected BaseActivity hostActivity;
  protected View loginRootView;
  Toast toast;

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.hostActivity = ((BaseActivity)activity);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return this.loginRootView;
  }

  public void onStart()
  {
    super.onStart();
    this.backHandler.onResult(this);
  }

  public View findViewById(int resourceId)
  {
    // loginRootView must be set by the subclass before views are looked up.
    return this.loginRootView.findViewById(resourceId);
  }

  public Activity getContext()
  {
    return this.hostActivity;
  }

  public void replaceFragment(BaseFragment fragment, boolean followChange)
  {
    FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	transaction.setCustomAnimations(R.anim.slide_in_from_right,
			R.anim.slide_out_to_left, R.anim.slide_in_from_left,
			R.anim.slide_out_to_right);
    // Uses the fixed container id, unlike BaseFileFragment, which replaces itself in whatever
    // container holds it.
    transaction.replace(R.id.container, fragment);
    if (followChange)
      transaction.addToBackStack("login");
    transaction.commit();
  }
  public void showToast(String msg){
	  // The earlier toast is cancelled even while the fragment is detached; a new one is made only
	  // while the fragment is attached to an Activity.
	  if(toast!=null){
		  toast.cancel();
	  }
		if (isAdded()) {
	  if(getActivity()!=null){
		  toast =Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		  toast.show();}
		}
  }
}
