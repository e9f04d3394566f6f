/*
 * Feeds the target-folder list from the last FileListPage in the shared
 * SelectedFiles.selectedFiles list, so the most recently added page is what is shown. Rows reuse
 * ChoiceTargetViewHolder views. Each row picks a folder icon from its item's remark and shows only
 * the icon, the name and the owner.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.model.SelectedFiles;

public class ChoiceTargetAdapter extends BaseAdapter {

	final ChoiceTargetF fragment;
	private Context context;

	public ChoiceTargetAdapter(ChoiceTargetF choiceTargetF, Context context) {
		this.fragment = choiceTargetF;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With no pages the count is 0, so getView, which reads the last page without a size
		// check, is never reached.
		return SelectedFiles.selectedFiles.size() > 0 ? SelectedFiles.selectedFiles
				.get(SelectedFiles.selectedFiles.size() - 1).items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no pages; otherwise position must be below the last page's
		// item count.
		return SelectedFiles.selectedFiles.size() > 0 ? SelectedFiles.selectedFiles
		.get(SelectedFiles.selectedFiles.size() - 1).items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids change whenever a different page becomes the
		// last one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceTargetViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings back its
		// holder through the view tag.
		if (convertView == null) {
			holder = new ChoiceTargetViewHolder(fragment);
			convertView = View.inflate(fragment.getActivity(), R.layout.item_main_fodder, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.viewD = (TextView) convertView.findViewById(R.id.viewD);
			holder.viewE = (TextView) convertView.findViewById(R.id.viewE);
			holder.nameView = (TextView) convertView.findViewById(R.id.text1);
			holder.infoView = (TextView) convertView.findViewById(R.id.creator);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceTargetViewHolder) convertView.getTag();
		}
		
		// A remark of "from" or "to" each gets its own folder icon, and any other value gets the
		// plain folder icon. The remark must be non-null because equals is called on it.
		if(SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).items.get(position).remark.equals("from")){
			holder.icon.setImageResource(R.drawable.icon_folder_other);
		}
		else if(SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).items.get(position).remark.equals("to")){
			holder.icon.setImageResource(R.drawable.icon_folder_i);
		}
		else {
			holder.icon.setImageResource(R.drawable.icon_folder);
		}
		
		holder.nameView.setText(SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).items.get(position).displayName);
		holder.infoView.setText(SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).items.get(position).owner);
		// These are hidden on every bind, so a recycled row never shows them either.
		holder.viewE.setVisibility(View.GONE);
		holder.viewD.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.GONE);
       
		return convertView;
	}
}
