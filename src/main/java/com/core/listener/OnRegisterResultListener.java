/*
 * Callback contract that reports when registration and verification start, succeed or fail, with a
 * message.
 */
package com.core.listener;

public interface OnRegisterResultListener {
	void registerBegin();

	void registerSuccess(String msg);

	void registerFail(String msg);

	void verificationBegin();

	void verificationSuccess(String msg);

	void verificationFail(String msg);

}
