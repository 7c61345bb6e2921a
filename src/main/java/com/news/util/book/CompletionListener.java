/*
 * When playback ends, stops the position updates and unchecks the play box, which in turn makes
 * PlayCheckListener pause the player.
 */
package com.news.util.book;

import android.media.MediaPlayer;

final class CompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    CompletionListener(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        player.seekBar.removeCallbacks(player.progressUpdater);
        player.checkBox.setChecked(false);
    }

    final AudioPlayer player;
}
