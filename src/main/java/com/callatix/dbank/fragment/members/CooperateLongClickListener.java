/*
 * Long press leaves at most one collaborator checked, and the fragment's adapter redraws
 * afterwards. Nothing happens when rootItem.source is "from", and group entries only show a tip.
 */
package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CooperateInfo;

class CooperateLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final CheckCooperateF fragment;

    CooperateLongClickListener(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
    {
        boolean consumed = false;
        // equals is called on source, so source must not be null.
        if (!MainActivity.rootItem.source.equals("from"))
        {
            if (((CooperateInfo)MainActivity.collaborators.get(position)).type.equals("group"))
            {
                fragment.showToastCanCancel(fragment.getString(R.string.reshare_file_tips));
            } else
            {
                // toggle the pressed item and uncheck all others
                for (int j = 0; j < MainActivity.collaborators.size(); j++)
                {
                    // Pressing the checked item again unchecks it. For example, pressing 2 then 2
                    // leaves none checked, and pressing 2 then 5 leaves only 5 checked.
                    if (j == position)
                    {
                        CooperateInfo cooperateinfo = (CooperateInfo)MainActivity.collaborators.get(j);
                        cooperateinfo.checked = !cooperateinfo.checked;
                    } else
                    {
                        ((CooperateInfo)MainActivity.collaborators.get(j)).checked = false;
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                consumed = true;
            }
        }
        // true is returned only after a toggle, which stops a normal click from also firing. The
        // tip and the "from" case return false.
        return consumed;
    }
}
