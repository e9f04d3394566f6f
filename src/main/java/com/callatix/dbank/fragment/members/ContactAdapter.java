package com.callatix.dbank.fragment.members;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.model.KeyValueOption;
import com.callatix.dbank.utiles.DebugLog;

public class ContactAdapter extends BaseAdapter {
    final ContactF fragment;

    public ContactAdapter(ContactF contactF) {
        fragment = contactF;
    }

    public int getCount() {
        return fragment.contacts.size();
    }

    public Object getItem(int i) {
        return fragment.contacts.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Rows are recycled: a row is inflated and its views cached in a holder only when convertView
     * is null; otherwise the holder comes back from the tag.
     */
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity2).inflate(R.layout.item_contact, null);
            holder = new ContactViewHolder(this);
            holder.avatarView = (TextView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.addedView = (TextView) convertView.findViewById(R.id.added);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.nameView.setText(((KeyValueOption) fragment.contacts.get(i)).key);
        // The avatar shows the last two characters of the key, e.g. "ABCD" gives "CD"; a key of
        // one character or none is shown whole.
        if (((KeyValueOption) fragment.contacts.get(i)).key.length() > 1) {
            holder.avatarView.setText(((KeyValueOption) fragment.contacts.get(i)).key.substring(((KeyValueOption) fragment.contacts.get(i)).key.length() - 2));
        } else {
            holder.avatarView.setText(((KeyValueOption) fragment.contacts.get(i)).key);
        }
        ((GradientDrawable) holder.avatarView.getBackground()).setColor(fragment.activity2.getResources().getColor(fragment.avatarColors[(int) (Math.random() * 7D)]));
        holder.subtitleView.setText(((KeyValueOption) fragment.contacts.get(i)).value);
        // Both branches must set visibility because a recycled row keeps the previous row's state;
        // INVISIBLE keeps the marker's space in the layout.
        if (((KeyValueOption) fragment.contacts.get(i)).added) {
            holder.addedView.setVisibility(View.VISIBLE);
        } else {
            holder.addedView.setVisibility(View.INVISIBLE);
        }
        DebugLog.log("position", "" + i);
        DebugLog.log("list.get(n).isadded", "" + ((KeyValueOption) fragment.contacts.get(i)).added);
        return convertView;
    }
}
