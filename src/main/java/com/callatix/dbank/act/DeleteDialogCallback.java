/*
 * Handles the confirm button of the delete dialog. It shows a progress dialog on the activity,
 * builds a JSON body naming the current folder and each selected item, and sends that body through
 * DbankApi.deleteFile. The outcome arrives in DeleteRequestCallback, which gets this object and
 * reaches the activity through its activity field.
 */
package com.callatix.dbank.act;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.ui.Myprocess;
import com.callatix.dbank.utiles.DebugLog;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

class DeleteDialogCallback extends MaterialDialog.ButtonCallback {

    final MainActivity activity;

    DeleteDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        activity.progressDialog = new Myprocess(activity,
                activity.getString(R.string.deleteing));
        activity.progressDialog.show();
        RequestParams params = new RequestParams("UTF-8");
        try {
            // {"parentId": "folderId", "nodeRef": ["workspace://SpacesStore/<nodeId>", ...]}
            JSONStringer jsonText = new JSONStringer();
            jsonText.object();
            jsonText.key("parentId").value(MainActivity.rootItem.fileName);
            jsonText.key("nodeRef");
            jsonText.array();
            for (int i = 0; i < MainActivity.selectedItems.size(); i++) {
                DebugLog.log("ChoiceListFileEntity.list.get(i).nodeID",
                        MainActivity.selectedItems.get(i).fileName);
                jsonText.value("workspace://SpacesStore/"
                        + MainActivity.selectedItems.get(i).fileName);
            }
            jsonText.endArray();
            jsonText.endObject();
            DebugLog.log("jsonText.toString()", jsonText.toString());
            // The entity is encoded as UTF-8 so non-ASCII names survive, and the Content-Type
            // header tells the server to parse the body as JSON.
            StringEntity stringEntity = new StringEntity(jsonText.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            params.addHeader("Content-Type", "application/json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DbankApi.deleteFile(new DeleteRequestCallback(this), params);
    }
}
