/*
 * Plays a local video in a GL view, runs each decoded frame through a filter, and records the
 * filtered picture plus the file's own audio into a new MP4. initViews makes this fragment the
 * renderer's listener, so onSurfaceCreated, onDrawFrame and onSurfaceDestroyed run on the GL
 * thread while clicks and lifecycle calls run on the main thread. Pressing play starts playback
 * and recording together. onDrawFrame times the filter, posts the cost to the FPS label and hands
 * its output texture to videoEncoder once onPrepared has set it. Playback completion, the back
 * button or onDestroy stops the muxer, and the save button asks the media scanner to index the
 * file.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.Constant;
import com.aliyun.ai.viapi.util.MiscUtil;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaAudioFileEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import unnamed.EglUtils;
import unnamed.VideoFilter;
import unnamed.VideoRenderer;

/**
 * 视频动效页面
 */
public class VideoSegmentFragment extends Fragment implements View.OnClickListener,
    VideoRenderer.Listener {

  private static final String TAG = VideoSegmentFragment.class.getSimpleName();

  /**
   * Target of the current or last recording; set back to null when startRecording fails, which
   * keeps the save button hidden after playback.
   */
  private File outputFile;
  private GLImageView glSurface;
  private ImageView thumbnailView;
  private ImageView playButton;
  private ImageView backButton;
  private ImageView saveButton;
  private TextView fpsText;
  private ImageView debugButton;

  private String videoFilePath;
  private VideoRenderer videoRenderer;
  private VideoFilter filter;


  private MediaMuxerWrapper muxerWrapper;
  /**
   * Volatile because it is written on the GL thread in onPrepared and on the main thread in
   * stopRecording, and read on the GL thread in onDrawFrame; null means no frames are fed to the
   * encoder.
   */
  private volatile MediaVideoEncoder videoEncoder;
  /**
   * One listener is shared by the video and audio encoders, and only the video encoder is acted
   * on.
   */
  private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
    @Override
    public void onPrepared(final MediaEncoder mediaEncoder) {
      if (mediaEncoder instanceof MediaVideoEncoder) {
        // Runs on the GL thread so eglGetCurrentContext() returns the renderer's context, letting
        // the encoder share its textures. videoEncoder is published only after the context is set,
        // so onDrawFrame never feeds an encoder that lacks one.
        glSurface.queueEvent(new Runnable() {
          @Override
          public void run() {
            MediaVideoEncoder encoder = (MediaVideoEncoder) mediaEncoder;
            encoder.setEglContext(EGL14.eglGetCurrentContext());
            videoEncoder = encoder;
          }
        });
      }
    }

    @Override
    public void onStopped(MediaEncoder encoder) {
      // do nothing
    }
  };

  /**
   * The path goes into the arguments under "videoFilePath" and is read back in onCreateView, so it
   * survives the fragment being recreated.
   */
  public static VideoSegmentFragment newInstance(String videoFilePath) {
    VideoSegmentFragment fragment = new VideoSegmentFragment();
    Bundle bundle = new Bundle();
    bundle.putString("videoFilePath", videoFilePath);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Needs videoFilePath, so it must run after onCreateView; it creates the renderer and filter
   * that the lifecycle methods below null-check.
   */
  private void initViews(View view) {
    // 那块gl surface
    glSurface = view.findViewById(R.id.gl_surface);
    glSurface.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
    // Keeps GL resources (filter textures) alive across pause, so onSurfaceCreated need not re-run
    // after every resume.
    glSurface.setPreserveEGLContextOnPause(true);

    thumbnailView = view.findViewById(R.id.iv_thumbnail);
    thumbnailView.setVisibility(View.VISIBLE);
    // 展示下缩略图
    Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoFilePath,
        MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    thumbnailView.setImageBitmap(bmThumbnail);

    playButton = view.findViewById(R.id.btn_play);
    playButton.setVisibility(View.VISIBLE);
    playButton.setImageResource(R.mipmap.img_playback_play);

    backButton = view.findViewById(R.id.iv_back);
    fpsText = view.findViewById(R.id.tv_fps_text);
    debugButton = view.findViewById(R.id.iv_show_debug);

    playButton.setOnClickListener(this);
    saveButton = view.findViewById(R.id.btn_save);
    saveButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    debugButton.setOnClickListener(this);

    // 播放相关的
    videoRenderer = new VideoRenderer(videoFilePath, false, glSurface, this);
    glSurface.setViewRenderer(videoRenderer);

    // 人像特效
    filter = new VideoFilter();

    videoRenderer.setOnMediaEventListener(new VideoRenderer.OnMediaEventListener() {
      @Override
      public void onPlaybackComplete() {
        // Playback callbacks are posted to the main handler because they touch views and
        // muxerWrapper, which the click handlers also use.
        ThreadExecutor.getMainHandler().post(() -> {
          stopRecording();
          // The save button appears only if startRecording succeeded and left outputFile set.
          if (outputFile != null) {
            saveButton.setVisibility(View.VISIBLE);
          }
        });
      }

      @Override
      public void onError(String error) {
        ThreadExecutor.getMainHandler().post(() -> {
          Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show();
        });
      }

      @Override
      public void onPlaybackStart() {
      }
    });
  }


  private void setDebugVisibility(int visibility) {
    fpsText.setVisibility(visibility);
  }


  /**
   * Format arguments, in order: video width, video height, frames per second truncated to an int,
   * and filter cost in milliseconds.
   */
  private void updateFpsText(long costTime) {
    fpsText.setText(
        String.format(getString(R.string.video_segment_fps),
            videoRenderer.getVideoWidth(), videoRenderer.getVideoHeight(),
            (int) videoRenderer.getFps(),
            costTime));
  }

  /**
   * Passes identity matrices for both transforms, so the texture is encoded as it stands.
   */
  private void feedEncodedFrame(int texId) {
    if (videoEncoder != null) {
      MediaVideoEncoder encoder = videoEncoder;
      encoder.frameAvailableSoon(texId, EglUtils.IDENTITY_MATRIX,
          EglUtils.IDENTITY_MATRIX);
    }
  }

  /**
   * Called on the GL thread for every frame; the isAdded check stops text updates from being
   * posted once the fragment is detached.
   */
  private void reportFrameTime(long costTime) {
    if (isAdded()) {
      ThreadExecutor.getMainHandler().post(() -> {
        updateFpsText(costTime);
      });
    }
  }

  /**
   * Names the file from the current date and deletes any file already at that name. Both encoders
   * take muxerWrapper in their constructors; the video encoder reaches this fragment only later,
   * through onPrepared.
   */
  private void startRecording() {
    try {
      String fileName = "viapi_" + MiscUtil.getCurrentDate() + ".mp4";
      outputFile = new File(Constant.VIDEO_FILE_PATH, fileName);
      if (outputFile != null && outputFile.exists()) {
        outputFile.delete();
      }
      muxerWrapper = new MediaMuxerWrapper(outputFile.getAbsolutePath());

      // for video capturing
      new MediaVideoEncoder(muxerWrapper, encoderListener,
          videoRenderer.getVideoWidth(),
          videoRenderer.getVideoHeight());
      // for audio capturing
      new MediaAudioFileEncoder(muxerWrapper, encoderListener, videoFilePath);
      // prepare comes before startRecording.
      muxerWrapper.prepare();
      muxerWrapper.startRecording();
    } catch (final IOException e) {
      Log.e(TAG, "startRecording:", e);
      // Nothing is recorded, so nothing is offered for saving.
      muxerWrapper = null;
      outputFile = null;
      Toast.makeText(requireActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Clears videoEncoder before stopping the muxer so onDrawFrame stops feeding frames. Because
   * muxerWrapper is then nulled, a second call, such as completion followed by onDestroy, does
   * nothing.
   */
  private void stopRecording() {
    if (muxerWrapper != null) {
      videoEncoder = null;
      muxerWrapper.stopRecording();
      muxerWrapper = null;
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      stopRecording();

      requireActivity().getSupportFragmentManager().popBackStack();
    } else if (id == R.id.btn_play) {
      // 0.2秒后移除
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          thumbnailView.setVisibility(View.GONE);
          saveButton.setVisibility(View.GONE);
          playButton.setVisibility(View.GONE);
        }
      }, 200);
      // Each press starts playback and a new recording file.
      videoRenderer.play();
      startRecording();
    } else if (id == R.id.btn_save) {
      // 发送广播，通知图库更新
      requireActivity()
          .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
      Toast.makeText(requireActivity(), R.string.save_video_success, Toast.LENGTH_LONG).show();
      saveButton.setVisibility(View.GONE);
      // Delayed so the toast is seen before the page closes, unless the user has left it by then.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (isAdded()) {
            requireActivity().getSupportFragmentManager().popBackStack();
          }
        }
      }, 2000);
    } else if (id == R.id.iv_show_debug) {
      // The toggle target is computed now and applied 500 ms later, so it reflects the visibility
      // at the moment of the click.
      int visibility = fpsText.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE;
      ThreadExecutor.runOnUiPostDelayed(() -> setDebugVisibility(visibility), 500);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both settings apply to the hosting activity's window and are not undone when this fragment
    // leaves.
    ScreenUtils.setFullScreen(requireActivity());
    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getArguments is expected to be non-null because instances come from newInstance.
    videoFilePath = getArguments().getString("videoFilePath");

    return inflater.inflate(R.layout.fragment_local_video_human_segment, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Leaving by the system back key ends the recording as the back button does.
    stopRecording();
    // The renderer and filter are created in initViews, so they are null if the view was never
    // created.
    if (videoRenderer != null) {
      videoRenderer.release();
    }
    if (filter != null) {
      filter.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwarded so that GL rendering pauses and resumes with the fragment.
    if (videoRenderer != null) {
      videoRenderer.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (videoRenderer != null) {
      videoRenderer.onResume();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews(view);
  }


  /**
   * 开始渲染
   */
  @Override
  public void onSurfaceCreated() {
    // Runs on the GL thread, so the filter's GL resources are created and released with the
    // surface rather than the fragment.
    filter.initGl();
  }

  /**
   * 结束渲染
   */
  @Override
  public void onSurfaceDestroyed() {
    filter.releaseGl();
  }

  @Override
  public int onDrawFrame(int texId, int texWidth, int texHeight, float[] mvpMatrix, float[] texMatrix, float[] iMat,
      int rotationAngle) {
    // The measured time covers only processTexture and renderTexture, not the encoder hand-off.
    long s = System.currentTimeMillis();
    int processTexId = filter.processTexture(texId, texWidth, texHeight);
    int texId0 = filter
        .renderTexture(processTexId, texWidth, texHeight, texMatrix, iMat, mvpMatrix, rotationAngle);
    reportFrameTime(System.currentTimeMillis() - s);

    // Only a positive id from renderTexture is encoded; zero or less means it produced no output.
    if (texId0 > 0) {
      feedEncodedFrame(texId0);
    }

    // Fallback order: if renderTexture returns 0 but processTexture returns 5, texture 5 is drawn;
    // if both return 0, the decoder's texId is drawn unchanged.
    if (texId0 > 0) {
      return texId0;
    } else if (processTexId > 0) {
      return processTexId;
    } else {
      return texId;
    }
  }

  /**
   * Viewport changes need no handling here.
   */
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
  }

}
