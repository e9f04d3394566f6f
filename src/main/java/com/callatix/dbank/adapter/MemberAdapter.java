/*
 * Binds DataInfo members to grid cells that show a coloured initials badge and a name, and swaps
 * the badge for a round avatar once one is available. Avatars come from a cache file named after
 * the member's userId. A cached file is loaded through the shared ImageLoader, and a missing one
 * is downloaded from iconUrl when that is set. MemberAvatarCallback applies late bitmaps only
 * while the cell's avatar tag still names the same file. Each cell keeps its views in a
 * MemberViewHolder set as its tag.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.callback.RequestCallBack;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.utiles.BitmapCallback;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
	Context context;

	public Handler handler;
	private List items;

	/**
	 * Badge colours, picked at random on every bind. Math.random() times 7 gives 0 to just under
	 * 7, so 0.95 becomes 6.65 and index 6; a member's colour can change between redraws.
	 */
	int[] avatarColors = new int[] { R.color.avatar_color_1, R.color.avatar_color_2,
			R.color.avatar_color_3, R.color.avatar_color_4,
			R.color.avatar_color_5, R.color.avatar_color_6, R.color.avatar_color_7 };

	public MemberAdapter(Context context,
                         List items, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public void setItems(List items) {
		this.items = items;
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView( int position,
                         View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_grid_member, null);
			holder = new MemberViewHolder(this);
			holder.initials = ((TextView) convertView.findViewById(R.id.badge));
			holder.avatar = ((CircleImageView) convertView.findViewById(R.id.iv_avatar));
			holder.nameText = ((TextView) convertView.findViewById(R.id.tv_title));
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		// Each bind starts from the badge, so a recycled cell does not keep a badge that an
		// earlier avatar hid.
		holder.initials.setVisibility(View.VISIBLE);
		// Names longer than one character show their last two, so "abcde" gives "de"; shorter
		// names show whole.
		if (((DataInfo) items.get(position)).firstName.length() > 1) {
			holder.initials.setText(((DataInfo) items.get(position)).firstName
					.substring(((DataInfo) items.get(position)).firstName.length() - 2));
		} else {
			holder.initials.setText(((DataInfo) items.get(position)).firstName);
		}

		// The badge background in the layout must be a GradientDrawable for this cast to hold.
		GradientDrawable badgeBackground = (GradientDrawable) holder.initials.getBackground();

		badgeBackground.setColor(this.context.getResources().getColor(
                avatarColors[(int) (Math.random() * 7.0D)]));
		holder.avatar.setVisibility(View.GONE);
		holder.nameText.setText(((DataInfo) items.get(position)).firstName);
		DebugLog.log("list.get(position).firstName  " + position,
				((DataInfo) items.get(position)).firstName);
		// The cache path joins localPath, a fixed image cache folder, and the userId with .jpg.
		File avatarFile = new File(MainActivity.localPath + "/Boxpro/cache/image/"
				+ ((DataInfo) this.items.get(position)).userId + ".jpg");
		// The cell now waits for this avatar: a late load for a member the cell showed before
		// finds another path here and is dropped.
		holder.avatar.setTag(avatarFile.getPath());
		// A bitmap returned at once replaces the badge here; otherwise the badge stays until the
		// callback applies one.
		if (avatarFile.exists()) {
			BitmapCallback callback =new MemberAvatarCallback(this, holder);
			ImageLoader imageLoader = ImageLoader
					.getInstance(this.context);
			Bitmap bitmap = imageLoader.loadBitmap(avatarFile.getPath(),
					null, callback);
			if (bitmap != null) {
				holder.avatar.setImageBitmap(bitmap);
				holder.initials.setVisibility(View.GONE);
				holder.avatar.setVisibility(View.VISIBLE);
			}
		} else if (!((DataInfo) items.get(position)).iconUrl
				.equals("")) {
			// With no cached file but an icon URL, the icon is downloaded to the cache path built
			// above, and the badge stays shown for now.
			RequestCallBack<File> callback = new MemberGridIconDownloadCallback(this,
					holder);
			DbankApi.downloadByPath(((DataInfo) items.get(position)).iconUrl, callback,
					avatarFile.getPath());

		} else {
			holder.initials.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.GONE);
		}
		return convertView;
	}
}
