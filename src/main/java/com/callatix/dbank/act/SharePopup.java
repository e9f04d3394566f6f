/*
 * Bottom popup that shares a link to the current item through WeChat chat, WeChat Moments, SMS,
 * email, QQ or Qzone. The constructor builds the view, makes this object the click listener of all
 * six buttons, and dims the host window. SharePopupDismissListener undoes the dimming when the
 * popup closes. Each click reads MainActivity's static shareName and shortName at that moment, so
 * both must be set before the user taps a button.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.UrlCollection;

import java.util.ArrayList;

public class SharePopup extends PopupWindow implements OnClickListener{
	
	/**
	 * Host activity that supplies the screen width, strings, resources, the tencent client and its
	 * listener. Its window is the one dimmed while the popup shows.
	 */
	final MainActivity activity;
	private View contentView;
	private LinearLayout shareWechat,shareMoments,shareSms,shareMail,shareQq,shareQzone;
	/**
	 * Only compared with null before the WeChat webpage URL is set.
	 */
	String shareTag="";
	private MyApplication app;
	public SharePopup(MainActivity activity) {
		this.activity=activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

		// Inflated with a null parent, so the layout root's own size attributes are not applied;
		// the popup size is set explicitly below instead.
		contentView=inflater.inflate(R.layout.share_popupwindow, null);
		app=MyApplication.getInstance();
		shareWechat=(LinearLayout)contentView.findViewById(R.id.share_wechat);
		shareMoments=(LinearLayout)contentView.findViewById(R.id.share_moments);
		shareSms=(LinearLayout)contentView.findViewById(R.id.share_sms);
		shareMail=(LinearLayout)contentView.findViewById(R.id.share_mail);
		shareQq=(LinearLayout)contentView.findViewById(R.id.share_qq); 
		shareQzone=(LinearLayout)contentView.findViewById(R.id.share_qzone); 
		
		shareWechat.setOnClickListener(this);
		shareMoments.setOnClickListener(this);
		shareSms.setOnClickListener(this);
		shareMail.setOnClickListener(this);
		shareQq.setOnClickListener(this);
		shareQzone.setOnClickListener(this);
		
		this.setContentView(contentView);
		// Full screen width taken from activity.screenWidth, and a fixed height of 260dp converted
		// to pixels by CommonUtils.dip2px.
		this.setWidth(activity.screenWidth);
		this.setHeight(CommonUtils.dip2px(activity, 260));
		DebugLog.log("h", "h   "+this.getHeight());
		DebugLog.log("w", "w   "+this.getWidth());
		// Focusable plus outside-touchable lets a touch outside the popup or the Back key close
		// it, which fires the dismiss listener.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.update();
		// A transparent background drawable is set because PopupWindow relies on having a
		// background to close on outside touches on older platforms.
		ColorDrawable background=new ColorDrawable(0x00);
		this.setBackgroundDrawable(background);
		this.setAnimationStyle(R.style.AnimBottom);
		// Dims the whole activity window to half opacity while the popup is up. Every path that
		// closes the popup goes through the dismiss listener, which sets it back to 1; otherwise
		// the window would stay dim.
		setBackgroundAlpha(0.5f);
		DebugLog.log("SharePopwindow", "SharePopwindow");
		this.setOnDismissListener(new SharePopupDismissListener(this,activity));
	}
	
	/** 
	  * 设置窗口透明度 
	  * @param bgAlpha 
	  */  
	public void setBackgroundAlpha(float bgAlpha){  
	      // The alpha is changed on a copy of the window's LayoutParams and only takes effect once
	      // it is written back with setAttributes.
	      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();   
	      lp.alpha = bgAlpha;  
	      activity.getWindow().setAttributes(lp);  
    } 

	
	@Override
	public void onClick(final View view) {
		
		String shareName=MainActivity.shareName;
		// Brackets are removed before the link is built, e.g. "[ab12]" becomes "ab12", giving the
		// link baseUrl + "/p/ab12" that every share target uses.
		String shortName=MainActivity.shortName.replace("[", "").replace("]", "");
		
		switch (view.getId()) {
		case R.id.share_wechat:
			// If WeChat is not installed, nothing is sent and only the share_error toast appears.
			if(MyApplication.wxApi.isWXAppInstalled()){
				WXWebpageObject webpageObj = new WXWebpageObject();
		        
		        if (shareTag != null) {
		            webpageObj.webpageUrl = UrlCollection.baseUrl+"/p/"+shortName.toString();
		        }
		        
		        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
		        WXMediaMessage msg = new WXMediaMessage(webpageObj);
		        String title=activity.getString(R.string.share_title);
		        msg.title = title;
		        // The text joins the name and the link with a full-width full stop, e.g. "Report"
		        // + "。" + link. SMS and mail use the same format.
		        String description=shareName+"。"+UrlCollection.baseUrl+"/p/"+shortName.toString();
		        msg.description = description;
		        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share);
		        msg.thumbData = CommonUtils.bmpToByteArray(thumb, true);
		        // 构造一个Req
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransactionId("webpage"); // transaction字段用于唯一标识一个请求
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到聊天界面
		        
		        // 调用api接口发送数据到微信
		        MyApplication.wxApi.sendReq(req);
			}
			else{
				Toast.makeText(activity, activity.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_moments:
			if(app!=null){
				Log.i("===", "---");
			}
			if(MyApplication.wxApi.isWXAppInstalled()){
				// 朋友圈需要较新版本的微信
				if(MyApplication.wxApi.getWXAppSupportAPI()>=0x21020001){
					WXWebpageObject webpageObj = new WXWebpageObject();
			        
			        if (shareTag != null) {
			            webpageObj.webpageUrl = UrlCollection.baseUrl+"/p/"+shortName.toString();
			        }
			        
			        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
			        WXMediaMessage msg = new WXMediaMessage(webpageObj);
			        String title=activity.getString(R.string.share_title);
			        msg.title = title;
			        String description=shareName+"。"+UrlCollection.baseUrl+"/p/"+shortName.toString();
			        msg.description = description;
			        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share);
			        msg.thumbData = CommonUtils.bmpToByteArray(thumb, true);
			        // 构造一个Req
			        SendMessageToWX.Req req = new SendMessageToWX.Req();
			        req.transaction = buildTransactionId("webpage"); // transaction字段用于唯一标识一个请求
			        req.message = msg;
			        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到朋友圈
			        
			        // 调用api接口发送数据到微信
			        MyApplication.wxApi.sendReq(req);
			     }
			    else {
			    	Toast.makeText(activity, activity.getString(R.string.share_moments_error), Toast.LENGTH_SHORT).show();
				}
			}
			else{
				Toast.makeText(activity, activity.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_sms:
			// setType below clears the smsto: data set here, so the intent is resolved by its MIME
			// type, with the text carried in the sms_body extra.
			Uri smsToUri = Uri.parse("smsto:");    
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);    
			String sms=shareName+"。"+UrlCollection.baseUrl+"/p/"+shortName.toString();
			sendIntent.putExtra("sms_body", sms);    
			sendIntent.setType("vnd.android-dir/mms-sms");    
			// startActivity throws when no app handles the intent; the catch turns that into the
			// share_error_sms toast instead of a crash.
			try {
				activity.startActivity(sendIntent);
			} catch (Exception e) {
				Toast.makeText(activity, activity.getString(R.string.share_error_sms), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_mail:
			try {
				// SENDTO with a bare mailto: leaves the recipient for the user to fill in. The
				// subject comes from share_subject and the body uses the same name-plus-link text.
				// A missing mail app is caught and shown as share_error1.
				Intent intent=new Intent("android.intent.action.SENDTO");
				intent.setData(Uri.parse("mailto:"));
				String subject=activity.getString(R.string.share_subject);
				String mail=shareName+"。"+UrlCollection.baseUrl+"/p/"+shortName.toString();
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, mail);
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity, activity.getString(R.string.share_error1), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_qq:
			// The QQ parameters go as a Bundle to activity.tencent, and the outcome is reported to
			// activity.tencentListener, not to this class. The title here is share_subject, not
			// the share_title used for WeChat.
			final Bundle qqParams = new Bundle();
			qqParams.putInt("req_type", 1);
			String shareTitle=activity.getString(R.string.share_subject);
			qqParams.putString("title", shareTitle);// 标题
			qqParams.putString("targetUrl", UrlCollection.baseUrl+"/p/"+shortName.toString()); // 分享消息被好友点击后的跳转URL
			qqParams.putString("summary", shareName);// 摘要
			activity.tencent.shareToQQ(activity,qqParams, activity.tencentListener);
			break;
		case R.id.share_qzone:
			final Bundle qzoneParams = new Bundle();
			qzoneParams.putInt("req_type", 0);
			qzoneParams.putString("title", activity.getString(R.string.share_subject));// 标题
			qzoneParams.putString("summary", shareName);// 摘要
			qzoneParams.putString("targetUrl", UrlCollection.baseUrl+"/p/"+shortName.toString()); // 分享消息被好友点击后的跳转URL
			// Qzone takes a list of image URLs; here it holds one fixed logo image.
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add("http://www.sharehost.example/images/cloud_logo2.png");
			qzoneParams.putStringArrayList("imageUrl", imageList);
			activity.tencent.shareToQzone(activity,qzoneParams, activity.tencentListener);
			break;

		default:
			break;
		}
		
	}

	/**
	 * Returns the type followed by the current time in milliseconds, e.g. "webpage" at 12345 gives
	 * "webpage12345". A null type gives just the digits. Two calls within the same millisecond
	 * return the same id.
	 */
	private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
            type + System.currentTimeMillis();
    }
	
}
