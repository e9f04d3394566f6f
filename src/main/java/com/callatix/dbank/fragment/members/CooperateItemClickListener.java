package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.utiles.DebugLog;

class CooperateItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final AddCooperateF fragment;

    CooperateItemClickListener(AddCooperateF addcooperatef)
    {
        fragment = addcooperatef;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        DebugLog.log("onItemClick", (new StringBuilder()).append("").append(i).toString());
        // Items marked added cannot be toggled. Any other item flips its selected flag.
        if (!((DataInfo)fragment.items.get(i)).added)
        {
            DataInfo datainfo = (DataInfo)fragment.items.get(i);
            boolean flag;
            if (!((DataInfo)fragment.items.get(i)).selected)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            datainfo.selected = flag;
        }
        // The download dialog is dismissed on every click, whether or not anything was toggled.
        fragment.dismissDownloadDialog();
    }
}
