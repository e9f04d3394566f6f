/*
 * Builds the account page from static values on MyApplication: the name, a two-character avatar on
 * a randomly picked color, the bound mobile or mail, and a usage bar parsed from the used and
 * quota strings. One onClick routes each tap. Storage lists the volumes StorageManager reports and
 * saves the pick through PersonPreferenceListener into the "config" preferences. The cache row
 * shows the folder size and hands the folder to CacheClearDialog. Other rows open the market page
 * or move to TransportF or AboutF. Logout blanks the saved credentials and opens LoginActivity.
 * Page start and end go to the analytics agent on resume and pause.
 */
package com.callatix.dbank.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.j256.ormlite.dao.Dao;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.NamedLink;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Account page: user info, storage usage bar, and entries for storage choice, cache cleanup,
 * rating, transfer list, the about page and logout.
 */
public class PersonF extends BaseFileFragment implements View.OnClickListener{

	/**
	 * Both hold megabytes once parsed; only their ratio is used, for the bar. They keep their
	 * values across view rebuilds of the same instance.
	 */
	private double totalSize = 0, usedSize = 0;
	
	private ProgressBar usageBar;
	
	private RelativeLayout rateLayout; 			// 评分布局
	private RelativeLayout infoLayout;			// 账户信息布局
	private RelativeLayout storageLayout;		// 存储设置布局
	private RelativeLayout cacheLayout; 		// 清除缓存布局
	private RelativeLayout transportLayout;		// 传输列表布局
	private Button logoutButton;				// 登出按钮
	private TextView avatarText, nameText, vipText , sizeText; 
	private SharedPreferences loginPreferences, configPreferences;
	/**
	 * Cleared and refilled on each tap of the storage row, one entry per volume; list order
	 * matches the dialog's item order.
	 */
	ArrayList<NamedLink> storageItems = new ArrayList();
	Dao dao;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_person, null);

		// "login" holds user and psw, which logout blanks; "config" holds localpath, read for the
		// storage dialog, and isLogin.
		loginPreferences = getActivity().getSharedPreferences("login",android.content.Context.MODE_PRIVATE);
		configPreferences = getActivity().getSharedPreferences("config",android.content.Context.MODE_PRIVATE);
		
		rateLayout = (RelativeLayout) view.findViewById(R.id.rate);
		infoLayout = (RelativeLayout) view.findViewById(R.id.account_info);
		storageLayout = (RelativeLayout) view.findViewById(R.id.storage_layout);
		cacheLayout = (RelativeLayout) view.findViewById(R.id.cache_layout);
		transportLayout = (RelativeLayout) view.findViewById(R.id.transport);
		logoutButton = (Button) view.findViewById(R.id.logout_button);
		
		avatarText = (TextView) view.findViewById(R.id.user_avatar_text);
		nameText = (TextView) view.findViewById(R.id.user_name_text);
		vipText = (TextView) view.findViewById(R.id.user_vip_text);
		
		nameText.setText(MyApplication.displayName);
		
		// A name of two or more characters shows its last two, so "abcd" gives "cd"; a
		// one-character name shows whole.
		if ( MyApplication.displayName.length()>1){
			avatarText.setText(MyApplication.displayName.substring(MyApplication.displayName.length()-2));
		}else{
			avatarText.setText(MyApplication.displayName);
		}
		
		// 改变头像背景颜色
		GradientDrawable drawable = (GradientDrawable)avatarText.getBackground();
		// Math.random()*7 lies in [0, 7), so the cast gives an index from 0 to 6, one per entry of
		// avatarColors. The color changes each time the view is built.
		drawable.setColor(activity.getResources().getColor(avatarColors[(int)(Math.random()*7)]));
		
		// A bound mobile wins over a bound mail; with neither bound, the text stays as the layout
		// set it.
		if (MyApplication.isMobileBound == true)
		{
			vipText.setText(MyApplication.boundMobile);
		}else {
			if (MyApplication.isMailBound)
				vipText.setText(MyApplication.boundMail);
		}
		
		cacheLayout.setOnClickListener(this);
		storageLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		transportLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		view.findViewById(R.id.person_about).setOnClickListener(this);
		
		sizeText = (TextView) view.findViewById(R.id.used_size_text);
		// Shows the raw strings, such as "1.5GB/10GB".
		sizeText.setText(MyApplication.usedSize + "/" + MyApplication.quota);
		// Drops the last two characters, the unit suffix, so "10GB" gives "10" and "1.5GB" gives
		// "1.5".
		String quotaValue = MyApplication.quota.substring( 0 , MyApplication.quota.length()-2);
		String usedValue = MyApplication.usedSize.substring( 0 , MyApplication.usedSize.length()-2);
		DebugLog.log("qu", quotaValue);
		DebugLog.log("current", usedValue );
		
		// 设置存储空间
		if (MyApplication.quota.endsWith("TB")) 
		{
			// Converts to megabytes: 2TB gives 2*1024*1024 = 2097152, 10GB gives 10240, and 500MB
			// stays 500. Any other suffix leaves totalSize at its earlier value, which is 0 on the
			// first build.
			totalSize = Double.parseDouble( quotaValue )*1024*1024;
		}
		if (MyApplication.quota.endsWith("GB")) 
		{
			totalSize = Double.parseDouble( quotaValue )*1024;
		}
		if (MyApplication.quota.endsWith("MB")) 
		{
			totalSize = Double.parseDouble( quotaValue );
		}
		
		//设置已使用空间
		if (MyApplication.usedSize.endsWith("TB")) 
		{
			// Same megabyte conversion as totalSize, and the same fallback for any other suffix.
			usedSize = Double.parseDouble( usedValue )*1024*1024;
		}
		if (MyApplication.usedSize.endsWith("GB")) 
		{
			usedSize = Double.parseDouble( usedValue )*1024;
		}
		if (MyApplication.usedSize.endsWith("MB"))
		{
			usedSize = Double.parseDouble( usedValue );
		}
		
		usageBar = (ProgressBar) view.findViewById(R.id.person_usage_bar);
		// Scaled to ten-thousandths, so 1.5GB of 10GB gives 10000*1536/10240 = 1500. With
		// totalSize 0, the division gives Infinity or NaN, and the cast turns these into
		// Integer.MAX_VALUE or 0.
		usageBar.setProgress( (int) (10000*usedSize / totalSize));
		DebugLog.log("(int) (10000*currentsize / qutoa)", (int) (10000*usedSize / totalSize)+"");
		
		//消息数据库
		try {
			dao=DatabaseHelper.getInstance(getActivity()).getMessageDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Sends 0, the value AboutF and TransportF send when they close, so the tab bar shows on
		// this page.
		sendToMain(0);
		return view;
	}
	
		/**
		 * PersonMessageHandler handles its messages on the looper of the thread that constructs
		 * the fragment.
		 */
		Handler handler = new Handler(new PersonMessageHandler(this));

	/**
	 * Seven colors; the random index at avatar setup assumes exactly this count.
	 */
	private int[] avatarColors = { R.color.avatar_blue, R.color.avatar_gold,
			R.color.avatar_green, R.color.avatar_lightgreen,
			R.color.avatar_pink, R.color.avatar_purple, R.color.avatar_red };

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.storage_layout:			// 存储设置
			StorageManager storageManager=(StorageManager)activity.getSystemService(Context.STORAGE_SERVICE);
			SharedPreferences.Editor configEditor = configPreferences.edit();

			 String[] paths;
			 try {
				 // Looked up and called by reflection. If any of the three caught exceptions is
				 // thrown, storageItems keeps what the previous tap left, and the dialog still
				 // opens with that list.
				 paths = (String[]) storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
 				storageItems.clear();
				 for (int i=0; i<paths.length; i++)
				 {
					 DebugLog.log(" paths[i]", paths[i]);
					 File folder = new File(paths[i]);
					 String freeSpace = CommonUtils.formatFileSize(folder.getFreeSpace());
					 // Leaves out paths reporting total space of 0 or 1; File returns 0 for a path
					 // that names no partition.
					 if(folder.getTotalSpace()>1)
					 {
						 NamedLink namedLink = new NamedLink();
						 namedLink.name = paths[i];
						 // name keeps the raw path for matching "localpath"; label holds the label
						 // shown in the dialog plus free space.
						 if  ( paths[i].equals( CommonUtils.getExternalStoragePath() ) )
						 {
							 namedLink.label = getString(R.string.inner_storage)+ freeSpace;
						 }else {
							 namedLink.label = getString(R.string.external_storage) + freeSpace;
						}
						 storageItems.add(namedLink);
					 }				 
				 }				 
			 } catch (IllegalAccessException e) {
				 e.printStackTrace();
			 } catch (InvocationTargetException e) {
				 e.printStackTrace();
			 } catch (NoSuchMethodException e) {
				 e.printStackTrace();
			 }
			 
			 // Stays 0, the first volume, when no entry's name equals the saved "localpath".
			 int select = 0;
			for (int i=0; i < storageItems.size(); i++)
			{
				if (configPreferences.getString("localpath", "").equals(storageItems.get(i).name))
					storageItems.get(i).checked = true;
			}
			 // Built in the same order as storageItems, so dialog index i refers to
			 // storageItems.get(i).
			 String[] listItems = new String[ storageItems.size()];
				for (int i=0; i<storageItems.size(); i++)
				{
					listItems[i] = storageItems.get(i).label;
					
					if (storageItems.get(i).checked)
					{
						select = i;
					}
				}

				 
			 new MaterialDialog.Builder(getActivity())
	   		.title(getString(R.string.select_disk))
	   		.items(listItems)
			.itemsCallbackSingleChoice(select ,new PersonPreferenceListener(this,configEditor))
			.alwaysCallSingleChoiceCallback() // a tap saves the choice; the one button only closes
			.positiveText(getString(R.string.cancel))
	   		.show();
			
			break;
		case R.id.cache_layout:
			// 清理缓存路径
			File cacheFile = new File( MainActivity.localPath+"/Boxpro/cache/");

			// The size is measured before the dialog opens, and is shown above the clear prompt.
			String cacheSize = CommonUtils.formatFileSize(CommonUtils.getFolderSize(cacheFile));
			new MaterialDialog.Builder(getActivity())
					.content(getString(R.string.cache_size) + cacheSize + "\n" + getString(R.string.clear_cache_dialog) )
					.contentColorRes(R.color.hint_color)
					.positiveText(getString(R.string.text_v1))
					.negativeText(getString(R.string.text_cancel))
					.callback(new CacheClearDialog(this, cacheFile)).show();
			break;
			
		case R.id.rate:			// 评分布局 (评分)
			try {
				// If no installed app handles the market link, startActivity throws, and the catch
				// shows a toast instead.
				Uri uri = Uri.parse("market://details?id="+ getActivity().getPackageName());
				Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
				goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goMarket);
			} catch (Exception e) {
				showToastCanCancel(getString(R.string.no_market));
			}
			break;
			
		case R.id.transport:
			// False makes TransportF open on its uploads page.
			MainActivity.showDownloads = false;
			replaceFragment(new TransportF(), true);
			break;

		case R.id.person_about:			// 关于
			replaceFragment(new AboutF(), true);
			break;
			
		case R.id.logout_button:			// 登出
			SharedPreferences.Editor editor = loginPreferences.edit();
			// On SharedPreferences, putString with null removes the key, so both saved credentials
			// are gone after commit.
			editor.putString("user", null);
			editor.putString("psw", null);
			editor.commit();
			
			SharedPreferences.Editor loginFlagEditor = configPreferences.edit(); 
			loginFlagEditor.putBoolean("isLogin", true);
			loginFlagEditor.commit();
			
			intent = new Intent(getActivity(), LoginActivity.class);
			// The login screen is started before finish, so back from it does not return to this
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Must pair with the onPageEnd call in onPause under the same page name.
		com.umeng.analytics.MobclickAgent.onPageStart("PersonF");

	}

	
	@Override
	public void onPause() {

		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("PersonF");

	}

}
