package com.umeng.fb;

/** Stand-in for the Umeng feedback SDK's NotificationType, written from its callers. */
public enum NotificationType {
	AlertDialog, NotificationBar
}
