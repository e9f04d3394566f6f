/*
 * Rebuilds ImageVideoFragment.items from the MediaStore. It queries images and then videos whose
 * DATA path starts with folder or altFolder, and sets isImage on each item. The combined list is
 * sorted newest first with DateModifiedComparator. Message 0 then tells the handler to redraw. The
 * list is cleared and filled on the thread running this code, and it is the same list the adapter
 * reads.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.callatix.dbank.model.MediaItem;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.util.Collections;

class MediaLoadRunnable implements Runnable {

    final ImageVideoFragment fragment;
    final File folder, altFolder;

    MediaLoadRunnable(ImageVideoFragment fragment, File folder, File altFolder) {
        this.fragment = fragment;
        this.folder = folder;
        this.altFolder = altFolder;
    }

    @Override
    public void run() {
        // Clearing first makes a rerun replace the list instead of appending to it.
        fragment.items.clear();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // "like ?" with path + "%" is a prefix match. For folder /a/b it matches /a/b/x.jpg and
        // also /a/bc/y.jpg, because no separator is required after the prefix.
        String selection = MediaStore.Images.Media.DATA + " like ? or " + MediaStore.Images.Media.DATA + " like ?";
        String[] selectionArgs = {folder.getPath() + "%", altFolder.getPath() + "%"};
        // The column order sets the indexes read below: 0 is the name, 1 the path, 2 the size in
        // bytes and 3 the date modified.
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};
        // Each query's DESC order is superseded by the final sort, which merges images and videos.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        ContentResolver cr = fragment.getActivity().getContentResolver();
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem();
            item.name = cursor.getString(0);
            item.path = cursor.getString(1);
            DebugLog.log("item.path ", item.path);
            item.size = CommonUtils.formatFileSize(cursor.getLong(2));
            // This is kept as text, and DateModifiedComparator parses it as an int later.
            item.dateModified = cursor.getString(3);
            DebugLog.log("item.datemodified", item.dateModified);
            item.isImage = true;
            fragment.items.add(item);
        }
        cursor.close();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String videoSelection = MediaStore.Video.Media.DATA + " like ? or " + MediaStore.Video.Media.DATA + " like ?";
        String[] videoSelectionArgs = {folder.getPath() + "%", altFolder.getPath() + "%"};
        String[] videoProjection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED};
        String videoSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        // the resolver taken above: the fragment may have left its activity by now
        Cursor videoCursor = cr.query(videoUri, videoProjection, videoSelection, videoSelectionArgs, videoSortOrder);
        while (videoCursor.moveToNext()) {
            MediaItem item = new MediaItem();
            item.name = videoCursor.getString(0);
            item.path = videoCursor.getString(1);
            item.size = CommonUtils.formatFileSize(videoCursor.getLong(2));
            item.dateModified = videoCursor.getString(3);
            DebugLog.log("item.datemodified", item.dateModified);
            item.isImage = false;
            fragment.items.add(item);
        }
        videoCursor.close();
        // Sorting after both queries interleaves the two kinds by date, so a video at 300 goes
        // before an image at 200.
        Collections.sort(fragment.items, new DateModifiedComparator(this));
        fragment.messageHandler.sendEmptyMessage(0);
    }
}
