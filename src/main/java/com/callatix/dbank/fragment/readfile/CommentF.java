/*
 * Builds a comment screen for MainActivity.currentItem. onCreateView fills the header views, picks
 * a cover image from the folder remark, the image thumbnail or an icon for the extension, attaches
 * the comment list adapter and then calls loadComments. Tapping send trims the input and refuses
 * it with a toast when it is empty. Otherwise it shows a progress dialog and posts docId and
 * comment through DbankApi.createComment. CommentCallback, CommentListCallback and
 * CommentImageCallback each receive this fragment to handle their results.
 */
package com.callatix.dbank.fragment.readfile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.SimpleItemAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.FileIconMap;
import com.callatix.dbank.utiles.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows the details and comments of MainActivity.currentItem and posts new comments for it.
 * currentItem must be set before the view is created.
 */
public class CommentF extends BaseFileFragment implements View.OnClickListener {

    /**
     * List handed to SimpleItemAdapter in onCreateView; it starts empty.
     */
    ArrayList comments = new ArrayList();
    EditText commentInput;
    SimpleItemAdapter commentAdapter;
    ListView commentList;
    ImageView coverImage;
    private Button sendButton;
    private ImageButton backButton;
    private TextView sizeText;

    /**
     * Messages posted to this handler go to a CommentMessageHandler that holds this fragment.
     */
    Handler handler = new Handler(new CommentMessageHandler(this));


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

        View root = inflater.inflate(R.layout.comment_list, null);
        commentInput = (EditText) root.findViewById(R.id.comment_input);
        sendButton = (Button) root.findViewById(R.id.commitButton);
        commentList = (ListView) root.findViewById(R.id.lv_comment);
        coverImage = (ImageView) root.findViewById(R.id.image);
        sizeText = (TextView) root.findViewById(R.id.item_size);

        // The extension comes from fileId, which is also shown as the name. It decides between
        // loading a picture and using a fixed icon.
        String extension = CommonUtils.getFileExtension(MainActivity.currentItem.fileId);

        // A folder's icon depends on remark: "from" and "to" each pick their own icon, and any
        // other value gets the plain folder. Folders also hide the size text.
        if (MainActivity.currentItem.isDirectory) {
            if (MainActivity.currentItem.remark.equals("from")) {
                coverImage.setImageResource(R.drawable.folder_open);
            }
            else if (MainActivity.currentItem.remark.equals("to")) {
                coverImage.setImageResource(R.drawable.folder_share);
            }
            else {
                coverImage.setImageResource(R.drawable.folder);
            }
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(CommonUtils.formatFileSize(MainActivity.currentItem.size));
            // Image files load their picture from thumbnailPath when it is set. Other files get a
            // fixed icon chosen by extension.
            if (CommonUtils.isImageFile(extension)) {
                if (MainActivity.currentItem.thumbnailPath != null) {
                    // If loadBitmap returns a bitmap it is shown at once. On null nothing is set
                    // here, and CommentImageCallback is passed for the later result. Images
                    // without a thumbnailPath keep the layout's default picture.
                    Bitmap bitmap = ImageLoader.getInstance(hostActivity).loadBitmap(MainActivity.currentItem.thumbnailPath, null, new CommentImageCallback(this));
                    if (bitmap != null) {
                        coverImage.setImageBitmap(bitmap);
                    }
                }
            } else {
                coverImage.setImageResource(FileIconMap.getFileIconRes(extension));
            }
        }

        TextView nameText=(TextView) root.findViewById(R.id.item_name);
        nameText.setText(MainActivity.currentItem.fileId);
        TextView ownerText=(TextView)root.findViewById(R.id.item_date);
        ownerText.setText(MainActivity.currentItem.owner);
        TextView descriptionText=(TextView)root.findViewById(R.id.item_describe);
        // The ids and the values they show differ: item_date shows owner and item_describe shows
        // fileUrl.
        descriptionText.setText(MainActivity.currentItem.fileUrl);

        commentAdapter = new SimpleItemAdapter(getActivity(), comments);
        commentList.setAdapter(commentAdapter);

        sendButton.setOnClickListener(this);
        backButton = (ImageButton) root.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        DebugLog.log("docId", MainActivity.currentItem.fileName);
        // loadComments shows its own progress dialog, so the view is returned while the request is
        // still pending.
        loadComments();
        sendToMain(-1);
        return root;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;

            case R.id.commitButton:

                // Because of the trim, input that is only spaces counts as empty and is refused
                // before any request is made.
                String comment = commentInput.getText().toString().trim();

                if (comment.length() < 1) {
                    showToastCanCancel(getString(R.string.empty_comment));
                } else {
                    showPdDialog(getString(R.string.committing_comment));
                    // The body is encoded as UTF-8, so comments outside ASCII go out as they were
                    // typed.
                    RequestParams requestParams = new RequestParams("UTF-8");
                    DebugLog.log("docId", MainActivity.currentItem.fileName);
                    DebugLog.log("comment", "评论测试");
                    // docId is currentItem.fileName, the same key loadComments uses to fetch the
                    // comments.
                    requestParams.addBodyParameter("docId", MainActivity.currentItem.fileName);
                    requestParams.addBodyParameter("comment", comment);
                    // CommentCallback, holding this fragment, gets the result of the post.
                    DbankApi.createComment(new CommentCallback(this), requestParams);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a loading dialog and requests the comments for currentItem.fileName.
     * CommentListCallback receives the result.
     */
    final void loadComments() {
        showPdDialog(getString(R.string.loading_comment));
        DbankApi.getComments(new CommentListCallback(this), MainActivity.currentItem.fileName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name "Commentf" goes to MobclickAgent. onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart("Commentf");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Commentf");
    }
}
