/*
 * Lists the entries of UpExF.items, each wrapping a java.io.File. A file row shows its formatted
 * size, an icon chosen by extension, and a check box kept in step with the item's checked flag
 * through ItemCheckedChangeListener. A folder row shows the folder icon with no size and no check
 * box.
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
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.FileIconMap;

class LocalFileAdapter extends BaseAdapter {

	final UpExF fragment;
	private Context context;

	public LocalFileAdapter(UpExF upExF, Context context) {
		this.fragment = upExF;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalFileViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings back its
		// holder through the view tag.
		if (convertView == null) {
			holder = new LocalFileViewHolder(fragment);
			convertView = View.inflate(fragment.getActivity(), R.layout.item_up_files, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.nameView = (TextView) convertView.findViewById(R.id.text1);
			holder.sizeView = (TextView) convertView.findViewById(R.id.text2);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (LocalFileViewHolder) convertView.getTag();
		}
		// An entry that is neither a file nor a directory shows no size, but still gets an
		// extension icon and a check box.
		if (fragment.items.get(position).file.isFile()) {
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(CommonUtils
					.formatFileSize(fragment.items.get(position).file.length()));
		} else {
			holder.sizeView.setVisibility(View.GONE);
		}
		// currentExtension is overwritten on every bind, so afterwards it holds only the last bound
		// row's extension.
		fragment.currentExtension = CommonUtils.getFileExtension(fragment.items.get(position).file.getName());
		if (fragment.items.get(position).file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.icon_folder);
		}
		else {
			// The icon comes from the extension just stored in fragment.currentExtension.
			holder.icon.setImageResource(FileIconMap.getFileIconRes(fragment.currentExtension));
		}
		holder.nameView.setText(fragment.items.get(position).file.getName());
		if(fragment.items.get(position).file.isDirectory()){
			holder.checkBox.setVisibility(View.GONE);
		}
		else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		// The listener is attached before setChecked. If a recycled box changes state, the
		// callback writes to this row's item rather than to the row the view showed before.
		holder.checkBox
		.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, position));
		if (fragment.items.get(position).checked) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
}
