/*
 * Binds each message to a row with the sender's initials badge or avatar, name, date and text, a
 * file line with a folder, type or thumbnail icon, and an optional comment box. Avatars are cached
 * under the sender's userName, and thumbnails under a cache file for the file name. A cached file
 * goes through the shared ImageLoader, a missing one is downloaded, and the view tags set first
 * name what the row currently waits for. The message type decides the file line, whether the
 * comment box shows, and which click listeners the row gets. Each row keeps its views in a
 * ListItemHolder set as its tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.callback.RequestCallBack;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.MessageDb;
import com.callatix.dbank.utiles.BitmapCallback;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.FileIconMap;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

/**
 * Lists the MessageDb entries in MainActivity.messages. This adapter keeps no list of its own,
 * so its count and rows follow that shared list.
 */
public class MessageAdapter extends BaseAdapter {
    Context context;
    Handler handler;

    /**
     * Badge colours, picked at random on each bind, so a sender's colour may differ between
     * redraws.
     */
    int[] colors = new int[]{R.color.avatar_color_1, R.color.avatar_color_2,
            R.color.avatar_color_3, R.color.avatar_color_4,
            R.color.avatar_color_5, R.color.avatar_color_6,
            R.color.avatar_color_7};

    public MessageAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public int getCount() {
        // Reads the shared list on every call, so whoever changes that list must refresh this
        // adapter.
        return MainActivity.messages.size();
    }

