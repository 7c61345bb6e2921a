/*
 * Handles code 0, which SeekListener sends on every seek bar change, by scheduling the position
 * updater one second later. Other codes are ignored.
 */
package com.news.util.book;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{

    ProgressHandler(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            player.seekBar.postDelayed(player.progressUpdater, 1000L);
            break;
        }
    }

    final AudioPlayer player;
}
