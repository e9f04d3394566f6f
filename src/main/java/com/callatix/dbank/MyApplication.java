package com.callatix.dbank;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.client.CookieStore;

/**
 * <p>
 * Title:MyApplication
 * </p>
 * <p>
 * Description:程序管理类
 * </p>
 * 
 */
public class MyApplication extends Application {
	
	/**
	 * 提供单例调用
	 */
	private static MyApplication instance;

	/**
	 * token
	 */
	public static String token = new String();
	
	/**
	 * 提供单例模式
	 * 
	 * @return
	 */
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 初始化应用数据
	 */
	public static boolean initialized = false;
	/**
	 * These static fields start as null or false and hold values only after other code assigns
	 * them.
	 */
	public static CookieStore httpClient = null;

	public static String userName = null;
	public static String userId = null;
	public static String accountName = null;
	public static String serverAddress = null;
	public static String deviceId = null;
	public static String appVersion = null;
	public static String tenantId = null;
	public static String language = null;
	public static String locale = null;

	/**
	 * 调试模式
	 */
	public static boolean debugMode = false;

	/**
	 * 是否登录
	 */
	public static boolean loggedIn = false;

	/**
	 * 网络服务
	 */
	public static boolean networkReady = false;

	/**
	 * 微信接口
	 */
	public static IWXAPI wxApi;
	
	
	/**
	 * wxApi is assigned before super.onCreate(), so any activity or service started after the
	 * application is created sees it set.
	 */
	@Override
	public void onCreate() {
		instance = this;
		// 微信认证
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The id given here must match the one passed to createWXAPI above, or the registered app
		// and the API instance refer to different apps.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		super.onCreate();
	}
}
