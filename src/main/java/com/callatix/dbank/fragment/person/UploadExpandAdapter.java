/*
 * Shows the upload fragment's groups as an expandable list, with one header per title in tabTitles
 * and one UploadDb entry per child. getChildView reads each entry's isUpload state to show size
 * and time, a red failure text, or in-progress status. For an upload still running, it attaches an
 * UploadRequestCallback to the HttpHandler found in MainActivity.uploadHandlers by local path. An
 * entry with no handler is saved as failure and the list is reloaded. The action button starts a
 * delete, and tapping the row goes to UploadItemClickListener.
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
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.FileIconMap;

import java.sql.SQLException;

public class UploadExpandAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The fragment owns groups, tabTitles, dao and the image loader that this adapter reads on
	 * every call.
	 */
	final UpLoadFragment fragment;

	public UploadExpandAdapter(UpLoadFragment fragment,Context context){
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

		UploadViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder kept in its tag.
		if(convertView==null){
			holder = new UploadViewHolder(fragment);
			convertView = inflater.inflate(R.layout.upload_main_item, null);
			holder.thumbnailView = (ImageView)convertView.findViewById(R.id.upload_main_item_thumbnail);
			holder.nameView = (TextView)convertView.findViewById(R.id.upload_main_item_name);
			// dateView is bound to choice_main_item_size and shows the time. sizeView is bound to
			// upload_main_item_size and shows size, status or progress.
			holder.dateView = (TextView)convertView.findViewById(R.id.choice_main_item_size);
			holder.sizeView = (TextView)convertView.findViewById(R.id.upload_main_item_size);
			holder.moreButton = (ImageButton)convertView.findViewById(R.id.upload_main_item_more);

			convertView.setTag(holder);
		}else{
			holder = (UploadViewHolder)convertView.getTag();
		}
		
		// isUpload "no" marks a finished upload, which is the value onSuccess writes. "cancel" and
		// "failure" show the failure text, and anything else counts as in progress.
		// A recycled row starts from the layout's grey; only the failure text is red.
		holder.sizeView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		if(((UploadDb) getChild(groupPosition, childPosition)).isUpload.equals("no")){

			// Here size goes to formatFileSize without parsing.
			holder.sizeView.setText(CommonUtils.formatFileSize(((UploadDb) getChild(groupPosition, childPosition)).size));
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(((UploadDb) getChild(groupPosition, childPosition)).time);

		}else if(((UploadDb) getChild(groupPosition, childPosition)).isUpload.equals("cancel")||((UploadDb) getChild(groupPosition, childPosition)).isUpload.equals("failure")){
			
			// Failed uploads show the same failure string that the download list uses.
			holder.sizeView.setText(fragment.getString(R.string.setting_download_failure));
			holder.sizeView.setTextColor(fragment.getActivity().getResources().getColor(R.color.red));
			holder.dateView.setVisibility(View.GONE);

		}else{

			holder.dateView.setVisibility(View.GONE);
			//文件上传中
			holder.sizeView.setText(fragment.getString(R.string.upload_main_item_state));

			final UploadDb db = ((UploadDb) getChild(groupPosition, childPosition));
			// The running upload is looked up by the entry's localPath, which must equal the key
			// under which its handler was stored.
			HttpHandler handler = MainActivity.uploadHandlers.get(((UploadDb) getChild(groupPosition, childPosition)).localPath);

			// With no registered handler nothing can report progress, so the entry is saved as
			// failure below and the list is reloaded.
			if(handler!=null){
				// Each bind replaces the handler's callback, so progress goes to the holder most
				// recently bound for this entry. The positions are passed along as well.
				handler.setRequestCallBack(new UploadRequestCallback(this, db, groupPosition, childPosition, holder));
			}else{
				((UploadDb) getChild(groupPosition, childPosition)).isUpload = "failure";
				try {
					fragment.dao.update(((UploadDb) getChild(groupPosition, childPosition)));
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// The reload binds this entry again, and this time it takes the failure branch
				// because its state is now failure.
				fragment.reloadList();

			}
		}

		//显示文件图标
		String fileExtension = CommonUtils.getFileExtension(((UploadDb) getChild(groupPosition, childPosition)).name);
		// Image files show a thumbnail loaded from localPath by bitmapUtils. Other types use their
		// mapped icon, and getFileIconRes returning 0 means there is no mapping, which falls back
		// to ic_unknown.
		if(CommonUtils.isImageFile(fileExtension)){
			fragment.bitmapUtils.display(holder.thumbnailView, ((UploadDb) getChild(groupPosition, childPosition)).localPath);
		}else if(FileIconMap.getFileIconRes(fileExtension)!=0){
			holder.thumbnailView.setImageResource(FileIconMap.getFileIconRes(fileExtension));
		}else{
			holder.thumbnailView.setImageResource(R.drawable.ic_unknown);
		}

		holder.nameView.setText(((UploadDb) getChild(groupPosition, childPosition)).name);
		// New listeners are set on every bind, so a recycled row's button and click act on the
		// positions it now shows.
		holder.moreButton.setOnClickListener(new UploadDeleteClickListener(this, groupPosition, childPosition));

		convertView.setOnClickListener(new UploadItemClickListener(this, groupPosition, childPosition));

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

		UploadGroupHolder holder = null;

		if(convertView==null){
			holder = new UploadGroupHolder(fragment);
			
			convertView = inflater.inflate(R.layout.widget_expand_listview_group, null);
			
			holder.title = (TextView)convertView.findViewById(R.id.expand_item_header);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (UploadGroupHolder) convertView.getTag();
			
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
