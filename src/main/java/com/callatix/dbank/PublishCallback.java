/*
 * Second step of DbankApi.publish. When the short-name GET succeeds, it takes the first entry of
 * "shortNames", stores it in MainActivity.shortName, builds a JSON body from
 * MainActivity.selectedItems, and POSTs it to publishUrl with the caller's callback. It then
 * writes the new handler into the slot it shares with publish. The selection is read when the
 * response arrives, so changes made between the two requests appear in the body. A failed GET or
 * an unparseable response reaches the caller's onFailure.
 */
package com.callatix.dbank;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

final class PublishCallback extends RequestCallBack<String> {
    final RequestCallBack callback;
    final String publishUrl;
    /**
     * A one-slot array shared with DbankApi.publish. Only index 0 is used.
     */
    final HttpHandler[] handlers;

    PublishCallback(HttpHandler[] handlers, String publishUrl,
                    RequestCallBack callback) {
        this.handlers = handlers;
        this.publishUrl = publishUrl;
        this.callback = callback;
    }

    /**
     * A failed short-name request is handed to the caller's callback, as the publish POST's would be.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        callback.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // get(0) throws JSONException when the shortNames array is empty. The outer catch
            // prints it and tells the caller's callback; no publish request is sent.
            final String shortName = MainActivity.shortName = new JSONObject(
                    responseInfo.result.toString()).getJSONArray(
                    "shortNames").get(0).toString();
            // Created as a UTF-8 request before the body exists, then filled in below.
            final RequestParams params = new RequestParams("UTF-8");

            try {
                final JSONStringer jsonText = new JSONStringer();
                jsonText.object();
                jsonText.key("fileSizes");
                jsonText.array();
                for (int i = 0; i < MainActivity.selectedItems.size(); i++) {
                    jsonText.value(MainActivity.selectedItems.get(i).size);
                }
                jsonText.endArray();
                jsonText.key("shortName");
                jsonText.array();
                jsonText.value(shortName);
                jsonText.endArray();
                jsonText.key("files");
                jsonText.array();
                int i = 0;
                while (i < MainActivity.selectedItems.size()) {
                    jsonText.object();
                    // isDirectory alone decides between "folder" and "document".
                    if (MainActivity.selectedItems.get(i).isDirectory) {
                        jsonText.key("type");
                        jsonText.value("folder");
                    } else {
                        jsonText.key("type");
                        jsonText.value("document");
                    }
                    jsonText.key("fileName");
                    jsonText.value(MainActivity.selectedItems.get(i).fileName);
                    jsonText.key("nodeRef");
                    // The nodeRef value is built from the item's fileName.
                    jsonText.value("workspace://SpacesStore/" + MainActivity.selectedItems.get(i).fileName);
                    jsonText.endObject();
                    i = i + 1;
                }
                jsonText.endArray();
                jsonText.key("permission");
                jsonText.value("Downloader");
                jsonText.endObject();
                DebugLog.log("jsonText.toString()", jsonText.toString());
                StringEntity entity = new StringEntity(jsonText.toString(),
                                                       "UTF-8");
                params.setBodyEntity(entity);
                // Marks the body as JSON so the server reads it as a JSON object, not as form
                // fields.
                params.addHeader("Content-Type", "application/json");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Overwrites the GET's handler in the shared slot, and the caller's callback now
            // receives the publish response.
            handlers[0] = DbankApi.httpUtils.send(
                    HttpRequest.HttpMethod.POST, publishUrl, params, callback);

        } catch (JSONException e) {
            e.printStackTrace();
            // Wraps the parse error in an HttpException, so the caller handles it like any other
            // request failure.
            callback.onFailure(new HttpException(e), e.getMessage());
        }
    }
}
