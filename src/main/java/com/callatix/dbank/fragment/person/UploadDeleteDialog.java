/*
 * Removes one upload entry once the user confirms. It cancels the running transfer if
 * MainActivity.uploadHandlers holds one for the entry's local path, deletes the entry through the
 * fragment's dao, and reloads the list.
 */
package com.callatix.dbank.fragment.person;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.UploadDb;

import java.sql.SQLException;

class UploadDeleteDialog extends MaterialDialog.ButtonCallback {

    final UploadDeleteClickListener parent;

    UploadDeleteDialog(UploadDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The entry is resolved before the reload, while groups still holds it at these positions.
        UploadDb upload = parent.adapter.fragment.groups.get(parent.groupPosition).get(parent.childPosition);
        if (MainActivity.uploadHandlers.get(upload.localPath) != null)
            MainActivity.uploadHandlers.get(upload.localPath).cancel();
        try {
            parent.adapter.fragment.dao.delete(parent.adapter.fragment.groups.get(parent.groupPosition).get(parent.childPosition));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The reload rebuilds the list without the deleted entry; a database error is only printed
        // first.
        parent.adapter.fragment.reloadList();
    }
}
