/*
 * Plays a video from a URI or a verified local cache file onto a TextureView through a
 * MediaPlayer, and exposes playback to a MediaController. Preparation begins only once both a URI
 * and a SurfaceTexture exist; openPlayer is called both when a video is opened and when the
 * surface becomes available, so whichever arrives second triggers it. currentState records what
 * the player is actually doing, while targetState records what callers asked for, so a start,
 * pause or seek requested during preparation is applied in the prepared callback. The listener
 * fields update this state first and then forward to the caller's listeners. Playback stays muted
 * unless setVolume(true) is called.
 */
package com.ab.ads.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;

import app.device.DownloadHelper;
import app.device.FileHasher;
import app.display.Logger;
import app.oaid.impl.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class ABTextureVideoView extends TextureView implements MediaController.MediaPlayerControl {

    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    public Uri videoUri;
    public Map<String, String> headers;
    public int surfaceWidth;
    public int surfaceHeight;
    public MediaController mediaController;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener infoListener;
    /**
     * Set by the buffering listener and reset to 0 each time openPlayer creates a player.
     */
    public int bufferPercentage;
    /**
     * Seek target in milliseconds, held until the player reaches a playback state; 0 means no seek
     * is pending.
     */
    public int seekWhenPrepared;
    public boolean canPauseFlag;
    public boolean canSeekBackwardFlag;
    public boolean canSeekForwardFlag;
    /**
     * 0 means no session yet; once the first player's id is stored, later players are given the
     * same id.
     */
    public int audioSessionId;

    /**
     * targetState can run ahead of currentState, for example PLAYING while the player is still
     * PREPARING.
     */
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;

    /**
     * STATE_ERROR (-1) is declared further down with the error listener.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    public MediaPlayer mediaPlayer = null;
    public SurfaceTexture surfaceTexture;

    public Context context;

    /**
     * Defaults to false, so start() plays silently until setVolume(true) is called.
     */
    public boolean volumeOn = false;

    /**
     * The view is made focusable so that onKeyDown receives media keys. The surface listener is
     * registered here so that openPlayer runs as soon as a texture exists.
     */
    public ABTextureVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        this.context = getContext();
        setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * Unlike resetPlayer, this stops before releasing and always clears targetState. With no
     * player it does nothing, audio focus included.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            ((AudioManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, "")))
                    .abandonAudioFocus(null);
        }
    }

    /**
     * Stores the URI and drops any pending seek. openPlayer does nothing until the surface texture
     * exists. requestLayout lets onMeasure run again once the new video's size is known.
     */
    public void openVideo(Uri uri, Map<String, String> map) {
        this.videoUri = uri;
        this.headers = null;
        this.seekWhenPrepared = 0;
        openPlayer();
        requestLayout();
        invalidate();
    }

    /**
     * 打开视频文件，支持缓存功能
     *
     * @param url 视频文件地址，不能为空
     * @param md5 视频文件MD5校验码
     */
    public void openCachedVideo(String url, String md5, Context context) {
        File localFile;
        // With no MD5 the cache is skipped entirely: no file is looked up and no download is
        // started, so the URL is streamed.
        if (!TextUtils.isEmpty(md5)) {
            boolean md5Match = false;
            boolean isDownloading;
            if (!TextUtils.isEmpty(url)) {
                isDownloading = false;
                try {
                    String fileName = FileHasher.getStringMd5(url);
                    isDownloading = DownloadHelper.isDownloading(context, url);
                    // The cache file is named by the MD5 of the URL inside the external cache
                    // directory. If that directory is unavailable, the exception lands in the
                    // catch and the URL is streamed instead.
                    localFile = new File(context.getExternalCacheDir().getAbsolutePath()
                            + StringDecoder.decode(new byte[]{}, "") + StringDecoder.decode(new byte[]{}, "") + fileName);
                    // A file that is still being downloaded is not used, since it may be partial.
                    if (localFile.exists() && !isDownloading) {
                        String localFileMd5 = FileHasher.getFileMd5(localFile);
                        // 校验失败时不使用本地缓存
                        if (localFileMd5 == null || !localFileMd5.equalsIgnoreCase(md5)) {
                            // The throw sends a hash mismatch into the catch below, which nulls
                            // localFile, so the remote URL plays.
                            throw new NullPointerException();
                        }
                        md5Match = true;
                    } else {
                        localFile = null;
                    }
                } catch (Exception exception) {
                    Logger.logErrorTrace(exception.getMessage(), true);
                    localFile = null;
                }
            } else {
                localFile = null;
                isDownloading = false;
            }
            // A download starts whenever the cache did not verify and none is already running, for
            // example a missing file or a hash mismatch. Failures here are only logged and do not
            // stop playback.
            if (!md5Match && !isDownloading) {
                try {
                    DownloadHelper.startDownload(url, context);
                } catch (Exception exception) {
                    Logger.logErrorTrace(exception.getMessage(), true);
                }
            }
        } else {
            localFile = null;
        }
        // With no verified file, the original URL is parsed and streamed; otherwise the local file
        // is played by file URI.
        if (localFile == null) {
            openVideo(Uri.parse(url), null);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        } else {
            openVideo(Uri.fromFile(localFile), null);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        }
    }

    @Override
    public boolean canPause() {
        return canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackwardFlag;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForwardFlag;
    }

    /**
     * openPlayer passes false so that a pending play request survives the reopen. Surface
     * destruction passes true so that nothing restarts on its own. Audio focus is abandoned only
     * when a player existed.
     */
    public final void resetPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            ((AudioManager) context.getSystemService(StringDecoder.decode(new byte[]{}, "")))
                    .abandonAudioFocus(null);
        }
    }

    /**
     * Requires both the URI and the texture; either listener path may call this first, and the
     * early return makes the other call the one that proceeds.
     */
    public final void openPlayer() {
        if (videoUri != null && surfaceTexture != null) {
            // Any previous player is released first, keeping targetState, so reopening does not
            // leak a player.
            resetPlayer(false);
            ((AudioManager) context.getSystemService(StringDecoder.decode(new byte[]{}, "")))
                    .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            try {
                mediaPlayer = new MediaPlayer();
                getContext();
                // Reusing the stored session id keeps one audio session across player instances;
                // the first player donates its id.
                if (audioSessionId != 0) {
                    mediaPlayer.setAudioSessionId(audioSessionId);
                } else {
                    audioSessionId = mediaPlayer.getAudioSessionId();
                }
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnInfoListener(internalInfoListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                // Buffer progress is reset here because it belongs to the previous source.
                bufferPercentage = 0;
                mediaPlayer.setDataSource(context, videoUri, headers);
                mediaPlayer.setSurface(new Surface(surfaceTexture));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // Preparation is asynchronous; internalPreparedListener moves the state to
                // PREPARED and applies any pending start or seek.
                mediaPlayer.prepareAsync();
                currentState = STATE_PREPARING;
                attachMediaController();
            } catch (IOException exception) {
                String message = StringDecoder.decode(new byte[]{}, "") + videoUri;
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IllegalArgumentException exception2) {
                String message = StringDecoder.decode(new byte[]{}, "") + videoUri;
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * The controller anchors to the parent view when there is one, otherwise to this view. It
     * stays disabled while preparing, until onPrepared enables it.
     */
    public final void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, and only while a player
     * exists.
     */
    public final boolean isInPlaybackState() {
        return mediaPlayer != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ABTextureVideoView.class.getName();
    }

    /**
     * When no session exists yet, a temporary player is created just to allocate an id and then
     * released; openPlayer later reuses that id.
     */
    @Override
    public int getAudioSessionId() {
        if (audioSessionId == 0) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            audioSessionId = mediaPlayer.getAudioSessionId();
            mediaPlayer.release();
        }
        return audioSessionId;
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns -1 outside a playback state, while getCurrentPosition returns 0 in the same case.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // False for back, volume, menu and call keys; those always fall through to super so the
        // system still handles them.
        boolean isSystemCode = keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isSystemCode && mediaController != null) {
            // Play/pause and the headset hook toggle playback. Media play only starts and
            // stop/pause only pauses; each of these consumes the key.
            if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!mediaPlayer.isPlaying()) {
                        start();
                        mediaController.hide();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                        mediaController.show();
                    }
                    return true;
                }
            } else {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            // Any other key only toggles the controller's visibility and is still passed on to
            // super.
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the video's aspect ratio within the measure specs. Example with both specs EXACTLY: a
     * 1080x1920 box and a 1920x1080 video give 1920*1920 = 3686400 against 1080*1080 = 1166400.
     * The first is larger, so the height becomes 1080*1080/1920 = 607 (integer division),
     * measuring 1080x607. Before the video size is known, both dimensions are 0 and getDefaultSize
     * decides.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int defaultHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                defaultWidth = widthSize;
                defaultHeight = heightSize;
                if (videoWidth * heightSize < widthSize * videoHeight) {
                    defaultWidth = videoWidth * heightSize / videoHeight;
                } else if (videoWidth * heightSize > widthSize * videoHeight) {
                    defaultHeight = videoHeight * widthSize / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                defaultWidth = widthSize;
                defaultHeight = videoHeight * widthSize / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && defaultHeight > heightSize) {
                    defaultHeight = heightSize;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                defaultHeight = heightSize;
                defaultWidth = videoWidth * heightSize / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && defaultWidth > widthSize) {
                    defaultWidth = widthSize;
                }
            } else {
                defaultWidth = videoWidth;
                defaultHeight = videoHeight;
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > heightSize) {
                    defaultWidth = videoWidth * heightSize / videoHeight;
                    defaultHeight = heightSize;
                }
                if (widthMode == MeasureSpec.AT_MOST && defaultWidth > widthSize) {
                    defaultWidth = widthSize;
                    defaultHeight = videoHeight * widthSize / videoWidth;
                }
            }
        }
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    /**
     * Toggles the controller during playback; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }

    /**
     * targetState becomes PAUSED even when nothing is playing, so a pause issued before
     * preparation stops onPrepared from auto-starting.
     */
    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Before preparation the position is queued in seekWhenPrepared; onPrepared replays it through
     * this method, which clears the queued value.
     */
    @Override
    public void seekTo(int positionMs) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(positionMs);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = positionMs;
        }
    }

    /**
     * The old controller is hidden before being replaced, so it does not stay on screen detached
     * from this view.
     */
    public void setMediaController(MediaController mediaController) {
        if (this.mediaController != null) {
            this.mediaController.hide();
        }
        this.mediaController = mediaController;
        attachMediaController();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    /**
     * Goes through setVideoURI to openVideo; it does not use the cache.
     */
    public void setVideoPath(String uri) {
        setVideoURI(Uri.parse(uri));
    }

    public void setVideoURI(Uri uri) {
        openVideo(uri, null);
    }

    /**
     * 设置播放声音
     *
     * @param volumeOn true 有声音
     */
    public void setVolume(boolean volumeOn) {
        // The volume is applied immediately only while playing; otherwise it is stored and applied
        // by the next start().
        this.volumeOn = volumeOn;
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            if (volumeOn) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        }
    }

    @Override
    public void start() {
        // The volume is reapplied on every start, because each new player begins at its own
        // default volume.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            if (volumeOn) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
            currentState = STATE_PLAYING;
        }
        // Set even when not yet prepared, so onPrepared or a matching surface resize starts
        // playback later.
        targetState = STATE_PLAYING;
    }

    /**
     * 视频宽度
     */
    public int videoWidth = 0;
    /**
     * 视频高度
     */
    public int videoHeight = 0;

    /**
     * 视频尺寸变化监听器
     */
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + videoWidth + StringDecoder.decode(new byte[]{}, "") + videoHeight, true);

                surfaceWidth = videoWidth;
                surfaceHeight = videoHeight;
                if ((surfaceWidth != videoWidth) && (surfaceHeight != videoHeight)) {
                    requestLayout();
                }
                requestLayout();
            }
        }
    };

    /**
     * 视频准备完成监听器
     */
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            currentState = STATE_PREPARED;
            canSeekBackwardFlag = true;
            canSeekForwardFlag = true;
            canPauseFlag = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(ABTextureVideoView.this.mediaPlayer);
            }

            if (mediaController != null) {
                mediaController.setEnabled(true);
            }

            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();

            // The position is captured before seekTo clears the field; it is used below to decide
            // whether to show the controller.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            if (videoWidth != 0 && videoHeight != 0) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + videoWidth + StringDecoder.decode(new byte[]{}, "") + videoHeight, true);

                int videoWidth = ABTextureVideoView.this.videoWidth;
                int videoHeight = ABTextureVideoView.this.videoHeight;
                surfaceWidth = videoWidth;
                surfaceHeight = videoHeight;

                if ((surfaceWidth != videoWidth) && (surfaceHeight != videoHeight)) {
                    requestLayout();
                }

                // After a requested start, the controller is shown with its default timeout. When
                // paused at a nonzero position, show(0) keeps it visible until it is hidden.
                if ((surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                    if (targetState == STATE_PLAYING) {
                        start();
                        if (mediaController != null) {
                            mediaController.show();
                        }
                    } else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
                        if (mediaController != null) {
                            mediaController.show(0);
                        }
                    }
                }
            } else {
                // Without a video size, for example audio-only media, a requested start still
                // happens, just with no controller handling.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    /**
     * 视频播放完成监听器
     */
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // PLAYBACK_COMPLETED still counts as a playback state, so start() can replay from the
            // end position without reopening.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * 视频播放信息监听器
     */
    public MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // Forwards to the caller and always reports the info as handled.
            if (infoListener != null) {
                infoListener.onInfo(mediaPlayer, what, extra);
            }
            return true;
        }
    };

    /**
     * Excluded by isInPlaybackState, so every control call is ignored until a new video is opened.
     */
    private static final int STATE_ERROR = -1;

    /**
     * 视频播放错误监听器
     */
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Logger.logVerbose(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + what + StringDecoder.decode(new byte[]{}, "") + extra, false);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (errorListener != null) {
                errorListener.onError(ABTextureVideoView.this.mediaPlayer, what, extra);
            }
            return true;
        }
    };

    /**
     * 视频播放缓冲加载监听器
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // Percent of the content buffered, reported by MediaPlayer and returned by
            // getBufferPercentage while a player exists.
            bufferPercentage = percent;
        }
    };

    /**
     * 服务于播放器的 SurfaceTextureListener
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Supplies the surface that openPlayer waits for; a URI set earlier starts preparing
            // now.
            surfaceTexture = texture;
            openPlayer();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // The surface is cleared first so that a later openPlayer call does nothing until a
            // new texture arrives. The player is reset with targetState cleared.
            surfaceTexture = null;
            if (mediaController != null) {
                mediaController.hide();
            }
            resetPlayer(true);
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // Resumes only when a player exists, play was requested, and the new size equals the
            // video size. Any pending seek is replayed first.
            surfaceWidth = width;
            surfaceHeight = height;
            boolean isTargetPlaying = (targetState == STATE_PLAYING);
            boolean isSurfaceRecreated = (videoWidth == width && videoHeight == height);
            if (mediaPlayer != null && isTargetPlaying && isSurfaceRecreated) {
                int seekToPosition = seekWhenPrepared;
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }

                start();
            }
        }

        // No per-frame work is done.
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {

        }
    };
}
