/*
 * Applies a member rename once the server replies. A transport failure or a reply with an "error"
 * key shows the modify-failed text. Otherwise the trimmed name is stored in
 * MainActivity.currentMember.subject and shown in the detail screen's name and initials views.
 * newName is the raw dialog input, kept from the request for this success path.
 */
package com.callatix.dbank.fragment.members;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class MemberNameChangeCallback extends RequestCallBack<String>
{
    final MemberNameChangeListener listener;

    final CharSequence newName;

    MemberNameChangeCallback(MemberNameChangeListener listener, CharSequence enteredName)
    {
        super();
        this.listener = listener;
        newName = enteredName;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log(" ChangeMemberName  onFailure ()", s);
        // The failure text is shown, and the stored name and the views stay unchanged.
        listener.fragment.showToastCanCancel(listener.fragment.getString(R.string.modify_permission_failed));
    }

    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        DebugLog.log(" ChangeMemberName  onSuccess ()", (String)responseinfo.result);
        try
        {
            if (new JSONObject((String)responseinfo.result).has("error"))
            {
                listener.fragment.showToastCanCancel(listener.fragment.getString(R.string.modify_permission_failed));
            } else
            {
                // Trimmed here as well, so the stored name matches the firstName that
                // MemberNameChangeListener sent.
                MainActivity.currentMember.subject = newName.toString().trim();
                listener.fragment.nameText.setText(MainActivity.currentMember.subject);
                // show the last two characters of the name as initials
                if (MainActivity.currentMember.subject.length() > 1)
                {
                    // A name of two or more characters shows its last two, so "Alexander" (length
                    // 9) gives substring(7), "er". A one-character or empty name is shown whole.
                    listener.fragment.initialsText.setText(MainActivity.currentMember.subject.substring(MainActivity.currentMember.subject.length() - 2));
                } else
                {
                    listener.fragment.initialsText.setText(MainActivity.currentMember.subject);
                }
                listener.fragment.showToastCanCancel(listener.fragment.getString(R.string.modify_permission_success));
            }
        }
        catch (JSONException jsonexception)
        {
            // A reply that is not JSON is only logged. No toast is shown and the name stays as it
            // was.
            jsonexception.printStackTrace();
        }
    }
}
