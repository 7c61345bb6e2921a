/*
 * Holds one comment: its time, user and text, all plain strings that stay null until set.
 */
package com.news.model;

public final class NameInfo {
	
	private String time;
	private String user;
	private String comment;
	
	public final String getTime() {
		return time;
	}
	public final void setTime(String time) {
		this.time = time;
	}
	public final String getUser() {
		return user;
	}
	public final void setUser(String user) {
		this.user = user;
	}
	public final String getComment() {
		return comment;
	}
	public final void setComment(String comment) {
		this.comment = comment;
	}
	
}
