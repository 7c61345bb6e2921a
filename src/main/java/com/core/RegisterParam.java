/*
 * Constants for account registration: two endpoint addresses and three action names, one each for
 * email signup, mobile signup and mobile verification codes.
 */
package com.core;

public class RegisterParam {

	// 注册
	public static final String REGISTER_URL = "http://register.example/app/api/mobile_register_no_validcode.ashx";
	// 注册验证码
	public static final String REGISTER_VERIFICATION_URL = "http://register.example/app/api/mobile_register_random_image.aspx";

	// 邮箱注册
	public static final String ACTION_EMAIL = "register_by_email";
	// 手机注册
	public static final String ACTION_MOBILE = "register_by_mobile";
	// 手机验证码
	public static final String ACTION_VERIFICATION_CODE = "register_valid_mobile";
}
