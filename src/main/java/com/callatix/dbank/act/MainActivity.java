/*
 * Main screen of the app. Four bottom tabs swap fragments into fragment_container, and a bar of
 * share, download, move, delete and rename buttons acts on the files in the static selectedItems.
 * The public static fields are state shared with fragments and callbacks, and updateActionButtons
 * has to run again after the selection changes, which showFileList, hideAll and showLoading each
 * do. Results arrive asynchronously: DbankApi calls report to callback classes, fragments send
 * local broadcasts handled by MyReceiver, and codes are posted to messageHandler. On launch it
 * either auto-logs in from saved credentials or, if MyApplication.initialized is already set,
 * shows the list directly.
 */
package com.callatix.dbank.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.j256.ormlite.dao.Dao;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.bean.AesUtil;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.fragment.base.BaseFragment;
import com.callatix.dbank.fragment.base.FragmentListener;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.fragment.members.MemberF;
import com.callatix.dbank.fragment.message.MsgFragment;
import com.callatix.dbank.fragment.person.PersonF;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.KeyValueOption;
import com.callatix.dbank.model.LocalFile;
import com.callatix.dbank.model.TaskQueue;
import com.callatix.dbank.ui.Myprocess;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.UrlCollection;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONStringer;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        FragmentListener {
    /**
     * Download root: the "localpath" preference, or external storage when none is saved. It is
     * resolved again in every onCreate.
     */
    public static String localPath = null;
    public static String destinationId = new String();
    public static FileInfo rootItem = new FileInfo();
    public static FileInfo parentItem = new FileInfo();
    public static FileInfo currentItem;
    public static ArrayList<FileInfo> imageItems = new ArrayList<FileInfo>();
    public static ArrayList fileToItems = new ArrayList();
    public static ArrayList fileFromItems = new ArrayList();
    public static ArrayList memberMobiles = new ArrayList();
    public static ArrayList messages = new ArrayList();
    public static ArrayList collaborators = new ArrayList();
    public static ArrayList pickedCollaborators = new ArrayList();
    /**
     * Files currently checked in the list. updateActionButtons derives every button state from it,
     * and rename always reads element 0.
     */
    public static ArrayList<FileInfo> selectedItems = new ArrayList<FileInfo>();
    public static int folderBackStackCount = 0;
    // back-stack depth when AddCooperateF pushes CreateCooperateF (folderBackStackCount stays the folder's, for the pop after submit)
    public static int backStackCount = 0;
    public static int fileCount = 0;
    public static int messageCount = 0;
    public static KeyValueOption currentContact = null;
    public static String addMemberResult = null;
    public static boolean addMemberSucceeded = true;
    public static boolean fromCheckCooperate = false;
    public static boolean showDownloads = false;
    /**
     * Set to true by uploadFiles before its requests start.
     */
    public static boolean isUploading = false;
    public static boolean needsRefresh = false;
    public static int imageIndex = 0;
    public static HttpHandler downloadHandler = null;
    public static String previewPath = null;
    /**
     * In-flight uploads keyed by local file path, so starting the same path again replaces its
     * entry. downloadHandlers is keyed the same way by cache file path.
     */
    public static HashMap<String, HttpHandler> uploadHandlers = new UploadHandlerMap();
    public static HashMap<String, HttpHandler> downloadHandlers = new DownloadHandlerMap();
    public static HashMap<String, HttpHandler> thumbnailHandlers = new ThumbnailHandlerMap();
    public static DataInfo currentMember = null;
    public static String shareName = new String();
    public static String shortName = new String();
    /**
     * uploadDao is fetched in uploadFiles and downloadDao in onCreate. Either stays null if
     * DatabaseHelper throws SQLException, because the exception is only printed.
     */
    Dao uploadDao;
    Dao downloadDao;

    /**
     * Parallel arrays indexed by tab position 0 to 3 (files, message, members, books). Every id
     * and drawable array below must keep the same order.
     */
    private LinearLayout[] tabLayouts = new LinearLayout[4];
    private TextView[] tabTitles = new TextView[4];
    private ImageView[] tabIcons = new ImageView[4];

    private LinearLayout listContainer;
    private LinearLayout loadingContainer;
    private LinearLayout shareButton;
    private LinearLayout downloadButton;
    private LinearLayout moveButton;
    private LinearLayout deleteButton;
    private LinearLayout renameButton;

    private int[] tabLayoutIds = {R.id.li_files, R.id.li_message,
            R.id.li_members, R.id.li_books};
    private int[] tabTitleIds = {R.id.tv_files, R.id.tv_message,
            R.id.tv_members, R.id.tv_books};
    private int[] tabIconIds = {R.id.iv_files, R.id.iv_message,
            R.id.iv_members, R.id.iv_books};
    private int[] tabIconNormalRes = {R.drawable.file,
            R.drawable.news, R.drawable.member,
            R.drawable.set};
    private int[] tabIconSelectedRes = {R.drawable.file_selected,
            R.drawable.news_selected, R.drawable.member_selected,
            R.drawable.set_selected};
    private BaseFragment backFragment;
    private Timer backTimer = null;
    private TimerTask exitTask = null;
    /**
     * Set by the first back press on an empty back stack. A second press while it is still set
     * exits the app.
     */
    boolean exitPending = false;
    TextView msgBadge;
    MyReceiver receiver = new MyReceiver(this);
    Myprocess progressDialog = null;
    boolean isDestroyed = false;
    /**
     * Recomputed on each updateActionButtons call. The matching button is clickable only while its
     * flag is true.
     */
    public boolean canRename = true;
    public boolean canDelete = true;
    public boolean canDownload = true;
    public boolean canShare = true;
    public boolean canMove = true;
    int screenWidth = 0;
    /**
     * Rename dialog state: the selected name split at its last dot. Both parts are filled by the
     * rename click before the dialog opens.
     */
    public String fileBaseName = new String();
    public String fileExtension = new String();
    Tencent tencent = null;
    int viewMode = 1;
    /**
     * Pattern for the time written on DownloadDb rows for files that are already cached.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Codes posted here include 0 after launch with an existing session, and 500 from autoLogin
     * with an error text in obj. MainHandlerCallback interprets them.
     */
    public Handler messageHandler = new Handler(new MainHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backTimer = new Timer();
        isDestroyed = false;
        // Mode 0 is MODE_PRIVATE. This is the same "config" file that SplashActivity reads.
        localPath = getSharedPreferences("config", 0).getString("localpath",
                null);
        if (localPath == null) {
            localPath = CommonUtils.getExternalStoragePath();
        }
        UrlCollection.baseUrl = "https://"
                + getSharedPreferences("config", 0).getString("login_url",
                getString(R.string.setURL_default_Url)) + "/boxpro";
        DebugLog.log("MainActivity.downloadpath", localPath);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        try {
            downloadDao = DatabaseHelper.getInstance(getApplicationContext())
                    .getDownloadDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Binds the four tabs from the parallel id arrays. Each view is looked up by the id stored
        // at the same index.
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i] = (LinearLayout) findViewById(tabLayoutIds[i]);
            tabLayouts[i].setOnClickListener(this);
            tabTitles[i] = (TextView) findViewById(tabTitleIds[i]);
            tabIcons[i] = (ImageView) findViewById(tabIconIds[i]);
        }
        // Starts with the files tab highlighted and unclickable.
        updateTabs(0);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        listContainer = (LinearLayout) findViewById(R.id.flList);
        loadingContainer = (LinearLayout) findViewById(R.id.fileLoading);
        shareButton = (LinearLayout) findViewById(R.id.shareImageButton);
        downloadButton = (LinearLayout) findViewById(R.id.downloadImageButton);
        moveButton = (LinearLayout) findViewById(R.id.moveImageButton);
        deleteButton = (LinearLayout) findViewById(R.id.deleteImageButton);
        renameButton = (LinearLayout) findViewById(R.id.renameImageButton);
        msgBadge = (TextView) findViewById(R.id.tvNumber);

        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);

        // A false flag means no session exists in this process, for example after the double-back
        // exit, which clears it. autoLogin then signs in from saved credentials before the list is
        // shown.
        if (!MyApplication.initialized) {
            autoLogin();
        } else {
            showFileList();
            messageHandler.sendEmptyMessage(0);
        }
        // Fragments and callbacks send these actions through LocalBroadcastManager, and MyReceiver
        // maps each one to a method here. The registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("delete");
        filter.addAction("rename");
        filter.addAction("upload");
        filter.addAction("share");
        filter.addAction("down");
        filter.addAction("msg_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // Each tab builds a fresh fragment. updateTabs makes the chosen tab unclickable, so
            // tapping it again does not rebuild it.
            case R.id.li_files:
                showFragment(new FileFragment());
                updateTabs(0);
                break;
            case R.id.li_message:
                showFragment(new MsgFragment());
                updateTabs(1);
                break;
            case R.id.li_members:
                showFragment(new MemberF());
                updateTabs(2);
                break;
            case R.id.li_books:
                showFragment(new PersonF());
                updateTabs(3);
                break;
            case R.id.shareImageButton:
                shareFiles();
                break;
            case R.id.downloadImageButton:
                downloadSelected();
                Toast.makeText(MainActivity.this,
                        getString(R.string.download_queued), Toast.LENGTH_SHORT).show();
                showFileList();
                break;
            // Move is not done here. It is handed off as a "move" local broadcast to whichever
            // component listens for it.
            case R.id.moveImageButton:
                LocalBroadcastManager.getInstance(
                        this).sendBroadcast(new Intent().setAction("move"));
                break;
            case R.id.deleteImageButton:
                // The choice made in the confirmation dialog is passed to DeleteDialogCallback.
                new MaterialDialog.Builder(this)
                        .content(getString(R.string.delete_confirm)).contentColorRes(R.color.dialog_alert_color)
                        .positiveText(getString(R.string.dialog_ok))
                        .negativeText(getString(R.string.dialog_cancel)).callback(new DeleteDialogCallback(this))
                        .show();
                break;
            case R.id.renameImageButton:
                // Rename works on the first selected item, since the button is clickable only with
                // exactly one selected. It splits fileId at the last dot: "report.v2.pdf" gives
                // base "report.v2" and extension ".pdf", and a name without a dot gets an empty
                // extension. The base pre-fills the dialog input.
                fileBaseName = selectedItems.get(0).fileId;
                DebugLog.log("name.indexOf(\".\") !=-1", fileBaseName.indexOf(".") + "");
                if (fileBaseName.contains(".")) {
                    fileExtension = fileBaseName.substring(fileBaseName
                            .lastIndexOf("."));
                    fileBaseName = fileBaseName.substring(0,
                            fileBaseName.lastIndexOf("."));
                } else {
                    fileExtension = "";
                }
                new MaterialDialog.Builder(
                        this)
                        .title(getString(R.string.rename)).inputType(8289)
                        .positiveText(getString(R.string.dialog_ok))
                        .negativeText(getString(R.string.dialog_cancel))
                        .input(getString(R.string.rename_hint), fileBaseName,
                                false, new RenameDialogCallback(MainActivity.this)).show();
                break;
            default:
                break;
        }
    }

    /**
     * When offline, only a toast is shown. Otherwise DbankApi.publish starts with a
     * ShareRequestCallback and a wait dialog is kept in progressDialog, the same field MyReceiver
     * dismisses.
     */
    public void shareFiles() {
        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
            Toast.makeText(MainActivity.this,
                    getString(R.string.network_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else {
            DbankApi.publish(new ShareRequestCallback(MainActivity.this));
            progressDialog = new Myprocess(MainActivity.this,
                    getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    /**
     * Queues a download for each selected item. A cached copy whose length equals the item's size
     * is recorded as finished (progress "100", isDownload "no", timestamped) with no request.
     * Otherwise a download into that cache path starts, its handler is stored in downloadHandlers
     * under the path, and a row with progress "0" and isDownload "yes" is saved. Afterwards a
     * "startDown" broadcast announces the queued rows.
     */
    public void downloadSelected() {
        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
            Toast.makeText(MainActivity.this,
                    getString(R.string.network_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else {
            DownloadDb download = null;
            for (int i = 0; i < selectedItems.size(); i++) {
                download = new DownloadDb();
                DownloadCallback downloadCallback = new DownloadCallback(
                        MainActivity.this, download);
                File file = CommonUtils.getCacheFile(
                        selectedItems.get(i).fileId, false);
                // Example: an item of size 2048 with a 2048-byte cache file counts as done. A
                // partial 1000-byte file is downloaded again to the same path.
                if (file.exists() && file.length() == selectedItems.get(i).size) {
                    download.name = selectedItems.get(i).fileId;
                    download.file = selectedItems.get(i).mimeType;
                    download.localPath = file.getPath();
                    download.size = selectedItems.get(i).size + "";
                    download.progress = "100";
                    download.isDownload = "no";
                    download.time = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
                    try {
                        downloadDao.createOrUpdate(download);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    HttpHandler handler = DbankApi.downloadFile(
                            selectedItems.get(i).fileName, downloadCallback,
                            file.getPath());
                    downloadHandlers.put(file.getPath(), handler);
                    download.name = selectedItems.get(i).fileId;
                    download.file = selectedItems.get(i).mimeType;
                    download.localPath = file.getPath();
                    download.size = selectedItems.get(i).size + "";
                    download.progress = "0";
                    download.isDownload = "yes";
                    try {
                        downloadDao.createOrUpdate(download);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            Toast.makeText(MainActivity.this,
                    getString(R.string.download_queued),
                    Toast.LENGTH_SHORT).show();
            LocalBroadcastManager.getInstance(MainActivity.this)
                    .sendBroadcast(new Intent().setAction("startDown"));
        }
    }

    /**
     * Exactly one tab is highlighted and unclickable. Every other tab gets the normal colour and
     * icon and becomes clickable again.
     */
    public void updateTabs(int position) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == position) {
                tabLayouts[i].setClickable(false);
                tabTitles[i].setTextColor(getResources().getColor(
                        R.color.tab_text_selected));
                tabIcons[i].setImageResource(tabIconSelectedRes[i]);
            } else {
                tabLayouts[i].setClickable(true);
                tabTitles[i].setTextColor(getResources().getColor(
                        R.color.tab_text_normal));
                tabIcons[i].setImageResource(tabIconNormalRes[i]);
            }
        }
    }

    /**
     * The three view states toggle listContainer and loadingContainer, and each one re-runs
     * updateActionButtons so the action bar follows the current selection. switchBar maps -1, 0
     * and 1 onto them.
     */
    public void showFileList() {
        listContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        updateActionButtons();
    }

    public void hideAll() {
        listContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        updateActionButtons();
    }

    public void showLoading() {
        listContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        updateActionButtons();
    }

    /**
     * Every flag starts true and is only ever cleared. An empty selection clears all five, any one
     * item failing a per-item field test clears the matching flags, and more than one item clears
     * rename. Example: two files that both have isFavorite and canRename set leave share, move and
     * delete on but rename off. Disabled buttons become unclickable and are drawn at 30% alpha.
     */
    public void updateActionButtons() {
        List selectedFiles = MainActivity.selectedItems;
        canShare = true;
        canDownload = true;
        canMove = true;
        canDelete = true;
        canRename = true;
        if (selectedFiles.size() == 0) {
            canShare = false;
            canDownload = false;
            canMove = false;
            canDelete = false;
            canRename = false;
        }
        for (int i = 0; i < selectedFiles.size(); i = i + 1) {
            if (((FileInfo) selectedFiles.get(i)).isDirectory) {
                canDownload = false;
            }
            if (!((FileInfo) selectedFiles.get(i)).isFavorite) {
                canShare = false;
                canMove = false;
                canDelete = false;
            }
            if (!((FileInfo) selectedFiles.get(i)).canRename) {
                canRename = false;
            }
            if (!((FileInfo) selectedFiles.get(i)).isDeleted) {
                canDownload = false;
            }
        }

        if (selectedFiles.size() > 1) {
            canRename = false;
        }
        if (canShare) {
            shareButton.setClickable(true);
            shareButton.setAlpha(1.0f);
        } else {
            shareButton.setClickable(false);
            shareButton.setAlpha(0.3f);
        }
        if (canDownload) {
            downloadButton.setClickable(true);
            downloadButton.setAlpha(1.0f);
        } else {
            downloadButton.setClickable(false);
            downloadButton.setAlpha(0.3f);
        }
        if (canMove) {
            moveButton.setClickable(true);
            moveButton.setAlpha(1.0f);
        } else {
            moveButton.setClickable(false);
            moveButton.setAlpha(0.3f);
        }
        if (canDelete) {
            deleteButton.setClickable(true);
            deleteButton.setAlpha(1.0f);
        } else {
            deleteButton.setClickable(false);
            deleteButton.setAlpha(0.3f);
        }
        if (canRename) {
            renameButton.setClickable(true);
            renameButton.setAlpha(1.0f);
        } else {
            renameButton.setClickable(false);
            renameButton.setAlpha(0.3f);
        }
    }

    /**
     * Pops the whole back stack inclusively (flag 1) before replacing, so each tab switch starts
     * from an empty stack. The replace itself is not added to the back stack, so pressing back on
     * a tab root reaches the exit logic in onBackPressed.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        manager.popBackStack(null, 1);
        transaction.setCustomAnimations(R.anim.tab_fragment_enter, R.anim.tab_fragment_exit,
                R.anim.tab_fragment_pop_enter, R.anim.tab_fragment_pop_exit);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The fragment registered through onResult gets the press first and consumes it by returning
     * true. Otherwise a non-empty back stack is popped. On an empty stack, the first press sets
     * exitPending, shows a toast and schedules exitTask on backTimer after 2000 ms. A press while
     * exitPending is set clears MyApplication.initialized and finishes, so the next launch runs
     * autoLogin.
     */
    @Override
    public void onBackPressed() {
        DebugLog.log("mBackFragment", "" + backFragment);
        if (backFragment == null || !backFragment.onBackPressed()) {
            if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (exitPending) {
                    MyApplication.initialized = false;
                    finish();
                } else {
                    exitPending = true;
                    Toast.makeText(this, getString(R.string.press_back_again_to_exit),
                            Toast.LENGTH_SHORT).show();
                    exitTask = new ResetFlagTask(this);
                    backTimer.schedule(exitTask, 2000);
                }
            } else {
                this.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onResult(BaseFragment fragment) {
        // Only the most recently reported fragment is kept, and it is the one asked first on back.
        backFragment = fragment;
    }


    @Override
    public void switchBar(int type) {
        switch (type) {
            case -1:
                hideAll();
                break;
            case 0:
                showFileList();
                break;
            case 1:
                showLoading();
                break;
            default:
                showFileList();
                break;
        }
    }

    /**
     * Starts one upload request per entry in TaskQueue.pendingTasks, all carrying the same batch
     * value. For example, three pending files give three requests with identical batch times.
     * Before each request, existing UploadDb rows for that local path are deleted, so a file that
     * is sent again keeps a single record. The new row starts with progress "0" and isUpload
     * "yes", and UploadCallback receives that same row object and path.
     */
    public void uploadFiles() {
        String currentTime = CommonUtils.getCurrentDateTime();
        DebugLog.log("currentTime", currentTime);
        isUploading = true;
        try {
            uploadDao = DatabaseHelper.getInstance(MainActivity.this)
                    .getUploadDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < TaskQueue.pendingTasks.size(); i++) {
            // one request per file, each with the batch's fields
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("cookie", MyApplication.token);
            DebugLog.log("destination", "workspace://SpacesStore/"
                    + destinationId);
            params.addBodyParameter("destination", "workspace://SpacesStore/"
                    + destinationId);
            params.addBodyParameter("batch", currentTime);
            params.addBodyParameter("file", new File(
                    ((LocalFile) TaskQueue.pendingTasks.get(i)).file.getPath()));
            DebugLog.log("file" + i, ((LocalFile) TaskQueue.pendingTasks.get(i)).file.getPath() + "");
            final String path = ((LocalFile) TaskQueue.pendingTasks.get(i)).file.getPath();
            try {
                List<UploadDb> oldUploads = uploadDao.queryBuilder().where()
                        .eq("localPath", path).query();
                uploadDao.delete(oldUploads);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            UploadDb upload = new UploadDb();
            HttpHandler handler = DbankApi.uploadFile(params,
                    new UploadCallback(MainActivity.this, upload, path));
            uploadHandlers.put(path, handler);
            upload.localPath = ((LocalFile) TaskQueue.pendingTasks.get(i)).file.getPath();
            upload.name = ((LocalFile) TaskQueue.pendingTasks.get(i)).file.getName();
            upload.size = ((LocalFile) TaskQueue.pendingTasks.get(i)).file.length();
            upload.localPath = path;
            upload.isUpload = "yes";
            upload.progress = "0";
            upload.startTime = currentTime;
            try {
                uploadDao.create(upload);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one JSON notice of the form {"docCount": n, "files": [{"name", "nodeRef", "parent",
     * "type": "document"}, ...]}. Only rows whose isUpload is "no" are written into files. If
     * building the JSON throws, postMessage is still called, with whatever the params hold by
     * then.
     */
    void sendUploadMessage(ArrayList list) {
        RequestParams requestParams = new RequestParams("UTF-8");
        try {
            JSONStringer postData = new JSONStringer();
            int count = list.size();
            postData.object();
            postData.key("docCount").value(count);
            postData.key("files");
            postData.array();
            for (int i = 0; i < count; i++) {
                if (((UploadDb) list.get(i)).isUpload
                        .equals("no")) {
                    postData.object();
                    postData.key("name").value(
                            ((UploadDb) list.get(i)).name);
                    postData.key("nodeRef").value(
                            ((UploadDb) list.get(i)).nodeRef);
                    postData.key("parent").value(
                            ((UploadDb) list.get(i)).parent);
                    postData.key("type").value("document");
                    postData.endObject();
                }
            }
            postData.endArray();
            postData.endObject();
            requestParams.setBodyEntity(new org.apache.http.entity.StringEntity(postData
                    .toString(), "UTF-8"));
            DebugLog.log("sendUploadMsg", postData.toString());
            requestParams.addHeader("Content-Type", "application/json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DbankApi.postMessage(requestParams,
                new LogCallback(MainActivity.this));
    }

    /**
     * The progress dialog is shown before any check, so each path ends either with a message to
     * messageHandler or with a login request handled by UserInfoCallback. Credentials come from
     * the "login" preferences, and the stored password is AES-decrypted with the aes_key string
     * resource.
     */
    public void autoLogin() {
        progressDialog = new Myprocess(MainActivity.this,
                getString(R.string.auto_login_progress));
        progressDialog.show();
        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
            Message msg = Message.obtain();
            msg.what = 500;
            msg.obj = getString(R.string.network_unavailable);
            messageHandler.sendMessage(msg);
        } else {
            SharedPreferences loginPrefs = getSharedPreferences("login",
                    MODE_PRIVATE);
            String username = loginPrefs.getString("user", null);
            String pwd = loginPrefs.getString("psw", null);
            try {
                pwd = AesUtil.decrypt(getString(R.string.aes_key),
                        pwd);
            } catch (Exception e) {
                e.printStackTrace();
                pwd = null; // unreadable: the login form asks for it, as when nothing is saved
            }
            if (username != null && pwd != null) {
                RequestParams params = new RequestParams("UTF-8");
                params.addBodyParameter("user[email]", username);
                params.addBodyParameter("user[pw]", pwd);
                UserInfoCallback loginCallback = new UserInfoCallback(
                        MainActivity.this);
                // Attaches MyApplication.cookieStore to the shared httpUtils before login, so
                // requests made through it share that store's cookies.
                DbankApi.httpUtils.configCookieStore(MyApplication.cookieStore);
                DbankApi.login(params, loginCallback);
            } else {
                // nothing saved to sign in with: back to the login form
                Message msg = Message.obtain();
                msg.what = 500;
                msg.obj = getString(R.string.login_password_empty);
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Cancelling backTimer discards a pending exitTask, and unregistering receiver pairs with the
     * registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        backTimer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Listener for Tencent share results, built with this activity.
     */
    IUiListener tencentListener = new QqShareListener(this);

    /**
     * Static nested class that holds the activity passed in, rather than an implicit outer
     * reference. Delete and rename results dismiss progressDialog, so it must exist before those
     * broadcasts arrive. On success they re-broadcast "notify". "upload", "share" and "down" call
     * the matching activity method, and "msg_success" hides the message badge.
     */
    public static class MyReceiver extends BroadcastReceiver {
        final MainActivity activity;

        public MyReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("delete")) {
                activity.progressDialog.dismiss();
                // A missing "success" extra defaults to false and is reported as a failed delete.
                if (intent.getBooleanExtra("success", false)) {
                    LocalBroadcastManager.getInstance(
                            activity).sendBroadcast(
                            new Intent().setAction("notify"));
                    Toast.makeText(activity,
                            activity.getString(R.string.delete_succeeded),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            activity.getString(R.string.delete_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals("rename")) {
                activity.progressDialog.dismiss();
                if (intent.getBooleanExtra("success", false)) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent().setAction("notify"));
                    Toast.makeText(activity,
                            activity.getString(R.string.rename_succeeded),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            activity.getString(R.string.rename_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals("upload")) {
                activity.uploadFiles();
            } else if (intent.getAction().equals("share")) {
                activity.shareFiles();
            } else if (intent.getAction().equals("down")) {
                activity.downloadSelected();
            } else if (intent.getAction().equals("msg_success")) {
                activity.msgBadge.setVisibility(View.GONE);
            } else if (intent.getAction().equals("relogin")) {
            }
        }
    }
}
