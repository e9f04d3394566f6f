/*
 * Handles CreateCooperateF's handler messages: 1 closes the progress dialog and notifies the main
 * activity, 6 resets the collaborator lists and leaves the screen, and 404 shows the error text
 * carried in obj.
 */
package com.callatix.dbank.fragment.members;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.act.MainActivity;

class CooperateHandlerCallback implements Handler.Callback {
    final CreateCooperateF fragment;

    CooperateHandlerCallback(CreateCooperateF createCooperateF) {
        fragment = createCooperateF;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                fragment.dismissPdDialog();
                fragment.sendToMain(0);
                return false;
            case 6:
                // Both collaborator lists are emptied before the pop. The pop removes every
                // back-stack entry above the one with id folderBackStackCount - 1, and flag 0
                // keeps that entry itself.
                MainActivity.pickedCollaborators.clear();
                MainActivity.collaborators.clear();
                fragment.getActivity().getSupportFragmentManager().popBackStack(MainActivity.folderBackStackCount-1, 0);
                return false;
            case 404:
                fragment.dismissPdDialog();
                fragment.showToastCanCancel(msg.obj+"");
                return false;
        }
        return false;
    }
}
