/*
 * Plays a processed video and shows the frame counts and timings passed in through intent extras.
 * The video is played from the videoViewBottomPath extra. A self-reposting Handler message (what
 * == 1) drives the time label and SeekBar once a second. The prepared listener, the play button
 * and the SeekBar listener each start it again, and it stops reposting itself once the video is
 * not playing. Both the return button and the Back key finish with RESULT_OK.
 */
package com.aliyun.ai.viapi.activty;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.util.LogUtils;

import unnamed.BitmapUtils;

/**
 * 视频播放页面
 */
public class VideoViewShowActivity extends AppCompatActivity {

    //第一步 声明
    private VideoView videoView;
    private ImageView playButton;
    private SeekBar seekBar;
    //记录视频运行时长
    private TextView runtimeText;
    //视频总帧数
    private TextView frameNumberText;
    //算法总耗时
    private TextView totalTimeText;
    //算法处理平均耗时
    private TextView advText;
    //返回按钮
    private LinearLayout returnLayout;

    /**
     * Created during field initialization on the main thread, so it runs on the main looper. arg1
     * carries the total duration and arg2 the position, both in milliseconds and sampled when the
     * message was posted, so the display lags by up to one second.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //总时长
                int duration = msg.arg1;
                int currentPosition = msg.arg2;
                runtimeText.setText(BitmapUtils.formatDuration(currentPosition)+" / "+BitmapUtils.formatDuration(duration));
                // Setting the max to the duration in milliseconds makes SeekBar progress equal a
                // playback position, which the seek listener relies on.
                seekBar.setMax(duration);
                // This programmatic change also fires onProgressChanged with fromUser false, which
                // clears and reposts a what == 1 message of its own.
                seekBar.setProgress(currentPosition);
                Message message = Message.obtain();

                message.arg1 = videoView.getDuration();
                message.arg2 = videoView.getCurrentPosition();
                message.what = 1;
                // The loop ends here when playback is paused or finished; only another event
                // listed above restarts it.
                if (videoView.isPlaying()) {
                    progressHandler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    private String url,bottomUrl;
    private String videoPath, bottomPath;
    private String bitmapNumber;
    private String lastProcessResult;
    private String inum;

    private void initViews() {

        // 第二步，findViewById
        videoView = findViewById(R.id.video_view_id);
        playButton = findViewById(R.id.video_play_id);
        seekBar = findViewById(R.id.seek_bar_id);
        runtimeText = findViewById(R.id.video_runtime);
        frameNumberText = findViewById(R.id.tvFrameNumber);
        totalTimeText = findViewById(R.id.tvTotalTime);
        advText = findViewById(R.id.tvAdv);

        returnLayout = findViewById(R.id.llReturn);

        //返回事件监听
        returnLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller the same way as the Back key in onKeyDown.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
    private void initPlayback() {

        Intent intent = this.getIntent();
        // Missing extras give null strings, and string concatenation then shows them as "null" in
        // the labels below.
        bitmapNumber = intent.getStringExtra("bitmapNumber");
        lastProcessResult = intent.getStringExtra("myLastProcessResult");
        videoPath = intent.getStringExtra("videoViewPath");
        bottomPath =intent.getStringExtra("videoViewBottomPath");
        inum =intent.getStringExtra("inum");


        //将视频路径拼接为文件地址
        url = "file://" + videoPath;
        bottomUrl="file://"+ bottomPath;
        LogUtils.i("url地址"+url);
        LogUtils.i("url地址"+bottomUrl);
        //视频总帧数显示
        frameNumberText.setText("视频总帧数:"+bitmapNumber+"  算法处理帧数:"+inum);
     //算法总耗时显示
        totalTimeText.setText("算法总耗时："+lastProcessResult+"ms");
      //算法处理点平均耗时
        if (!TextUtils.isEmpty(inum) && Integer.parseInt(inum) > 0 && !TextUtils.isEmpty(lastProcessResult)) {
            int average = Integer.parseInt(lastProcessResult)/ (Integer.parseInt(inum));
            advText.setText("平均时间："+String.valueOf(average)+"ms");
        } else {
            advText.setText("平均时间：");
        }

        //将源视频地址转换为Uri
        Uri uri = Uri.parse(url);

        //播放的视频使用bottomUrl
        Uri uriBottomUrl =Uri.parse(bottomUrl);
        //设置视频路径
        videoView.setVideoURI(uriBottomUrl);
        videoView.start();

        //第三步，设置点击监听事件
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    //暂停视频
                    videoView.pause();
                    //changing showing pic;
                    playButton.setImageResource(R.mipmap.img_playback_play);
                } else {
                    //点击播放，移除
                    progressHandler.removeMessages(1);
                    //播放视频
                    videoView.start();
                    playButton.setImageResource(R.mipmap.img_playback_pause);
                    Message message = Message.obtain();
                    message.arg1 = videoView.getDuration();
                    message.arg2 = videoView.getCurrentPosition();
                    message.what = 1;
                    progressHandler.sendMessageDelayed(message,1000);
                }
            }
        });

        //视频可以播放时的调用事件
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Message message = Message.obtain();
                //获取视频总时长
                message.arg1 = videoView.getDuration();
                //获取视频当前播放位置的长短
                message.arg2 = videoView.getCurrentPosition();
                message.what = 1;
                // First start of the update loop, once the duration is known.
                progressHandler.sendMessageDelayed(message, 1000);
            }
        });

        //拖动或拉伸播放进度条添加监听事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the handler's own setProgress calls. It seeks only
                // when fromUser is true, but always clears and reposts the update message.
                progressHandler.removeMessages(1);
                if (fromUser) {

                    // Progress is in milliseconds because the max was set to the duration.
                    videoView.seekTo(progress);
                }

                Message message = Message.obtain();
                message.arg1 = videoView.getDuration();
                message.arg2 = videoView.getCurrentPosition();
                message.what = 1;
                progressHandler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //播放完毕回调方法
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            //播放完毕，播放按钮显示为图片显示为播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the icon so the next tap takes the start branch, since isPlaying is false
                // after completion.
                playButton.setImageResource(R.mipmap.img_playback_play);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //第一步 使用xml文件绘制页面
        setContentView(R.layout.activity_video_view_show);
        initViews();
        initPlayback();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes Back (returns true) after setting RESULT_OK, so the result matches the return
        // button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_OK);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
