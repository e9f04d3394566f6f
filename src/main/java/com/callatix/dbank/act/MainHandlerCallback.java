/*
 * Handles a Handler's messages by msg.what: 0 opens the file list after login, 9 starts the
 * message-count poll thread, and 7 opens the share popup. Codes 500 and 404 show msg.obj as a
 * toast, and 500 also returns to LoginActivity. UserInfoCallback sends 0 and 500, and
 * ShareRequestCallback sends 7.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.callatix.dbank.R;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.DebugLog;

import java.util.List;

class MainHandlerCallback implements Handler.Callback {

    final MainActivity activity;

    MainHandlerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:// 得到用户信息
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (activity.getSupportFragmentManager() != null) {
                if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    activity.showFragment(new FileFragment());
                } else {
                    // With an empty back stack the first FileFragment is added directly;
                    // commitAllowingStateLoss avoids an exception if the activity state was
                    // already saved.
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FileFragment()).commitAllowingStateLoss();
                }
                Toast.makeText(activity, activity.getString(R.string.loginOK), Toast.LENGTH_SHORT).show();
                // 更新消息数
                activity.messageHandler.sendEmptyMessage(9);
                // 显示文件列表
                activity.showFileList();
            }
            break;
        case 9:// 启动轮询
            // Each code 9 starts another poll thread, which runs until the activity's isDestroyed
            // is set.
            new Thread(new PollRunnable(this)).start();
            break;
        case 7:
            // Codes 7, 500, 404 and the default case dismiss progressDialog without a null check,
            // so it must already exist when these messages arrive.
            activity.progressDialog.dismiss();
            List<FileInfo> shareItems = MainActivity.selectedItems;
            // With three items whose last is "a.txt", shareName becomes 《a.txt》 followed by the
            // "and" string, 3 and the fileCount string. One item uses its displayName alone, and
            // an empty list makes get(0) throw.
            if (shareItems.size() > 1) {
                MainActivity.shareName =
                        "《" + shareItems.get(shareItems.size() - 1).displayName + "》"
                                + activity.getString(R.string.and)
                                + shareItems.size() + activity.getString(R.string.fileCount);
            } else {
                MainActivity.shareName = shareItems.get(0).displayName;
            }
            DebugLog.log("shareName", MainActivity.shareName);
            DebugLog.log("shortUrl", MainActivity.shortName);
            SharePopup popup = new SharePopup(activity);
            popup.showAtLocation((View) activity.findViewById(R.id.content), Gravity.BOTTOM, 0, 0);
            break;
        case 500:
            activity.progressDialog.dismiss();
            Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class)
                    .putExtra("loginfault", true));
            activity.finish();
            break;
        case 404:
            activity.progressDialog.dismiss();
            Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
            break;
        default:
            activity.progressDialog.dismiss();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
