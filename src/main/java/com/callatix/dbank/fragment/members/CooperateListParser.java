package com.callatix.dbank.fragment.members;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class CooperateListParser
    implements Runnable
{
    final CooperateListCallback callback;

    final ResponseInfo response;

    CooperateListParser(CooperateListCallback cooperatelistcallback, ResponseInfo responseinfo)
    {
        callback = cooperatelistcallback;
        response = responseinfo;
    }

    @Override
    public void run()
    {
        DebugLog.log("onSuccess()", (new StringBuilder()).append("reply: ").append((String)response.result).toString());
        callback.fragment.items = JsonUtils.parseUserList((String)response.result);
        // Removes only the first entry whose email equals MyApplication.tenantId (the login
        // e-mail; content holds the user name, matched with collaborator names below). The break
        // right after remove stops the loop before the shifted list is read again.
        int i = 0;
        do
        {
            if (i >= callback.fragment.items.size())
            {
                break;
            }
            if (MyApplication.tenantId.equals(((DataInfo)callback.fragment.items.get(i)).email))
            {
                callback.fragment.items.remove(i);
                break;
            }
            i++;
        } while (true);
        // Entries named in MainActivity.downloadItems become added, which locks them against
        // toggling. The inner break marks only the first match per name.
        for (int j = 0; j < MainActivity.downloadItems.size(); j++)
        {
            for (int l = 0; l < callback.fragment.items.size(); l++)
            {
                if (((CooperateInfo)MainActivity.downloadItems.get(j)).name.equals(((DataInfo)callback.fragment.items.get(l)).content))
                {
                    ((DataInfo)callback.fragment.items.get(l)).added = true;
                    break;
                }
            }

        }

        // Entries named in MainActivity.moveItems start selected. Unlike the loop above, every
        // matching entry is marked.
        for (int k = 0; k < MainActivity.moveItems.size(); k++)
        {
            for (int i1 = 0; i1 < callback.fragment.items.size(); i1++)
            {
                if (((CooperateInfo)MainActivity.moveItems.get(k)).name.equals(((DataInfo)callback.fragment.items.get(i1)).content))
                {
                    ((DataInfo)callback.fragment.items.get(i1)).selected = true;
                }
            }

        }

        // Message 1 is queued before 0, so the list is shown before the timeout-text check runs.
        callback.fragment.handler.sendEmptyMessage(1);
        callback.fragment.handler.sendEmptyMessage(0);
    }
}
