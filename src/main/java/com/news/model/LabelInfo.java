/*
 * Holds a screen name together with a token and a token secret. All three are plain strings with
 * getters and setters and no validation.
 */
package com.news.model;

public final class LabelInfo {

	private String screenName;
	private String token;
	private String tokenSecret;

	public final String getScreenName() {
		return screenName;
	}

	public final void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getTokenSecret() {
		return tokenSecret;
	}

	public final void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

}
