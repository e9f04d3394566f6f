package com.callatix.dbank.fragment.members;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.act.MainActivity;

/**
 * Posts the entered name as firstName for MainActivity.currentMember, trimmed; the callback applies
 * it on screen only if the server accepts it.
 */
class MemberNameChangeListener implements MaterialDialog.InputCallback
{
    final MemberDetaileF fragment;

    MemberNameChangeListener(MemberDetaileF memberdetailef)
    {
        fragment = memberdetailef;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input)
    {
        RequestParams requestparams = new RequestParams("UTF-8");
        requestparams.addBodyParameter("userName", MainActivity.currentMember.title);
        requestparams.addBodyParameter("firstName", input.toString().trim());
        DbankApi.modifyMemberName(new MemberNameChangeCallback(this, input), requestparams);
    }
}
