package com.news.util.book;

import android.widget.TextView;

 final class ProgressRunnable
    implements Runnable
{

    private ProgressRunnable(AudioPlayer audioplayer1)
    {
        player = audioplayer1;
    }

    ProgressRunnable(AudioPlayer audioplayer1, byte ignored)
    {
        this(audioplayer1);
    }

    public final void run()
    {
        if(!player.released)
        {
            player.seekBar.setProgress((100 * player.getCurrentPosition()) / (1 + player.getDuration()) + 1);
            TextView textview = player.positionView;
            textview.setText(AudioPlayer.formatTime(player.getCurrentPosition()));
            player.seekBar.removeCallbacks(this);
            player.seekBar.postDelayed(this, 1000L);
        }
    }

    final AudioPlayer player;
}
