package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the add-member result in MainActivity.addMemberResult and MainActivity.addMemberSucceeded, then opens
 * AddMoreMemberF in every case where the reply is JSON.
 */
class AddMemberCallback extends RequestCallBack<String>
{
    final AddMemberF fragment;

    AddMemberCallback(AddMemberF addmemberf)
    {
        fragment = addmemberf;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log("onFailure", s);
        Toast.makeText(fragment.getActivity(), (new StringBuilder()).append("onFailure ").append(s).toString(), Toast.LENGTH_LONG).show();
        // The form is ready for another try.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitLayout.setClickable(true);
    }

    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        DebugLog.log("onSuccess", (String)responseinfo.result);
        try
        {
            JSONObject jsonobject = new JSONObject((String)responseinfo.result);
            // On an "error" key, the server's error text becomes the stored result and addMemberSucceeded is
            // set to false.
            if (jsonobject.has("error"))
            {
                String error = jsonobject.getString("error");
                DebugLog.log("JSONObject", error);
                MainActivity.addMemberResult = error;
                MainActivity.addMemberSucceeded = false;
            } else if (fragment.isAdded())
            {
                com.umeng.analytics.MobclickAgent.onEventValue(fragment.getActivity(), "add_member_success", null, 1);
                MainActivity.addMemberResult = fragment.getString(R.string.add_member_success);
                MainActivity.addMemberSucceeded = true;
                MainActivity.memberMobiles.add(MainActivity.currentContact.subject); // the contact list marks the new member
            }
            fragment.progressBar.setVisibility(View.GONE);
            fragment.replaceFragment(new AddMoreMemberF(), true);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            onFailure(null, jsonexception.getMessage());
        }
    }
}
