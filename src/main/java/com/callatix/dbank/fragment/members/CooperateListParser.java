package com.callatix.dbank.fragment.members;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CooperateInfo;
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
        // Removes only the first entry whose email equals MyApplication.email (the login
        // e-mail; content holds the user name, matched with collaborator names below). The break
        // right after remove stops the loop before the shifted list is read again.
        int i = 0;
        do
        {
            if (i >= callback.fragment.items.size())
            {
                break;
            }
            if (MyApplication.email.equals(callback.fragment.items.get(i).email))
            {
                callback.fragment.items.remove(i);
                break;
            }
            i++;
        } while (true);
        // Entries named in MainActivity.collaborators become added, which locks them against
        // toggling. The inner break marks only the first match per name.
        for (int j = 0; j < MainActivity.collaborators.size(); j++)
        {
            for (int m = 0; m < callback.fragment.items.size(); m++)
            {
                if (((CooperateInfo)MainActivity.collaborators.get(j)).name.equals(callback.fragment.items.get(m).content))
                {
                    callback.fragment.items.get(m).added = true;
                    break;
                }
            }

        }

        // Entries named in MainActivity.pickedCollaborators start selected. Unlike the loop above, every
        // matching entry is marked.
        for (int k = 0; k < MainActivity.pickedCollaborators.size(); k++)
        {
            for (int n = 0; n < callback.fragment.items.size(); n++)
            {
                if (((CooperateInfo)MainActivity.pickedCollaborators.get(k)).name.equals(callback.fragment.items.get(n).content))
                {
                    callback.fragment.items.get(n).selected = true;
                }
            }

        }

        // Message 1 is queued before 0, so the list is shown before the timeout-text check runs.
        callback.fragment.handler.sendEmptyMessage(1);
        callback.fragment.handler.sendEmptyMessage(0);
    }
}
