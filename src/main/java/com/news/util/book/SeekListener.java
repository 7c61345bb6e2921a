/*
 * Links seek bar gestures to the player: touching pauses, dragging seeks to a percentage of the
 * duration, and releasing resumes or reloads the source and checks the play box.
 */
package com.news.util.book;

import android.os.Message;
import android.widget.SeekBar;

import java.io.IOException;

final class SeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    SeekListener(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        if(fromUser)
        {
            // Progress is a percentage from 0 to 100: 25 on a 200000 ms track seeks to 50000 ms
            // and shows "00:50".
            player.seekTo((progress * player.getDuration()) / 100);
            player.positionView.setText(AudioPlayer.formatTime(player.getCurrentPosition()));
        }
        Message message = new Message();
        message.what = 0;
        // Sent for every change, including those from ProgressRunnable, so that ProgressHandler
        // reschedules the updater.
        player.handler.sendMessage(message);
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        // pause sets paused, so onStopTrackingTouch normally takes the start branch.
        player.pause();
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        try
        {
            if(player.paused)
            {
                player.start();
            } else
            {
                if(!player.isPlaying() && (player.file != null || player.assetFd != null))
                {
                    player.reset();
                    if(player.file != null)
                        player.setDataSource(player.file.getCanonicalPath());
                    else
                        //应用于播放本地的流
                        //文件其实也是一种流！！！应用于播放本地的流
                        player.setDataSource(player.assetFd.getFileDescriptor(), player.assetFd.getStartOffset(), player.assetFd.getLength());
                    player.setLooping(false);
                    player.prepare();
                    player.start();
                    player.setOnPreparedListener(new PreparedListener(player));
                    player.setOnCompletionListener(new CompletionListener(player));
                }
            }
            // Keeps the play box in step with playback after a seek.
            player.checkBox.setChecked(true);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    final AudioPlayer player;
}
