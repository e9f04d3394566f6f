/*
 * Binds a list of FileInfo entries to rows of the item_filelist layout for the search screen. Each
 * row shows a name, a date text, a readable size and an icon chosen by extension. The list is
 * supplied later through setItems and is read by position in getCount, getItem and getView, so it
 * must be set before the adapter is attached to a list view. Rows are recycled: a ViewHolder is
 * built once per inflated row and kept in that view's tag.
 */
package com.callatix.dbank.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.FileIconMap;

import java.text.DecimalFormat;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements are cast to FileInfo wherever they are read.
	 */
	private List items;
	final SearchF fragment;

	public FileListAdapter(SearchF fragment,Context context) {
		this.fragment=fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder(fragment);
			convertView = View.inflate(fragment.getActivity(),
					R.layout.item_filelist, null);
			holder.icon=(ImageView)convertView.findViewById(R.id.img_file_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_filename);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_editdate);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_allsize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 holder.nameView.setText(((FileInfo) items.get(position)).name + "");
		 holder.dateView.setText(CommonUtils.getFileNameNoExtension(((FileInfo) items.get(position)).date + ""));
		 // Folders hide the size and get the folder icon; files show the size and an icon for
		 // their extension.
		 if (!((FileInfo)items.get(position)).isFolder){
			 holder.sizeView.setVisibility(View.VISIBLE);
			 DecimalFormat df = new DecimalFormat("##0.00");
			 // Sizes above 1048576 bytes show as M, sizes below 1024 as B, and the rest as K, all
			 // with two decimals: 1536 gives 1.50K, exactly 1048576 gives 1024.00K, and 2621440
			 // gives 2.50M.
			 if (((FileInfo)items.get(position)).size > 1024 * 1024){
				 holder.sizeView.setText(df.format(Double.valueOf(((FileInfo) items
							.get(position)).size) / (1024 * 1024)) + "M");
			 }else if(((FileInfo)items.get(position)).size < 1024){
				 holder.sizeView.setText(df.format(Double.valueOf(((FileInfo) items
							.get(position)).size))+ "B");
			 }else{
				 holder.sizeView.setText(df.format(Double.valueOf(((FileInfo) items
					.get(position)).size) / 1024) + "K");
			 }
			 // A zero resource from FileIconMap means there is no icon for this extension, so the
			 // generic yellow icon is used.
			 if (FileIconMap.getFileIconRes(CommonUtils.getFileExtension(((FileInfo)items.get(position)).name)) != 0){
				 holder.icon .setImageResource(FileIconMap.getFileIconRes(CommonUtils.getFileExtension(((FileInfo)items.get(position)).name)));
			 }else{
				 holder.icon .setImageResource(R.drawable.icon_yellow);
			 }
		 }else{
			 holder.icon .setImageResource(R.drawable.icon_file_folder);
			 holder.sizeView.setVisibility(View.GONE);
		 }
		
	return convertView;
	}
}
