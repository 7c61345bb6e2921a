/*
 * Wraps a MediaPlayer together with an inflated control view made of a play check box, a seek bar
 * and position and duration labels. Construction takes a file or an asset descriptor as the
 * source, prepares it synchronously and shows the duration. The check box, seek bar and completion
 * listeners read the shared paused and released flags and the source fields to choose between
 * resuming and reloading. A runnable posted on the seek bar refreshes the position each second
 * until pause, stop, release or completion removes it.
 */
package com.news.util.book;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import com.quavivik.news.R;

public final class AudioPlayer extends MediaPlayer
{

    //在该类中将MediaPlayer进行封装，指定MediaPlayer的数据源有两种选择：文件和流
    public AudioPlayer(Context context, AssetFileDescriptor assetfiledescriptor)
    {
        progressUpdater = new ProgressRunnable(this);
        // The source is stored before initView runs, because initView picks between file and
        // descriptor by testing file for null.
        assetFd = assetfiledescriptor;
        this.context = context;
        initView();
    }

    //在该类中将MediaPlayer进行封装，指定MediaPlayer的数据源有两种选择：文件和流
    public AudioPlayer(Context context, File audioFile)
    {
        progressUpdater = new ProgressRunnable(this);
        file = audioFile;
        this.context = context;
        initView();
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds: 75000 ms gives 75 s, then 1 min 15
     * s, then "01:15". Minutes are not capped, so 6000000 ms yields "100:00".
     */
    static String formatTime(int millis)
    {
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String minutesPrefix = "";
        if(minutes < 10)
            minutesPrefix = minutesPrefix + "0";
        String time = minutesPrefix + minutes + ":";
        if(seconds < 10)
            time = time + "0";
        return time + seconds;
    }

    private void initView()
    {
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_audio_player, null);
        seekBar = (SeekBar)rootView.findViewById(R.id.seekBar);
        durationView = (TextView)rootView.findViewById(R.id.duration);
        positionView = (TextView)rootView.findViewById(R.id.position);
        checkBox = (CheckBox)rootView.findViewById(R.id.check);
        checkBox.setOnCheckedChangeListener(new PlayCheckListener(this));
        try
        {
            if(file != null)
                setDataSource(file.getCanonicalPath());
            else 
            	//应用于播放本地的流,该种情况适用于应用中从assets提取声音
            	setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
            
            setLooping(false);
            // The synchronous prepare has to finish before getDuration is read. If setting the
            // source or preparing throws IOException, the duration label keeps its layout text.
            prepare();
            durationView.setText(formatTime(getDuration()));
            Log.i("getDuration()", (new StringBuilder(String.valueOf(getDuration()))).toString());
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        handler = new ProgressHandler(this);
    }

    public final void setCheckedState(boolean checked)
    {
        checkBox.setChecked(checked);
    }

    public final boolean isPaused() {
        return paused;
    }

    public final View getView(){
        return rootView;
    }
    public void pause()
    {
        // Setting paused makes the check box and seek bar listeners resume with start instead of
        // resetting and reloading the source.
        paused = true;
        seekBar.removeCallbacks(progressUpdater);
        super.pause();
        return;
    }

    public void release()
    {
        seekBar.removeCallbacks(progressUpdater);
        // The flag keeps a still-queued ProgressRunnable from querying a released player.
        released = true;
        super.release();
    }
    //开始更新进度后再开始播放
    public void start()
    {
        seekBar.post(progressUpdater);
        // Clearing both flags re-enables ProgressRunnable and tells the listeners that the player
        // is no longer paused.
        paused = false;
        released = false;
        super.start();
    }

    public void stop(){
        seekBar.removeCallbacks(progressUpdater);
        super.stop();
    }

    boolean released;
    boolean paused;
    SeekBar seekBar;
    TextView positionView;
    private TextView durationView;
    CheckBox checkBox;
    AssetFileDescriptor assetFd;
    Handler handler;
    private View rootView;
    private Context context;
    final Runnable progressUpdater;
    File file;
}
