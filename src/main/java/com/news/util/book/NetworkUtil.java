/*
 * Reports whether the active network is a connected Wi-Fi link, matching the type name "WIFI"
 * case-insensitively. A missing service, no active network or any exception gives false.
 */
package com.news.util.book;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil
{

	public static boolean isWifiConnected(Context context)
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm != null)
				{
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if(ni != null)
					if((ni.isConnected()) && (ni.getState() == NetworkInfo.State.CONNECTED) && (ni.getTypeName().equalsIgnoreCase("WIFI")))
						return true;
				}
		}
		catch(Exception exception)
		{
		}
		return false;
	}

	public NetworkUtil()
	{
	}
}
