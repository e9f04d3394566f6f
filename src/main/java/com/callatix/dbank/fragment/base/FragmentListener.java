/*
 * Declares one callback that receives a BaseFragment as its result.
 */
package com.callatix.dbank.fragment.base;

public interface FragmentListener {
	void onResult(BaseFragment baseFragment);
}
