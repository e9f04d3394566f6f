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
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        DebugLog.log("onItemClick", (new StringBuilder()).append("").append(position).toString());
        // Items marked added cannot be toggled. Any other item flips its selected flag.
        if (!fragment.items.get(position).added)
        {
            DataInfo datainfo = fragment.items.get(position);
            boolean nowSelected;
            if (!fragment.items.get(position).selected)
            {
                nowSelected = true;
            } else
            {
                nowSelected = false;
            }
            datainfo.selected = nowSelected;
        }
        // The select-all button is updated on every click, whether or not anything was toggled.
        fragment.updateSelectAllButton();
    }
}
