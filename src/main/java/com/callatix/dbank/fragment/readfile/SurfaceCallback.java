/*
 * Ties ReadMediaF's player to the life of its surface. Each new surface runs setDisplay,
 * setDataSource and prepareAsync in that order, and each destroyed surface pauses playback and
 * then resets the player. setDataSource only works on a player that is idle. The reset in
 * surfaceDestroyed is what lets the next surfaceCreated load the file again, and PreparedListener
 * later seeks back to pausedPosition.
 */
package com.callatix.dbank.fragment.readfile;

import android.view.SurfaceHolder;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

/**
 * Opens cacheFile on the surface once the surface exists. When the surface goes away, the position
 * is kept in pausedPosition and the player goes back to idle, so the next surface opens the file
 * again and PreparedListener resumes from there.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final ReadMediaF fragment;

	SurfaceCallback(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			fragment.mediaPlayer.setDisplay(holder);
			fragment.mediaPlayer.setDataSource(fragment.cacheFile.getPath());
			// PreparedListener starts playback once the file is ready.
			fragment.mediaPlayer.prepareAsync();
		} catch (Exception e) {
			DebugLog.log("surfaceCreated", e.toString());
			// Any exception from the three calls shows this toast, not only a missing file.
			fragment.showToastCanCancel(fragment.getString(R.string.file_not_exists));
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			if (fragment.mediaPlayer.isPlaying()) {
				// Pausing first stores the current position, so the reset below does not lose it.
				// — if pausePlayback does so.
				fragment.pausePlayback();
			}
			fragment.mediaPlayer.reset();
		} catch (IllegalStateException e) {
			// The view is being removed and onDestroyView has already released the player.
			e.printStackTrace();
		}
	}

}
