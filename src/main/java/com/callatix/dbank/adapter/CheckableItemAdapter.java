/*
 * Binds FileInfo entries to rows showing name, detail, an optional time and summary, a type or
 * share icon and an optional checkbox. Each row keeps its views in an ItemViewHolder set as the
 * row's tag, so a recycled row is rebound without new lookups. Image files get a thumbnail through
 * the shared ImageLoader, and ItemImageCallback applies late results only while the icon's tag
 * still matches. An image without a thumbnail path is reported to the handler instead. The list
 * and showCheckBox are read on every bind, so changes to them show when the list next redraws.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.BitmapCallback;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.FileIconMap;
import com.callatix.dbank.utiles.ImageLoader;

import java.util.List;

/**
 * 可点击的文件
 */
public class CheckableItemAdapter extends BaseAdapter
{
    /**
     * Read on each bind, so changing it here or through setCheckable alters rows only as they are
     * rebound.
     */
    public boolean showCheckBox = false;
    private Context context;
    /**
     * Receives a message with what set to 2 and arg1 set to the row position for each image file
     * bound without a thumbnail path.
     */
    public Handler handler;
    /**
     * Each element is cast to FileInfo when its row is bound.
     */
    private List         items;

    public CheckableItemAdapter(Context context, List items, Handler handler,
            boolean showCheckBox)
    {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.showCheckBox = showCheckBox;
    }

    public int getCount()
    {
        return this.items.size();
    }

    public void setCheckable(boolean flag)
    {
        this.showCheckBox = flag;
    }

    /**
     * Replaces the list reference without notifying the view, so the caller refreshes the list
     * itself.
     */
    public void setItems(List items)
    {
        this.items = items;
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.adapter_item2, null);
            holder = new ItemViewHolder(this);

            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
            holder.title = ((TextView) convertView.findViewById(R.id.tv_title));
            holder.detailText = ((TextView) convertView.findViewById(R.id.tv_sub_title));
            holder.timeText = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.summary = ((TextView) convertView.findViewById(R.id.tv_summary));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbItem));

            convertView.setTag(holder);
        } else
        {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // A position at or past the end binds the first item instead; for a list of three,
        // position 3 shows item 0.
        if(this.items.size() <= position ){
            position = 0;

        }

        holder.title.setText(((FileInfo) this.items.get(position)).name);
        holder.detailText.setText(((FileInfo) this.items.get(position)).detail);
        // The icon is tagged with the thumbnail this row shows now; late loads for another row drop.
        holder.icon.setTag(((FileInfo) this.items.get(position)).thumbnailPath);

        String extension = CommonUtils.getFileExtension(((FileInfo) items.get(position)).name);
        // Files show their time and an icon chosen by extension. Folders hide the time and pick an
        // icon by shareDirection: "from" and "to" get their own icons, and any other value gets
        // the plain folder icon.
        if (!((FileInfo) this.items.get(position)).isFolder)
        { // 文件
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(CommonUtils.formatTime(((FileInfo) this.items.get(position)).time));
            holder.icon.setImageResource(FileIconMap.getFileIconRes(extension));
        } else
        {
            if (((FileInfo) this.items.get(position)).shareDirection.equals("from"))
            {
                holder.icon.setImageResource(R.drawable.dbank_icon_from);
            } else if (((FileInfo) this.items.get(position)).shareDirection.equals("to"))
            {
                holder.icon.setImageResource(R.drawable.dbank_icon_to);
            } else
            {
                holder.icon.setImageResource(R.drawable.dbank_icon_folder);
            }
            holder.timeText.setVisibility(View.GONE);
        }

        // An empty summary hides the summary line, so a recycled row does not keep another item's
        // text.
        if (((FileInfo) this.items.get(position)).summary.equals(""))
        {
            holder.summary.setVisibility(View.GONE);
        } else
        {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(((FileInfo) this.items.get(position)).summary);
        }

        // The icon set above stays in place until a thumbnail arrives.
        if (CommonUtils.isImageFile(extension))
        {
            if (((FileInfo) this.items.get(position)).thumbnailPath != null)
            {   BitmapCallback callback = new ItemImageCallback(this, holder);
                ImageLoader imageLoader = ImageLoader.getInstance(context);
                Bitmap bitmap = imageLoader.loadBitmap(((FileInfo) this.items.get(position)).thumbnailPath,
                        null,callback);
                // A non-null return is shown at once; otherwise the row relies on the callback
                // passed in.
                if (bitmap != null)
                {
                    holder.icon.setImageBitmap(bitmap);
                }
            } else
            {
                DebugLog.log("isimagefile", "isimagefile");
                Message message = Message.obtain();
                message.arg1 = position;
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        // The checked state is set even when the box is hidden, so a recycled row does not carry
        // another item's check over.
        if (showCheckBox)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(((FileInfo) items.get(position)).checked);
        } else
        {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(((FileInfo) items.get(position)).checked);
        }
        return convertView;
    }
}
