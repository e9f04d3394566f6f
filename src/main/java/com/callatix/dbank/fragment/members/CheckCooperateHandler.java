/*
 * Dispatches collaborator-screen messages that come from the refresh listener, the permission
 * buttons, the options dialog and the HTTP callbacks. A load ends with 0 then 1 from the load
 * callback. A successful save or delete posts 4, which shows the spinner and posts 7 so the list
 * reloads. Cases 3 and 9 read the item at arg1 from the static MainActivity.collaborators list
 * only when the message is handled, so the list must still hold that index then. Every case
 * returns false, so the Handler's own handleMessage also runs.
 */
package com.callatix.dbank.fragment.members;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Runs collaborator events. 0 shows the timeout text if attached. 1 means the list is loaded. 404
 * shows the failure text from obj. 7 reloads the list. 8 opens the options dialog. 3 changes a
 * permission. 9 deletes. 4 follows a successful save or delete.
 */
class CheckCooperateHandler
    implements Handler.Callback
{
    final CheckCooperateF fragment;

    CheckCooperateHandler(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            // Hides both the progress dialog and the refresh spinner, since either may be showing,
            // before the adapter redraws.
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            fragment.adapter.notifyDataSetChanged();
            break;

        case 0:
            // getString needs an attached fragment, so this skips the toast when the message
            // arrives after the fragment is gone.
            if (fragment.isAdded())
            {
                fragment.showToastCanCancel(fragment.getString(R.string.get_data_timeout));
            }
            break;

        case 404:
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            // A null obj becomes the text "null", because StringBuilder.append writes null objects
            // that way.
            fragment.showToastCanCancel((new StringBuilder()).append(message.obj).toString());
            break;

        case 7:
            // Posted by the refresh listener and by case 4.
            fragment.loadCollaborators();
            break;

        // Builds a delete request for the collaborator at index arg1 of
        // MainActivity.collaborators, so arg1 must be a valid index there. If building the JSON
        // fails, submitDelete still runs, without the body or the header.
        case 9:
            RequestParams requestparams = new RequestParams("UTF-8");
            try
            {
                JSONStringer jsonstringer = new JSONStringer();
                jsonstringer.object();
                jsonstringer.key("collaborator");
                // The collaborator field comes from MainActivity.rootItem. Only id and name come
                // from the item at arg1.
                jsonstringer.value(MainActivity.rootItem.collaborator);
                jsonstringer.key("id");
                jsonstringer.value(((CooperateInfo)MainActivity.collaborators.get(message.arg1)).id);
                jsonstringer.key("name");
                jsonstringer.value(((CooperateInfo)MainActivity.collaborators.get(message.arg1)).name);
                jsonstringer.key("type");
                jsonstringer.value("delete");
                jsonstringer.endObject();
                requestparams.setBodyEntity(new org.apache.http.entity.StringEntity(jsonstringer.toString(), "UTF-8"));
                DebugLog.log("jsonText.toString()...", jsonstringer.toString());
                requestparams.addHeader("Content-Type", "application/json");
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            fragment.submitDelete(requestparams);
            break;

        case 4:
            fragment.dismissPdDialog();
            // The spinner is turned on here. The reload's callbacks end in 1 or 404, and both turn
            // it off again.
            fragment.refreshLayout.setRefreshing(true);
            fragment.handler.sendEmptyMessage(7);
            break;

        case 3:
            // Unlike delete, this body carries the item's own type and a permission, and has no
            // collaborator field.
            RequestParams permissionparams = new RequestParams("UTF-8");
            try
            {
                JSONStringer permissionstringer = new JSONStringer();
                permissionstringer.object();
                permissionstringer.key("id");
                permissionstringer.value(((CooperateInfo)MainActivity.collaborators.get(message.arg1)).id);
                permissionstringer.key("name");
                permissionstringer.value(((CooperateInfo)MainActivity.collaborators.get(message.arg1)).name);
                permissionstringer.key("type");
                permissionstringer.value(((CooperateInfo)MainActivity.collaborators.get(message.arg1)).type);
                permissionstringer.key("permission");
                // arg2 holds the permission level picked in the options dialog
                switch (message.arg2)
                {
                // Any arg2 outside 1 to 4, including 0, becomes Previewer. For example, arg2 2
                // sends Uploader.
                case 0:
                default:
                    permissionstringer.value("Previewer");
                    break;

                case 1:
                    permissionstringer.value("Downloader");
                    break;

                case 2:
                    permissionstringer.value("Uploader");
                    break;

                case 3:
                    permissionstringer.value("Contributor");
                    break;

                case 4:
                    permissionstringer.value("Collaborator");
                    break;
                }
                permissionstringer.endObject();
                permissionparams.setBodyEntity(new org.apache.http.entity.StringEntity(permissionstringer.toString(), "UTF-8"));
                DebugLog.log("jsonText.toString()...", permissionstringer.toString());
                permissionparams.addHeader("Content-Type", "application/json");
            }
            catch (JSONException permissionexception)
            {
                permissionexception.printStackTrace();
            }
            // Runs even when building the JSON failed, and then the params lack both the body and
            // the header.
            fragment.submitPermissionChange(permissionparams);
            break;

        case 8:
            // arg1 is the index into MainActivity.collaborators of the item to edit.
            fragment.showOptionsDialog(message.arg1);
            break;
        }
        return false;
    }
}
