/*
 * Shared base for fragments that browse the remote file store: it opens remote files by
 * downloading a preview into a local cache and then swapping in a reader fragment, fetches
 * thumbnails, uploads camera photos and creates folders. Preview state lives in static
 * MainActivity fields (currentItem, previewPath, downloadHandler) that openFileNet, downCache,
 * DownloadCallBack and CancelDownloadDialogCallback read and write, so only one preview download
 * handle is held at a time. Subclasses must set fileRootView for onCreateView to return it. The
 * hosting Activity must be a BaseActivity that implements FragmentListener.
 */
package com.callatix.dbank.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.BaseActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.readfile.ReadHtmlF;
import com.callatix.dbank.fragment.readfile.ReadImageF;
import com.callatix.dbank.fragment.readfile.ReadMediaF;
import com.callatix.dbank.fragment.readfile.ReadOtherF;
import com.callatix.dbank.fragment.readfile.ReadPdfF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.LocalFile;
import com.callatix.dbank.model.TaskQueue;
import com.callatix.dbank.ui.Myprocess;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONStringer;

public abstract class BaseFileFragment extends BaseFragment {
	protected View fileRootView;
	/**
	 * Set in onAttach from the same Activity as BaseFragment.activity; it is public, so other
	 * classes can reach it.
	 */
	public BaseActivity hostActivity;
	protected Myprocess progressDialog;
	/**
	 * Static, so the path chosen in takePicture is still there when onActivityResult reads it.
	 */
	private static String cameraFilePath;
	String tempName = new String();
	/**
	 * The download progress dialog; it is null until showDownloadDialog runs, and DownloadCallBack
	 * then updates and cancels it.
	 */
	MaterialDialog downloadDialog = null;

	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		hostActivity = (BaseActivity) mActivity;
	}

	/**
	 * One callback serves every preview download from this fragment. It keeps its state in the
	 * static MainActivity fields currentItem, previewPath and downloadHandler.
	 */
	public RequestCallBack downReadFileCallBack = new DownloadCallBack(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Repeats the check that BaseFragment.onCreate already makes: a host that is not a
		// FragmentListener fails here with ClassCastException.
		if (getActivity() instanceof FragmentListener) {
			backHandler = (FragmentListener) getActivity();
		} else {
			throw new ClassCastException(
					"Hosting Activity must implement BackHandledInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Returns the view the subclass stored; if none was set this is null, and the fragment has
		// no UI.
		return this.fileRootView;
	}

	public void onStart() {
		super.onStart();
		backHandler.onResult(this);
	}

	/**
	 * Looks up views in fileRootView, not in BaseFragment.rootView, so subclasses must set this
	 * field.
	 */
	public View findViewById(int resourceId) {
		return this.fileRootView.findViewById(resourceId);
	}

	public Activity getContext() {
		return this.hostActivity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public  void replaceFragment(BaseFragment fragment, boolean followChange) {
		FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.setCustomAnimations(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left, R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		// Replaces this fragment in its own container, so its view and receiver go until Back
		// brings it back.
		transaction.replace(getId(), fragment);
		// When followChange is false no back-stack entry is made, so Back does not restore the
		// replaced fragment.
		if (followChange) {
			transaction.addToBackStack("file");
		}
		transaction.commit();
	}
	public void sendToMain(int action){
		hostActivity.handleAction(action);
	}
	Toast toast;

	/**
	 * Cancels the previous toast first, so rapid messages replace each other instead of queuing;
	 * nothing is shown while the fragment is not attached.
	 */
	public void showToastCanCancel(String msg) {
		if (isAdded()) {
			if (toast != null) {
				toast.cancel();
			}
			if (getActivity() != null) {
				toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
				toast.show();
			}

		}
	}

	
	/**
	 * Only the latest dialog is held, so each showPdDialog should be matched by one
	 * dismissPdDialog before the next one.
	 */
	public void showPdDialog(String msg) {
		progressDialog = new Myprocess(hostActivity, msg);
		progressDialog.show();
	}

	public void dismissPdDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 隐藏搜索部件键盘
	 */
	public void hideinsoft() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one takePicture uses. The queue is emptied first, so after a
		// successful capture it holds only this photo's task when the "upload" broadcast is sent.
		// A cancelled capture leaves the queue empty and shows nothing; any other result shows a
		// failure toast.
		if (requestCode == 100) {
			TaskQueue.pendingTasks.clear();
			if (resultCode == Activity.RESULT_OK) {
				LocalFile task = new LocalFile();
				File file = new File(cameraFilePath);
				task.file = file;
				TaskQueue.pendingTasks.add(task);
				LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(new Intent().setAction("upload"));
			} else if (resultCode != Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), getString(R.string.take_photo_failure), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * 调用相机拍照
	 */
	public void takePicture() {
		String sdState = Environment.getExternalStorageState();
		// Photos are written to the public Pictures directory only when external storage is
		// mounted; otherwise a toast is shown instead.
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!path.exists()) {
				path.mkdirs();
			}
			DateFormat df = new DateFormat();
			String fileName = df.format("yyyyMMddhhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			File photo = new File(path, fileName);
			// Stored before the camera launches, because onActivityResult takes the path from this
			// field and not from the result intent.
			cameraFilePath = photo.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			intent.putExtra("android.intent.extra.videoQuality", 1);
			startActivityForResult(intent, 100);
		} else {
			Toast.makeText(getActivity(), getString(R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 打开文件
	 * */

	public void openFileNet(FileInfo item) {
		// Set before any branch runs, so downCache, the download callbacks and the Wi-Fi prompt
		// path all share this item.
		MainActivity.currentItem = item;
		String fileExtension = CommonUtils.getFileExtension(item.name);
		boolean wifiConnected = CommonUtils.isWifiConnected(getActivity());
		// Without Wi-Fi, a file of 10485760 bytes (10 × 1024 × 1024) or more asks first, and
		// OpenFileDialogCallback then runs the same dispatch; a file of 9437184 bytes opens
		// directly.
		if (!wifiConnected && (item.size / 1024 / 1024 >= 10)) {
			new MaterialDialog.Builder(getActivity()).content(
					getString(R.string.no_wifi_open_alert)).backgroundColor(
					getResources().getColor(
							R.color.default_content_background)).positiveText(
					getString(R.string.yes)).negativeText(getString(R.string.no))
					.callback(new OpenFileDialogCallback(this, fileExtension, item)).show();
		} else {
			// Images and documents are downloaded to the cache, and so is video, but with the
			// video flag; spreadsheets and all other types open a reader fragment at once, with no
			// download.
			if (CommonUtils.isImageFile(fileExtension)) {
				downCache(item, false);
			} else if (CommonUtils.isDocumentFile(fileExtension)) {
				downCache(item, false);
			} else if (CommonUtils.isSpreadsheetFile(fileExtension)) {
				replaceFragment(new ReadHtmlF(), true);
			} else if (CommonUtils.isVideoFile(fileExtension)) {
				downCache(item, true);
			} else {
				replaceFragment(new ReadOtherF(), true);
			}
		}
	}

	/**
	 * Picks the cache file: images go under cache/image, documents under cache with .pdf added to
	 * the name, and everything else under cache. A copy already on disk opens at once; otherwise
	 * its path is recorded in previewPath and a download starts behind the progress dialog.
	 */
	public void downCache(FileInfo item, boolean isVideo) {
		File mFile;
		File mPath;
		String fileExtension = CommonUtils.getFileExtension(item.name);
		boolean isImage = CommonUtils.isImageFile(fileExtension);
		if (isImage) {
			mPath = new File(MainActivity.localPath
					+ "/Boxpro/cache/image/");
			mFile = cacheFile(mPath, item.name);
		} else {
			mPath = new File(MainActivity.localPath
					+ "/Boxpro/cache/");
			if (CommonUtils.isDocumentFile(fileExtension)) {
				// For example, report.doc is cached as report.doc.pdf, so openCachedFile later
				// sees the pdf extension.
				mFile = cacheFile(mPath, item.name + ".pdf");
			} else {
				mFile = cacheFile(mPath, item.name);
			}
		}
		if (!mPath.exists()) {
			mPath.mkdirs();
		}
		if (!mFile.exists()) {
			// previewPath lets DownloadCallBack delete the partial file if the download fails or
			// is cancelled.
			MainActivity.previewPath = mFile.getPath();
			// a video download passes its flag on; all others use false
			MainActivity.downloadHandler = DbankApi.downloadPreview(item.fileName,
					downReadFileCallBack, mFile.getPath(), isVideo);
			showDownloadDialog(item);
		} else {
			// An existing copy is reused: cachePath points to it and the reader opens without any
			// network request. The download dialog is then closed if one is held.
			MainActivity.currentItem.cachePath = mFile.getPath();
			openCachedFile();
			dismissDownloadDialog();
		}
	}
	/*
	 * 存储图片预览
	 */
	public void downimgforRead(FileInfo item,RequestCallBack callback) {
		// Caches an image preview using the caller's callback. Unlike downCache it shows no
		// dialog, leaves downloadHandler and previewPath untouched, and sets cachePath only when
		// the file is already on disk.
		File mFile;
		File mPath;
			MainActivity.currentItem = item;
			mPath = new File(MainActivity.localPath
					+ "/Boxpro/cache/image/");
			mFile = cacheFile(mPath, item.name);
		if (!mPath.exists()) {
			mPath.mkdirs();
		}
		if (!mFile.exists()) {
			DbankApi.downloadPreview(item.fileName,
					callback, mFile.getPath(), false);
		} else {
			MainActivity.currentItem.cachePath = mFile.getPath();
		}
	}

	/**
	 * Keeps only the last path segment of the name, so a/b/photo.jpg becomes dir/photo.jpg; a null
	 * name becomes a file named "null".
	 */
	private static File cacheFile(File dir, String name) {
		return new File(dir, new File(name + "").getName());
	}

	void openCachedFile() {
		// Chooses the reader by the cached file's extension, not the original name, so a document
		// cached with .pdf added is judged by that suffix.
		String fileExtension = CommonUtils.getFileExtension(MainActivity.currentItem.cachePath);

		if (CommonUtils.isImageFile(fileExtension)) {
			replaceFragment(new ReadImageF(), true);
		} else if (CommonUtils.isDocumentFile(fileExtension)) {
			replaceFragment(new ReadPdfF(), true);
		} else if (CommonUtils.isVideoFile(fileExtension)) {
			replaceFragment(new ReadMediaF(), true);
		} else {
			replaceFragment(new ReadOtherF(), true);
		}
	}

	/**
	 * Does nothing while no dialog has been created.
	 */
	void dismissDownloadDialog() {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
	}

	/**
	 * The shown dialog is kept in downloadDialog at once, before any download callback can run;
	 * DownloadDialogShowListener stores the same dialog again when it is shown.
	 */
	private void showDownloadDialog(FileInfo item) {
		// cancelable(false) keeps the dialog up until the download ends or the positive button,
		// labelled no, cancels it; progress(false, 100, false) makes a determinate bar from 0 to
		// 100 that DownloadCallBack.onLoading fills.
		downloadDialog = new MaterialDialog.Builder(getActivity()).title(getString(R.string.downloading))
				.titleGravity(GravityEnum.CENTER).cancelable(false).positiveText(getString(R.string.no)).callback(new CancelDownloadDialogCallback(this))
				.showListener(new DownloadDialogShowListener(this)).progress(false, 100, false).show();
	}

	/**
	 * 下载缩略图
	 */

	public void downthumbnail(FileInfo fileInfo, int position,
			Handler mHandler) {
		// The local thumbnail path is derived from the file name, so an existing file is reused
		// without a request.
		File file = CommonUtils.getThumbnailFile(fileInfo.name);
		// A file already on disk is sent at once as message 8, with the path in obj and the
		// position in arg1. Otherwise thumbnailHandlers allows at most one running download per
		// node ref (fileName), the key FileDownloadCallback removes.
		if (!file.exists()) {
			DebugLog.log("onSuccess()", "reply: " + fileInfo.name);
			if (MainActivity.thumbnailHandlers.get(fileInfo.fileName) == null) {
				HttpHandler httpHandler = DbankApi.downloadThumbnail(
						fileInfo.fileName, new FileDownloadCallback(this, position, mHandler, fileInfo
								),file.getPath());
				MainActivity.thumbnailHandlers.put(fileInfo.fileName, httpHandler);
			}
		} else {
			Message msg = Message.obtain();
			msg.what = 8;
			msg.obj = file.getPath();
			msg.arg1 = position;
			// With no handler, an existing thumbnail is not reported to anyone.
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}
	}

	public void createFolder(String title, String nodeRef) {
		// Without a network connection, only a toast is shown and no request is sent.
		if (!CommonUtils.isNetworkConnected(getActivity())){
				showToastCanCancel(getString(R.string.Network_error_retry));
		}else{
		RequestParams params = new RequestParams(HTTP.UTF_8);
		try {
			JSONStringer jsonText = new JSONStringer();
			jsonText.object();
			jsonText.key("alf_destination")
					.value("workspace://SpacesStore/" + nodeRef);
			jsonText.key("prop_cm_name").value(title);
			jsonText.key("prop_cm_title").value("");
			jsonText.key("prop_cm_description").value("");
			jsonText.endObject();
			DebugLog.log("jsonText.toString()", jsonText.toString());
			params.setBodyEntity(new org.apache.http.entity.StringEntity(jsonText.toString(), HTTP.UTF_8));
			params.addHeader("Content-Type", "application/json");
		} catch (JSONException jexception) {
			// If the JSON cannot be built, the request is still sent, but without this body or the
			// JSON header.
			jexception.printStackTrace();
		}
		DbankApi.createFolder(new CreateFolderCallback(this), params);
		// The dialog opens after the request starts. CreateFolderCallback receives the
		// result.
		showPdDialog(getString(R.string.sending_data));}
	}
}