    public Object getItem(int position) {
        return MainActivity.messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.adapter_msg2, null);
            holder = new ListItemHolder(this);
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_avatar));
            holder.initials = ((TextView) convertView.findViewById(R.id.badge));
            holder.userName = ((TextView) convertView.findViewById(R.id.tv_title));
            holder.date = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.size = ((TextView) convertView.findViewById(R.id.tv_file_size));
            holder.thumbnail = ((ImageView) convertView
                    .findViewById(R.id.iv_icon));
            holder.role = ((TextView) convertView.findViewById(R.id.tv_role));
            holder.subtitle = ((TextView) convertView.findViewById(R.id.tv_file_name));
            holder.status = (TextView) convertView
                    .findViewById(R.id.tv_comment_status);
            holder.extra = (TextView) convertView
                    .findViewById(R.id.tv_comment_extra);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.item_container);
            holder.row = (LinearLayout) convertView
                    .findViewById(R.id.row);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // The shared list may have shrunk since the count was taken; a position now past its end
        // returns the view unbound.
        if (MainActivity.messages.size() > position) {
            // Initials are the last two characters of the user name, so "abc" gives "bc"; a
            // one-character or empty name shows whole.
            if (((MessageDb) MainActivity.messages.get(position)).userName.length() > 1) {
                holder.initials.setText(((MessageDb) MainActivity.messages.get(position)).userName.substring(
                        ((MessageDb) MainActivity.messages.get(position)).userName.length() - 2));
            } else {
                holder.initials
                        .setText(((MessageDb) MainActivity.messages.get(position)).userName);
            }
            // The badge background in the layout must be a GradientDrawable for this cast to hold.
            GradientDrawable badgeBackground = (GradientDrawable) holder.initials.getBackground();
            badgeBackground.setColor(this.context.getResources().getColor(
                    colors[(int) (Math.random() * 7)]));
            // Avatars here are keyed by user name: localPath, a fixed image cache folder, then the
            // name with .jpg.
            File avatarFile = new File(MainActivity.localPath + "/Boxpro/cache/image/"
                    + ((MessageDb) MainActivity.messages.get(position)).userName + ".jpg");

            DebugLog.log("avatarFile.getPath()", avatarFile.getPath());
            // The row now waits for this user's avatar: a late load for a user the row showed
            // before finds another path here and is dropped.
            holder.icon.setTag(avatarFile.getPath());
            // A cached avatar is loaded through the shared ImageLoader, with CachedAvatarCallback
            // handed in for a bitmap that comes later.
            if (avatarFile.exists()) {
                BitmapCallback callback = new CachedAvatarCallback(this, holder);
                ImageLoader imageLoader = ImageLoader.getInstance(this.context);
                Bitmap bitmap = imageLoader.loadBitmap(avatarFile.getPath(), null, callback);
                if (bitmap != null) {
                    holder.icon.setImageBitmap(bitmap);
                    holder.initials.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
                // These run whether or not loadBitmap returned a bitmap, so with a cached file the
                // avatar view shows and the badge is hidden.
                holder.initials.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (((MessageDb) MainActivity.messages.get(position)).iconUrl.length() > 0) {
                // Downloads to the cache path checked above so later binds find the file.
                // Until it lands the initials show, not the avatar of the user the row showed before.
                holder.initials.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                RequestCallBack<File> callback = new MemberIconDownloadCallback(this, holder, avatarFile.getPath());
                DbankApi.downloadByPath(((MessageDb) MainActivity.messages.get(position)).iconUrl,
                        callback, avatarFile.getPath());
            } else {
                // With no cached avatar and no icon URL, the badge alone shows.
                holder.initials.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
            }


            //用户头像点击
            holder.icon.setOnClickListener(new MessageUserClickListener(this, position));
            // Both the avatar and the badge get a listener built with this position. A new one on
            // each bind keeps a recycled row from acting on its earlier position.
            holder.initials.setOnClickListener(new MessageUserClickListener(this, position));
            holder.userName.setText(((MessageDb) MainActivity.messages.get(position)).userName);
            //消息日期
            holder.date.setText(((MessageDb) MainActivity.messages.get(position)).createDate);
            //消息size
            holder.size.setText(((MessageDb) MainActivity.messages.get(position)).message);
            // Set again below for an image file, so a late thumbnail for the file the row showed
            // before is dropped.
            holder.thumbnail.setTag(null);
            // Types 401 and 403 show the last two characters of the file name in the role badge
            // instead of a file icon. A file name of one character, or an empty one, is shown
            // whole.
            if ((((MessageDb) MainActivity.messages.get(position)).type == 401)
                    || (((MessageDb) MainActivity.messages.get(position)).type == 403)) {
                holder.subtitle.setText(((MessageDb) MainActivity.messages.get(position)).fileName);
                holder.role.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.GONE);
                String name = ((MessageDb) MainActivity.messages.get(position)).fileName;
                holder.role.setText(name.length() > 1 ? name.substring(name.length() - 2) : name);
            } else {

                // The extension is taken from the file name and chooses both the type icon and
                // whether a thumbnail is sought.
                String extension = CommonUtils
                        .getFileExtension(((MessageDb) MainActivity.messages.get(position)).fileName);

                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.role.setVisibility(View.GONE);
                holder.subtitle.setText(((MessageDb) MainActivity.messages.get(position)).fileName);
                // Folders get the folder icon and other entries an icon chosen by extension, which
                // stays until a thumbnail replaces it.
                if (((MessageDb) MainActivity.messages.get(position)).isFolder) {
                    holder.thumbnail.setImageResource(R.drawable.dbank_icon_folder);
                } else {
                    holder.thumbnail.setImageResource(FileIconMap.getFileIconRes(extension));
                }

                if (CommonUtils.isImageFile(extension)) {
                    // The thumbnail's cache file comes from the file name, and its path becomes
                    // the thumbnail's tag below.
                    File file = CommonUtils.getCacheFile(((MessageDb) MainActivity.messages.get(position)).fileName, true);

                    DebugLog.log("file.getPath()", file.getPath());
                    holder.thumbnail.setTag(file.getPath());
                    // A cached thumbnail is loaded through the shared ImageLoader, and a non-null
                    // return shows at once.
                    if (file.exists()) {
                        BitmapCallback callback = new CachedThumbnailCallback(
                                this, holder);
                        ImageLoader imageLoader = ImageLoader
                                .getInstance(this.context);
                        Bitmap bitmap = imageLoader.loadBitmap(file.getPath(),
                                null, callback);
                        if (bitmap != null) {
                            holder.thumbnail.setImageBitmap(bitmap);
                        }
                    } else {
                        // With no cached file, the file at fileUrl is downloaded to that cache
                        // path with ImageDownloadCallback as its callback.
                        RequestCallBack<File> callback = new ImageDownloadCallback(
                                this, holder);
                        DbankApi.downloadByPath(((MessageDb) MainActivity.messages.get(position)).fileUrl,
                                callback, file.getPath());

                    }
                }
            }
            // Hidden on each bind, so a recycled row shows no comment left from its earlier
            // message.
            holder.container.setVisibility(View.GONE);
            // Types 301 and 201 show the comment box only when the comment is non-empty: the user
            // name with a full-width colon, then the comment.
            if ((((MessageDb) MainActivity.messages.get(position)).type == 301) || (((MessageDb) MainActivity.messages.get(position)).type == 201)) {
                DebugLog.log("comment", ((MessageDb) MainActivity.messages.get(position)).comment.length() + " :" + ((MessageDb) MainActivity.messages.get(position)).comment);
                if (((MessageDb) MainActivity.messages.get(position)).comment.length() > 0) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.status.setText(((MessageDb) MainActivity.messages.get(position)).userName + "：");
                    holder.extra.setText(((MessageDb) MainActivity.messages.get(position)).comment);
                }
            }


            // Types 401, 403, 104 and 203 make the row inert; a listener that an earlier bind set
            // stays attached but does not fire on taps while the row is not clickable. Every other
            // type gets a fresh MessageRowClickListener for this position.
            switch (((MessageDb) MainActivity.messages.get(position)).type) {
                case 401:
                case 403:
                case 104:
                case 203:
                    holder.row.setClickable(false);
                    holder.row.setFocusable(false);
                    break;
                default:
                    holder.row.setClickable(true);
                    holder.row.setFocusable(true);
                    holder.row.setOnClickListener(new MessageRowClickListener(this, position));
                    break;
            }
            // Only type 301 makes the comment box respond to taps.
            if (((MessageDb) MainActivity.messages.get(position)).type == 301) {
                holder.container.setOnClickListener(new MessageCommentClickListener(this, position));
            } else {
                // a recycled row drops the listener a type 301 row left on the box
                holder.container.setOnClickListener(null);
                // setOnClickListener makes a view clickable even when given null, so clickable is
                // turned off after it.
                holder.container.setClickable(false);
            }
        }
        return convertView;
    }
}
