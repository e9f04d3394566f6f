/*
 * Shows the download fragment's groups as an expandable list, with one header per title in
 * tabTitles and one DownloadDb entry per child. getChildView reads each entry's isDownload state
 * to show size and time, a red failure text, or live progress. For an entry still in progress, it
 * attaches a DownloadRequestCallback to the HttpHandler found in MainActivity.downloadHandlers by
 * local path. An entry with no handler is saved as failure and the list is reloaded. Tapping a row
 * opens the file, and the action button starts a delete.
 */
package com.callatix.dbank.fragment.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.FileIconMap;

import java.sql.SQLException;

public class DownloadExpandAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The fragment owns groups, tabTitles, dao and the image loader that this adapter reads on
	 * every call.
	 */
	final DownLoadFragment fragment;

	public DownloadExpandAdapter(DownLoadFragment fragment,Context context){
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reads straight from fragment.groups, so positions are valid only for the list as last
		// loaded.
		return fragment.groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns false to match, since a reload can
		// move entries.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		DownloadChildHolder holder = null;
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder kept in its tag.
		if(convertView==null){
			holder = new DownloadChildHolder(fragment);
			convertView = inflater.inflate(R.layout.upload_main_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.upload_main_item_thumbnail);
			holder.name = (TextView)convertView.findViewById(R.id.upload_main_item_name);
			// The time goes into the view with id choice_main_item_size, and size or status goes
			// into the one with id upload_main_item_size.
			holder.dateText = (TextView)convertView.findViewById(R.id.choice_main_item_size);
			holder.sizeText = (TextView)convertView.findViewById(R.id.upload_main_item_size);
			holder.actionButton = (ImageButton)convertView.findViewById(R.id.upload_main_item_more);

			convertView.setTag(holder);
		}else{
			holder = (DownloadChildHolder)convertView.getTag();
		}
		
		// A new listener is set on every bind, so a recycled row's button acts on the positions it
		// now shows.
		holder.actionButton.setOnClickListener(new DownloadDeleteClickListener(this, groupPosition, childPosition));

		// isDownload "no" marks a finished download, which is the value onSuccess writes. "cancel"
		// and "failure" show the failure text, and any other value counts as in progress.
		// A recycled row starts from the layout's grey; only the failure text is red.
		holder.sizeText.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		if(((DownloadDb) getChild(groupPosition, childPosition)).isDownload.equals("no")){

			// size is stored as text and parsed here, so "2048" becomes 2048 bytes for
			// formatFileSize. Text that is not a whole number makes Long.valueOf throw
			// NumberFormatException.
			long size = Long.valueOf(((DownloadDb) getChild(groupPosition, childPosition)).size);

			//设置文件大小
			holder.sizeText.setText(CommonUtils.formatFileSize(size));
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(((DownloadDb) getChild(groupPosition, childPosition)).time);

		}else if(((DownloadDb) getChild(groupPosition, childPosition)).isDownload.equals("cancel")||((DownloadDb) getChild(groupPosition, childPosition)).isDownload.equals("failure")){
			//文件下载失败提示
			holder.dateText.setVisibility(View.GONE);
			holder.sizeText.setText(fragment.getString(R.string.setting_download_failure));
			holder.sizeText.setTextColor(fragment.getActivity().getResources().getColor(R.color.red));

		}else{

			holder.dateText.setVisibility(View.GONE);
			//文件下载中
			holder.sizeText.setText(fragment.getString(R.string.setting_downloading));


			final DownloadDb db = ((DownloadDb) getChild(groupPosition, childPosition));
			// The running download is looked up by the entry's localPath, which must equal the key
			// under which its handler was stored.
			HttpHandler handler = MainActivity.downloadHandlers.get(((DownloadDb) getChild(groupPosition, childPosition)).localPath);
			// With no registered handler nothing can report progress, so the entry is saved as
			// failure and the list is reloaded.
			if(handler!=null){


				// Each bind replaces the handler's callback, so progress goes to the holder most
				// recently bound for this entry.
				handler.setRequestCallBack(new DownloadRequestCallback(this, db, holder));

			}else{
				((DownloadDb) getChild(groupPosition, childPosition)).isDownload = "failure";
				try {
					fragment.dao.update(((DownloadDb) getChild(groupPosition, childPosition)));
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// The reload binds this entry again, and this time it takes the failure branch
				// because its state is now failure.
				fragment.reloadList();
			}

		}

		//显示文件图标
		String fileExtension = CommonUtils.getFileExtension(((DownloadDb) getChild(groupPosition, childPosition)).name);
		// Image files show a thumbnail loaded from localPath by bitmapUtils. Other types use their
		// mapped icon, and getFileIconRes returning 0 means there is no mapping, which falls back
		// to ic_unknown.
		if(CommonUtils.isImageFile(fileExtension)){
			fragment.bitmapUtils.display(holder.icon, ((DownloadDb) getChild(groupPosition, childPosition)).localPath);
		}else if(FileIconMap.getFileIconRes(fileExtension)!=0){
			holder.icon.setImageResource(FileIconMap.getFileIconRes(fileExtension));
		}else{
			holder.icon.setImageResource(R.drawable.ic_unknown);
		}

		holder.name.setText(((DownloadDb) getChild(groupPosition, childPosition)).name);

		// Tapping the row itself opens the local file rather than starting a delete.
		convertView.setOnClickListener(new DownloadOpenClickListener(this, groupPosition, childPosition));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return fragment.groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fragment.tabTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// The group count comes from tabTitles, so groups needs a list for every title, or
		// getChildrenCount and getChildView fail for the missing index.
		return fragment.tabTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		DownloadGroupHolder holder = null;

		if(convertView==null){
			holder = new DownloadGroupHolder(fragment);
			
			convertView = inflater.inflate(R.layout.widget_expand_listview_group, null);
			
			holder.title = (TextView)convertView.findViewById(R.id.expand_item_header);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (DownloadGroupHolder) convertView.getTag();
			
		}

		// The header is the title followed by the child count, so a title T with 3 entries reads
		// T(3).
		holder.title.setText(fragment.tabTitles[groupPosition]+"("+getChildrenCount(groupPosition)+")");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
