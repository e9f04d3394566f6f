/*
 * Holds app-wide state in public static fields that any class can read or write: the login session
 * (token, cookies, ticket), profile and quota values, binding and admin flags, and the IWXAPI
 * handle. onCreate records the running Application as the singleton and creates and registers that
 * API.
 */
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
		// Before onCreate runs, this builds and caches a plain instance, which onCreate later
		// replaces.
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
	 * These fields stay null or false until other code fills them in.
	 */
	public static CookieStore cookieStore = null;

	public static String usedSize = null;
	public static String homeFolderId = null;
	public static String ticket = null;
	public static String quota = null;
	public static String loginUserName = null;
	public static String displayName = null;
	public static String email = null;
	public static String boundMail = null;
	public static String boundMobile = null;

	/**
	 * 是否绑定了邮箱
	 */
	public static boolean isMailBound = false;

	/**
	 * 是否绑定了手机
	 */
	public static boolean isMobileBound = false;

	/**
	 * 是否租户管理员
	 */
	public static boolean isTenantAdmin = false;

	/**
	 * 微信接口
	 */
	public static IWXAPI wxApi;
	
	
	@Override
	public void onCreate() {
		// Set first, so getInstance returns the system-created Application from here on.
		instance = this;
		// 微信认证
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The API object must exist before registerApp is called on it.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		super.onCreate();
	}
}
