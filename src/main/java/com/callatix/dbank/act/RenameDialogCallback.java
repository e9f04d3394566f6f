/*
 * Takes the new name typed in the rename dialog and, when the network is up, sends it through
 * DbankApi.renameFile for the first selected item. The typed text becomes the base name and the
 * activity's stored extension is appended, so the extension cannot be changed here.
 * RenameRequestCallback receives the reply.
 */
package com.callatix.dbank.act;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.ui.Myprocess;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

class RenameDialogCallback implements MaterialDialog.InputCallback {

    final MainActivity activity;

    RenameDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        activity.fileBaseName = input.toString().trim();
        // When offline, the user gets a toast and no request or progress dialog is made.
        if (!CommonUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, activity.getString(R.string.noNetworkReminder),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.progressDialog = new Myprocess(activity,
                    activity.getString(R.string.deleteing));
            activity.progressDialog.show();
            RequestParams params = new RequestParams("UTF-8");
            try {
                JSONStringer jsonText = new JSONStringer();
                jsonText.object();
                jsonText.key("prop_cm_name");
                // Input " report " with fileExtension ".pdf" trims to "report" and sends
                // {"prop_cm_name":"report.pdf"}.
                jsonText.value(activity.fileBaseName + activity.fileExtension);
                jsonText.endObject();
                StringEntity stringEntity = new StringEntity(jsonText.toString(), "UTF-8");
                params.setBodyEntity(stringEntity);
                DebugLog.log("jsonText.toString()...", jsonText.toString());

                params.addHeader("Content-Type", "application/json");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the first selected item is renamed, so selectedItems must not be empty.
            DbankApi.renameFile(new RenameRequestCallback(this), params, 
                    MainActivity.selectedItems.get(0).fileName);
        }
    }
}
