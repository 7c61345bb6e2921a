/*
 * Makes the play check box act as play and pause. Checking resumes a paused player or, when the
 * player is idle and has a source, reloads and starts it; unchecking pauses it.
 */
package com.news.util.book;

import android.widget.CompoundButton;

import java.io.IOException;

final class PlayCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    PlayCheckListener(AudioPlayer audioplayer)
    {
        player = audioplayer;
    }
//暂停和播放的点击事件
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked) {
            try
            {
                if(player.paused)
                {
                    player.start();
                } else
                {
                    // After construction the player is prepared but neither playing nor paused, so
                    // the first check takes this branch and resets and re-prepares the source.
                    // Checking while playback is already running does nothing.
                    if(!player.isPlaying() && (player.file != null || player.assetFd != null))
                    {
                        player.reset();
                        if(player.file != null)
                            player.setDataSource(player.file.getCanonicalPath());
                        else
                            player.setDataSource(player.assetFd.getFileDescriptor(), player.assetFd.getStartOffset(), player.assetFd.getLength());
                        player.setLooping(false);
                        player.prepare();
                        player.start();
                        player.setOnPreparedListener(new PreparedListener(player));
                        player.setOnCompletionListener(new CompletionListener(player));
                    }
                }
            }
            catch(IOException ioexception)
            {
                // The failure is only logged, and the box stays checked.
                ioexception.printStackTrace();
            }
        }else
        player.pause();
    }

    final AudioPlayer player;
}
