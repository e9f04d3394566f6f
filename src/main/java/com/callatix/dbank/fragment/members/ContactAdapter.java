/*
 * Backs a list view with the fragment's contacts list, reading it on every call so changes show
 * after a data-set notification. Each row shows the contact's key as its name, its value as the
 * subtitle, a short avatar label and a marker for contacts already added. The row's four views are
 * cached in a ContactViewHolder stored as the row's tag.
 */
package com.callatix.dbank.fragment.members;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

public class ContactAdapter extends BaseAdapter {
    final ContactF fragment;

    public ContactAdapter(ContactF contactF) {
        fragment = contactF;
    }

    public int getCount() {
        return fragment.contacts.size();
    }

    public Object getItem(int position) {
        return fragment.contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.item_contact, null);
            holder = new ContactViewHolder(this);
            holder.avatarView = (TextView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.addedView = (TextView) convertView.findViewById(R.id.added);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.nameView.setText(fragment.contacts.get(position).key);
        // The avatar shows the key's last two characters, so key "abcd" gives "cd", while a
        // one-character key is shown whole.
        if (fragment.contacts.get(position).key.length() > 1) {
            holder.avatarView.setText(fragment.contacts.get(position).key.substring(fragment.contacts.get(position).key.length() - 2));
        } else {
            holder.avatarView.setText(fragment.contacts.get(position).key);
        }
        ((GradientDrawable) holder.avatarView.getBackground()).setColor(fragment.hostActivity.getResources().getColor(fragment.avatarColors[(int) (Math.random() * 7D)]));
        holder.subtitleView.setText(fragment.contacts.get(position).value);
        if (fragment.contacts.get(position).added) {
            holder.addedView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // the contact was added.
            holder.addedView.setVisibility(View.INVISIBLE);
        }
        DebugLog.log("position", "" + position);
        DebugLog.log("list.get(n).isadded", "" + fragment.contacts.get(position).added);
        return convertView;
    }
}
