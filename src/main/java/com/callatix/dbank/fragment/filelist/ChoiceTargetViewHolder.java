/*
 * Caches the child views of one target-folder row, so ChoiceTargetAdapter looks them up only once
 * per inflated view.
 */
package com.callatix.dbank.fragment.filelist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ChoiceTargetViewHolder {
	TextView viewD;
	TextView viewE;
	ImageView icon;
	TextView nameView;
	TextView infoView;
	CheckBox checkBox;

	final ChoiceTargetF fragment;

	ChoiceTargetViewHolder(ChoiceTargetF choiceTargetF) {
		this.fragment = choiceTargetF;
	}
}
