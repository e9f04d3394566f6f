/*
 * Runs on a worker thread to merge the server's message list with the messages stored in the
 * database, then signals the fragment. The parsed reply replaces MainActivity.messages, and stored
 * rows are read ordered by date, descending.
 */
package com.callatix.dbank.fragment.message;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.MessageDb;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

import java.sql.SQLException;
import java.util.ArrayList;

class MergeMessagesTask implements Runnable {
    final RefreshCallBack callback;
    final ResponseInfo response;

    MergeMessagesTask(RefreshCallBack refreshcallback, ResponseInfo responseinfo) {
        callback = refreshcallback;
        response = responseinfo;
    }

    public void run() {
        DebugLog.log("onSuccess()", "reply: " + response.result);

        MainActivity.messages = JsonUtils.parseMessageList((String) response.result);
        try {
            ArrayList<MessageDb> storedMessages = (ArrayList<MessageDb>) callback.fragment.dao.queryBuilder().orderBy("date", false).query();
            // An empty reply makes the stored messages the list, and nothing is written back.
            if (MainActivity.messages.size() == 0) {
                MainActivity.messages = storedMessages;
            } else {

            	// add the stored messages the server list does not already contain
            	for(int i = 0; i< storedMessages.size(); i++)
                {
                	boolean found = false;
                	// Messages are matched by date alone, so a stored message with the same date
                	// as a server message counts as the same one. For example, stored dates A and
                	// B against server date A add only B.
                	for(int j = 0; j< MainActivity.messages.size(); j++)
                	{
                		if (((MessageDb) MainActivity.messages.get(j)).date.equals(storedMessages.get(i).date)) {
                			found = true;
                			break;
                		}
                	}
                	if (!found) {
                		MainActivity.messages.add(storedMessages.get(i));
                	}
                }
            	
            	// createOrUpdate inserts or updates each merged message, so the database ends up
            	// holding the union of both lists.
            	for(int i = 0; i< MainActivity.messages.size(); i++)
                {
                	callback.fragment.dao.createOrUpdate(MainActivity.messages.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Message 1 stops the refresh and redraws the list, then 0 broadcasts success and shows
        // the result toast.
        callback.fragment.handler.sendEmptyMessage(1);
        callback.fragment.handler.sendEmptyMessage(0);
    }
}
