/*
 * Once the player reports that it is prepared, schedules the position updater to run on the seek
 * bar one second later.
 */
package com.news.util.book;

import android.media.MediaPlayer;

 final class PreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{

    PreparedListener(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }

    public final void onPrepared(MediaPlayer mediaplayer)
    {
        player.seekBar.postDelayed(player.progressUpdater, 1000L);
    }

    final AudioPlayer player;
}
