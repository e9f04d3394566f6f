/*
 * Shows the outcome text of an add-member attempt, read from the static
 * MainActivity.addMemberResult and coloured by MainActivity.addMemberSucceeded. Both values are
 * read once while the view is built, so they must be set before this fragment's view is created.
 * The back button steps back through the activity. The confirm button logs the fragment back stack
 * and then pops it down to the entry whose id is 0.
 */
package com.callatix.dbank.fragment.members;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows MainActivity.addMemberResult as its title. The confirm button logs the back stack before
 * acting on the fragment manager.
 */
public class AddMoreMemberF extends BaseFileFragment implements View.OnClickListener {


    ImageButton backButton;
    Button confirmButton;
    TextView titleText;

    View rootView;

    public AddMoreMemberF() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_add_more_member, null);
        rootView = view;

        backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
        titleText = (TextView) view.findViewById(R.id.txt_msg);
        confirmButton = (Button) view.findViewById(R.id.btn_addmore);

        // addMemberResult is shown as the message text exactly as stored.
        titleText.setText(MainActivity.addMemberResult);
        // The title colour reflects MainActivity.addMemberSucceeded at the moment the view is built. This
        // class does not update it later.
        if (MainActivity.addMemberSucceeded) {
            titleText.setTextColor(getActivity().getResources().getColor(R.color.add_member_ok_color));
        } else {
            titleText.setTextColor(getActivity().getResources().getColor(R.color.add_member_fail_color));
        }
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        sendToMain(-1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddMoreMemberF");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddMoreMemberF");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                getActivity().onBackPressed();
                break;

            case R.id.btn_addmore:
                // The count and the class name of each back-stack entry go to DebugLog before the
                // pop, so the stack can be inspected as it was just before it is unwound.
                int size = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                DebugLog.log("Fragment", "++++++++++++++++++++++++++++++++++Fragment回退栈数量：" + size);
                for (int i = 0; i < size; i++) {
                    DebugLog.log("Fragment", getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getClass().getName());
                }
                // popBackStack(0, 0) removes every state added after the back-stack entry with id
                // 0 and keeps that entry, because the flags are 0 rather than
                // POP_BACK_STACK_INCLUSIVE; with entries 0, 1 and 2 on the stack, 2 and 1 are
                // popped. The pop runs asynchronously.
                getActivity().getSupportFragmentManager().popBackStack(0, 0);


                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onDestroyView() {
        DebugLog.log(" onDestroyView()", " onDestroyView()");
        super.onDestroyView();

    }


    @Override
    public void onDestroy() {
        DebugLog.log(" onDestroy()", " onDestroy()");
        super.onDestroy();

    }


}
