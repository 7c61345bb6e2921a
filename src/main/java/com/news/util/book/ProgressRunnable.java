/*
 * Refreshes the seek bar and the position label once per second until the player is released.
 */
package com.news.util.book;

 final class ProgressRunnable
    implements Runnable
{

    ProgressRunnable(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }

    public final void run()
    {
        if(!player.released)
        {
            // Adding 1 to the duration avoids division by zero. For 30000 ms of 120000, 3000000 /
            // 120001 = 24, and the added 1 shows 25.
            player.seekBar.setProgress((100 * player.getCurrentPosition()) / (1 + player.getDuration()) + 1);
            player.positionView.setText(AudioPlayer.formatTime(player.getCurrentPosition()));
            // Removing pending copies before reposting keeps them from stacking up.
            player.seekBar.removeCallbacks(this);
            player.seekBar.postDelayed(this, 1000L);
        }
    }

    final AudioPlayer player;
}
