/*
 * Builds and sends registration and SMS verification requests, then passes the server's reply to
 * an OnRegisterResultListener. register and verify each wrap the caller's data in a new provider
 * copy that shares the listener, and hand that copy to a task. The static request methods read the
 * copy's account and password to build an encoded form body for AppUtil.postForm. handleResult
 * turns the reply text into exactly one success or failure callback.
 */
package com.core;

import com.core.listener.OnRegisterResultListener;
import com.news.util.AppUtil;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册逻辑：邮箱或手机号注册、请求手机验证码。请求为 UTF-8 表单 POST，
 * 服务器返回 JSON {"status":0,"message":"..."}，status 为 0 表示成功，message 交给监听器。
 */
public class RegisterLogicProvider {

	private final OnRegisterResultListener listener;
	private final String account;
	private final String password;

	public RegisterLogicProvider(OnRegisterResultListener listener) {
		// Providers made here carry no account or password. They only hold the listener for the
		// per-call copies that register and verify create.
		this(listener, null, null);
	}

	/** 每次调用各用一个带自己账号、密码的提供类，同一提供类上的并发调用互不干扰 */
	private RegisterLogicProvider(OnRegisterResultListener listener, String account, String password) {
		this.listener = listener;
		this.account = account;
		this.password = password;
	}

	public OnRegisterResultListener getOnRegisterResultListener() {
		return listener;
	}

	/** 注册，account 含 "@" 时按邮箱注册，否则按手机号注册 */
	public void register(String account, String password) {
		new RegisterTask(new RegisterLogicProvider(listener, account, password)).execute();
	}

	/** 为手机号请求验证码，width/height 原样传给服务器 */
	public void verify(String mobile, int width, int height) {
		new VerifyTask(new RegisterLogicProvider(listener, mobile, null)).execute(new Integer[] { width, height });
	}

	public static String requestRegistration(RegisterLogicProvider provider) throws IOException {
		boolean email = provider.account.indexOf('@') >= 0;
		return AppUtil.postForm(RegisterParam.REGISTER_URL, "action=" + (email ? RegisterParam.ACTION_EMAIL : RegisterParam.ACTION_MOBILE)
				+ (email ? "&email=" : "&mobile=") + URLEncoder.encode(provider.account, "UTF-8")
				+ "&password=" + URLEncoder.encode(provider.password, "UTF-8"));
	}

	public static String requestVerification(RegisterLogicProvider provider, int width, int height) throws IOException {
		return AppUtil.postForm(RegisterParam.REGISTER_VERIFICATION_URL, "action=" + RegisterParam.ACTION_VERIFICATION_CODE
				+ "&mobile=" + URLEncoder.encode(provider.account, "UTF-8") + "&width=" + width + "&height=" + height);
	}

	/** 解析服务器回复；无法解析的回复按失败处理，message 为原文 */
	public static void handleResult(RegisterLogicProvider provider, String result, boolean verification) {
		OnRegisterResultListener listener = provider.listener;
		// With no listener, the reply is simply dropped.
		if (listener == null) {
			return;
		}
		boolean ok = false;
		String msg = result;
		try {
			JSONObject json = new JSONObject(result);
			// A missing status becomes -1 and counts as failure, so only an explicit 0 succeeds. A
			// missing message gives an empty string.
			ok = json.optInt("status", -1) == 0;
			msg = json.optString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (verification) {
			if (ok) {
				listener.verificationSuccess(msg);
			} else {
				listener.verificationFail(msg);
			}
		} else {
			if (ok) {
				listener.registerSuccess(msg);
			} else {
				listener.registerFail(msg);
			}
		}
	}
}
