/*
 * A recorder and player widget built on LinearLayout: it records microphone audio to one local
 * file, plays back either that file or a remote audio address, and shows elapsed time, a round
 * progress bar and a blinking level indicator. Taps reach onClick, which routes them as follows:
 * start asks for the microphone permission and then begins recording and blinking; the recording
 * image stops recording; the pause button plays; the progress bar toggles playback; the re-record
 * button confirms and resets. Three java.util.Timer instances post empty messages every 20 ms or
 * 250 ms to Handlers, and those Handlers update the views and the shared fields duration,
 * playPosition and state. releaseResources tears down the player, recorder, timers and wake lock
 * and deletes the file; it runs on reset and when the view is detached.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.common.CompanyPrefs;
import app.base.log.MessageUtils;
import app.dialog.ConfirmDialog;
import app.permission.PermissionRequester;
import app.util.CommonUtils;
import app.util.StoragePaths;
import app.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * The widget is its own click listener and its own MediaPlayer prepared and completion listener,
 * so one instance handles taps and both player callbacks.
 */
@SuppressLint("InvalidWakeLockTag")
@SuppressWarnings({"unused", "WeakerAccess"})
public class RecordingWidget extends LinearLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    // Set from initView. requestRecordPermission casts it to Activity, so starting a recording
    // needs an Activity context.
    public Context context;

    // A new requester is created on each permission request. Results only reach it if the host
    // forwards them through onRequestPermissionsResult.
    public PermissionRequester permissionRequester;

    // Assigned in initView only when external storage is mounted, or later through setFilePath.
    // releaseResources deletes the file at this path.
    public String filePath;            // 音频文件路径
    // An empty value means playback uses the local file. A non-empty value means loadRecording
    // prepared the player from this address.
    public String audioPath = "";      // 远程音频地址
    public int mode = 1;               // 模式（1：可播放，其他：不可播放）
    // Long.MAX_VALUE acts as "no limit". recordHandler stops recording once duration reaches this
    // value, and resetRecording checks for this sentinel to pick its hint text.
    public long maxTime = Long.MAX_VALUE;      // 最大录制时间

    public TextView timeView;
    public TextView rerecordButton;   // 再录制按钮
    public TextView maxTimeView;   // 录制时间上限
    public ImageView startButton;      // 录制按钮
    public ImageView recordingImage;   // 录制图片
    public ImageView pauseButton;      // 停止录制按钮
    public ImageView playImage;        // 播放图片
    public TextView clickHint;         // 录制提示
    public LinearLayout controlLayout; // 播放控件布局
    public LinearLayout leftLayout;    // 左侧布局
    public LinearLayout rightLayout;   // 右侧布局
    public LinearLayout rootView;

    public View indicator11;           // 左侧第一列指示视图
    public View indicator12;           // 左侧第二列指示视图
    public View indicator13;           // 左侧第三列指示视图
    public View indicator14;           // 左侧第四列指示视图
    public View indicator15;           // 左侧第五列指示视图
    public View indicator21;           // 右侧第一列指示视图
    public View indicator22;           // 右侧第二列指示视图
    public View indicator23;           // 右侧第三列指示视图
    public View indicator24;           // 右侧第四列指示视图
    public View indicator25;           // 右侧第五列指示视图

    public V4_RoundProgressView progressBar;   // 自定义播放进度条
    // Non-null only after a successful prepare and start. onGranted uses that to decide whether
    // recording really began.
    public MediaRecorder recorder;
    public MediaPlayer player;

    public boolean storageMounted; // 存储器是否挂载
    // initView makes this lock non-reference-counted, so one release undoes any number of acquire
    // calls.
    public PowerManager.WakeLock wakeLock;      // 播放音频锁屏变量
    public PowerManager powerManager;


    public long playPosition = 0;  // 播放位置
    // Milliseconds. While recording it holds wall-clock elapsed time; after onPrepared it holds
    // the remote file's length. It is also the progress bar maximum and the 500 ms minimum for
    // stopRecording.
    public long duration = 0;      // 录制时间

    public boolean recording = false;  // 是否正在录制
    public boolean recorded = false;   // 是否已经录制
    // Set only by resetRecording.
    public boolean discarded = false;  // 是否放弃录制

    // A cancelled Timer cannot be scheduled again, so each start method creates a fresh one.
    public Timer progressTimer;    // 进度条进度事件
    public Timer recordTimer;
    public Timer blinkTimer;

    // Index of the blink frame, from 0 to 4. It starts at -1 so the first tick shows frame 0, and
    // releaseResources puts it back to -1.
    public int state = -1;

    // Stays at Long.MAX_VALUE until startRecording stores the real start time.
    public long recordStartTime = Long.MAX_VALUE;


    /**
     * 播放进度条处理
     */
    @SuppressWarnings("HandlerLeak")
    public Handler playbackHandler = new Handler() {

        // Runs on the thread that created the Handler, once per 20 ms tick from
        // startProgressTimer. Views are updated only while playing, so a pause or completion
        // screen is not overwritten. For example, position 65000 sets progress 65000 on a bar
        // whose maximum is duration.
        @Override
        public void handleMessage(Message msg) {

            if (player == null) {
                return;
            }

            playPosition = player.getCurrentPosition();
            if (player.isPlaying()) {
                // 当前音频播放到的位置
                progressBar.setRoundProgress((int) playPosition);
                timeView.setText(TimeUtils.formatPlaybackTime(playPosition));
            }
        }
    };

    /**
     * 录制进度条处理
     */
    @SuppressWarnings("HandlerLeak")
    public Handler recordHandler = new Handler() {

        // Each tick recomputes elapsed time from recordStartTime instead of adding 20 ms, so late
        // timer ticks cause no drift.
        @Override
        public void handleMessage(Message msg) {

            if (recorder == null) {
                return;
            }

            // The test uses the previous tick's duration, so the value shown can pass the limit by
            // one tick. With maxTime 60000, a duration of 59990 becomes about 60010, and the next
            // tick stops recording.
            if (maxTime > duration) {
                duration = new DateTime().getMillis() - recordStartTime;
                timeView.setText(TimeUtils.formatPlaybackTime(duration));
            } else if (!recorded) {
                stopRecording();
                // The message wraps formatDuration(maxTime) between two strings. For example,
                // 60000 ms formats as "1" followed by the minute unit.
                String time = context.getString(R.string.recording_widget_011) + formatDuration(maxTime) + context.getString(R.string.recording_widget_012);
                ConfirmDialog dialog = new ConfirmDialog(context, time, null);
                dialog.setSingleButton();
                dialog.show();
            }
        }
    };

    /**
     * 闪烁指示器处理
     */
    @SuppressWarnings("HandlerLeak")
    public Handler blinkHandler = new Handler() {

        // Driven every 250 ms by startBlinking, so the five frames repeat every 1.25 s.
        @Override
        public void handleMessage(Message msg) {

            state++;

            if (state > 4) {
                state = 0;
            }

            // Each case writes only the columns at and beyond the current edge, and earlier
            // frames' fb4e4e columns stay set. The fb4e4e run therefore grows from indicator15 and
            // indicator21 (frame 0) out to indicator11 and indicator25 (frame 4), and frame 0
            // clears back to those two.
            switch (state) {

                case 0:

                    indicator11.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator12.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator13.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator14.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator15.setBackgroundResource(R.color.v4_sup_fb4e4e);

                    indicator21.setBackgroundResource(R.color.v4_sup_fb4e4e);
                    indicator22.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator23.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator24.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator25.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    break;

                case 1:

                    indicator11.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator12.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator13.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator14.setBackgroundResource(R.color.v4_sup_fb4e4e);

                    indicator22.setBackgroundResource(R.color.v4_sup_fb4e4e);
                    indicator23.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator24.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator25.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    break;

                case 2:

                    indicator11.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator12.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator13.setBackgroundResource(R.color.v4_sup_fb4e4e);

                    indicator23.setBackgroundResource(R.color.v4_sup_fb4e4e);
                    indicator24.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator25.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    break;

                case 3:

                    indicator11.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    indicator12.setBackgroundResource(R.color.v4_sup_fb4e4e);

                    indicator24.setBackgroundResource(R.color.v4_sup_fb4e4e);
                    indicator25.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    break;

                case 4:

                    indicator11.setBackgroundResource(R.color.v4_sup_fb4e4e);

                    indicator25.setBackgroundResource(R.color.v4_sup_fb4e4e);
                    break;
            }
        }
    };


    // Only the XML inflation constructor exists; all setup happens in initView.
    public RecordingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 格式化播放/录制时长
     */
    public final String formatDuration(long duration) {

        // Whole seconds only, and zero parts are left out. For example, 3725000 ms gives hours 1,
        // minutes 2, seconds 5, so the text is "1"+unit013+"2"+unit014+"5"+unit015. Anything under
        // 1000 ms gives an empty string.
        String text = "";
        long seconds = duration / 1000 % 60;
        long minutes = duration / 1000 / 60 % 60;
        long hours = duration / 1000 / 60 / 60;

        if (hours > 0) {
            text += hours + context.getString(R.string.recording_widget_013);
        }

        if (minutes > 0) {
            text += minutes + context.getString(R.string.recording_widget_014);
        }

        if (seconds > 0) {
            text += seconds + context.getString(R.string.recording_widget_015);
        }

        return text;
    }

    /**
     * 启动进度条事件
     */
    public final void startProgressTimer() {

        // The maximum and the progress values are both milliseconds cast to int, so the bar fills
        // as player position approaches duration.
        progressBar.setRoundMaxProgress((int) duration);

        progressTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                playbackHandler.sendEmptyMessage(0);
            }
        };

        // The first tick runs at once, then one every 20 ms.
        progressTimer.schedule(task, 0, 20);
    }

    /**
     * 开始录制
     */
    public final void startRecording() {

        // If storage is not mounted, filePath was never set, so recording ends here with a toast.
        if (!storageMounted) {
            Toast.makeText(context, context.getString(R.string.recording_widget_009), Toast.LENGTH_LONG).show();
            return;
        }

        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, then prepare and start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        /**
         * 不同的音频格式采用不同的音频编码。
         * 通常3GPP和MPEG格式的音频编码可以使用AMR和AAC。
         */
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Mono at an 8000 Hz sample rate. The bit-rate argument is in bits per second, so 44100
        // means about 44 kbps.
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(44100);
        recorder.setOutputFile(filePath);

        // If prepare fails, the recorder is released and nulled, and onGranted sees the null and
        // leaves the UI unchanged.
        try {

            recorder.prepare();
            recorder.start();

        } catch (IOException e) {

            e.printStackTrace();

            Toast.makeText(context, context.getString(R.string.recording_widget_010), Toast.LENGTH_LONG).show();
            recorder.release();
            recorder = null;
            return;
        }

        // The player is created here so playRecording can reset it and load the local file after
        // recording.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        duration = 0;
        // Taken after start so elapsed time counts from when capture began.
        recordStartTime = new DateTime().getMillis();

        recordTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                recordHandler.sendEmptyMessage(0);
            }
        };

        recordTimer.schedule(task, 0, 20);
    }

    /**
     * 显示缓存录制的时间
     *
     * @param duration 录制时间（毫秒）
     */
    public void showDuration(long duration) {
        // The empty path sends loadRecording into the no-remote branch, so the argument is stored
        // as maxTime and shown as the limit text, not as duration.
        loadRecordingPath("", duration);
    }


    /**
     * 实例化View
     *
     * @param context 上下文
     */
    public final void initView(Context context) {

        this.context = context;

        // Inflated without attaching, then added once with addView.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_recording_widget, this, false);

        // Storage state is checked only once, at construction.
        storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (storageMounted) {

            Environment.getExternalStorageDirectory();
            // The file name is fixed, so every recording overwrites the same file in the temp
            // directory.
            filePath = StoragePaths.getTempDir() + File.separator + "scho_record.m4a";
        }

        maxTimeView = (TextView) rootView.findViewById(R.id.recording_max_time);
        timeView = (TextView) rootView.findViewById(R.id.tv_record);

        startButton = (ImageView) rootView.findViewById(R.id.iv_record_start);
        recordingImage = (ImageView) rootView.findViewById(R.id.iv_recording);
        pauseButton = (ImageView) rootView.findViewById(R.id.iv_record_end);
        playImage = (ImageView) rootView.findViewById(R.id.iv_playing);
        controlLayout = (LinearLayout) rootView.findViewById(R.id.ll_control);
        progressBar = (V4_RoundProgressView) rootView.findViewById(R.id.progress_bar);
        clickHint = (TextView) rootView.findViewById(R.id.tv_click_recording);
        rerecordButton = (TextView) rootView.findViewById(R.id.bt_rerecording);

        // All six interactive views share onClick, which dispatches on view id.
        startButton.setOnClickListener(this);
        recordingImage.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playImage.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        rerecordButton.setOnClickListener(this);

        leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_left);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);

        indicator11 = rootView.findViewById(R.id.view11);
        indicator12 = rootView.findViewById(R.id.view12);
        indicator13 = rootView.findViewById(R.id.view13);
        indicator14 = rootView.findViewById(R.id.view14);
        indicator15 = rootView.findViewById(R.id.view15);

        indicator21 = rootView.findViewById(R.id.view21);
        indicator22 = rootView.findViewById(R.id.view22);
        indicator23 = rootView.findViewById(R.id.view23);
        indicator24 = rootView.findViewById(R.id.view24);
        indicator25 = rootView.findViewById(R.id.view25);

        addView(rootView);

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on while recording or
        // playing. The lock is acquired in onGranted, playRecording and togglePlayback.
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "AUDIO");
        wakeLock.setReferenceCounted(false);
    }

    /**
     * 加载远程录音文件到播放器中
     *
     * @param path 远程音频地址
     */
    public void loadRecording(String path, int mode, long maxTime) {

        this.audioPath = path;
        this.mode = mode;
        this.maxTime = maxTime;

        // Hides the limit view whether or not a remote path was given.
        maxTimeView.setVisibility(View.GONE);

        // A non-empty path counts as already recorded. It shows the play (pause) and re-record
        // controls in place of start.
        if (!CommonUtils.isEmpty(audioPath)) {

            recorded = true;

            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            rerecordButton.setVisibility(View.VISIBLE);

            if (this.mode == 1) {

                // Preparation is asynchronous: timeView shows string 001 until onPrepared replaces
                // it with the length. If setDataSource fails, only the stack trace is printed, and
                // duration stays unchanged.
                try {
                    player = new MediaPlayer();
                    player.setOnCompletionListener(this);
                    player.setOnPreparedListener(this);
                    player.setDataSource(audioPath);
                    timeView.setText(getContext().getString(R.string.recording_widget_001));
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // In non-playable mode, the text matches the toast that playRecording shows in
                // that mode.
                timeView.setText(getContext().getString(R.string.recording_widget_002));
                clickHint.setVisibility(View.GONE);
            }
        } else {

            // With no remote file, the text shows the recording limit, for example string 003
            // followed by "1" and the minute unit for 60000.
            timeView.setText(getContext().getString(R.string.recording_widget_003) + formatDuration(maxTime));
            clickHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载录音文件路径到播放器中
     *
     * @param path 音频地址
     */
    public void loadRecordingPath(String path, long maxTime) {
        // Always loads in playable mode 1.
        loadRecording(path, 1, maxTime);
    }


    /**
     * 获取是否正在录制
     *
     * @return
     */
    public boolean isRecording() {
        return recording;
    }


    /**
     * 获取是否放弃录制
     *
     * @return
     */
    public boolean isDiscarded() {
        return discarded;
    }

    /**
     * 获取权限请求结果
     *
     * @param requestCode  请求码
     * @param permissions  授权项数组
     * @param grantResults 授权结果数组
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results that arrive before any request are dropped.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 播放录音
     */
    public void playRecording() {

        // The mode check comes first, so in a non-playable mode even a recorded clip is not
        // played.
        if (mode != 1) {
            MessageUtils.showToast(context.getString(R.string.recording_widget_002));
            return;
        }

        if (recorded) {

            try {

                // A local recording is reloaded synchronously into the player made in
                // startRecording. A remote one was prepared asynchronously, and duration 0 means
                // onPrepared has not yet fired, so the tap is ignored silently.
                if (CommonUtils.isEmpty(audioPath)) {

                    player.reset();
                    player.setDataSource(filePath);
                    player.prepare();

                } else {

                    if (duration == 0) {
                        return;
                    }
                }

                // The wake lock is taken and the progress timer started before start(), so the
                // first tick already sees the playing state.
                wakeLock.acquire();
                playPosition = 0;
                startProgressTimer();
                player.start();

                // While playing, the play image and progress bar replace the pause button.
                // onCompletion and togglePlayback switch them back.
                playImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);

            } catch (IOException e) {
                e.printStackTrace();
                // A failed local prepare shows toast 004.
                MessageUtils.showToast(context.getString(R.string.recording_widget_004));
            }
        } else {
            MessageUtils.showToast(context.getString(R.string.recording_widget_005));
        }
    }

    /**
     * 确认重录
     */
    public void confirmRerecord() {

        // Ongoing playback is paused through togglePlayback, which also stops the progress timer
        // and releases the wake lock. If the user then cancels, playback stays paused.
        if (player != null && player.isPlaying()) {
            togglePlayback();
        }

        new ConfirmDialog(context, context.getString(R.string.recording_widget_006), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                resetRecording();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * 释放播放器、录制器等资源
     */
    public final void releaseResources() {

        // These resets return the recording timestamp, blink frame and progress bar to their start
        // values before the media objects are torn down.
        playPosition = 0;
        state = -1;
        recordStartTime = Long.MAX_VALUE;
        progressBar.setRoundProgress(0);

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }

        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        recording = false;

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        // The wake lock object is kept, because it is created only once in initView.
        if (wakeLock != null) {
            wakeLock.release();
        }

        // Deleting the file means getRecordingFile returns null afterwards. Because this also runs
        // on detach, a host must read or copy the file before the view leaves the window.
        if (!CommonUtils.isEmpty(filePath)) {

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 释放资源
     */
    public void releaseOnDestroy() {
        // Does the same teardown as detaching, including deleting the recorded file.
        releaseResources();
    }

    /**
     * 重置录制
     */
    public void resetRecording() {

        // Playback is paused before releaseResources stops and releases the player.
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        // Clearing audioPath makes the next playback use the local file, not the remote address.
        audioPath = "";
        startButton.setVisibility(View.VISIBLE);
        recordingImage.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        rerecordButton.setVisibility(View.GONE);

        recorded = false;
        discarded = true;
        mode = 1;
        releaseResources();

        // A finite limit shows text 003 with the formatted limit and the tap hint. The
        // Long.MAX_VALUE sentinel shows text 007 and hides the hint.
        if (maxTime != Long.MAX_VALUE) {
            timeView.setText(context.getString(R.string.recording_widget_003) + formatDuration(maxTime));
            clickHint.setVisibility(View.VISIBLE);
        } else {
            timeView.setText(context.getString(R.string.recording_widget_007));
            clickHint.setVisibility(View.GONE);
        }
    }

    /**
     * 显示权限提示窗口
     */
    public final void showPermissionRationale() {

        String title = context.getString(R.string.scho_permission_001);
        // The message string is formatted with the company locale value as its argument.
        String message = context.getString(R.string.scho_permission_005, CompanyPrefs.getCompanyLocale());

        ConfirmDialog dialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Confirming opens the app's system settings so the user can grant the permission
                // there.
                CommonUtils.openAppSettings(context);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.setKeepOpen(true);
        dialog.setConfirmText(context.getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * 请求录音权限
     */
    public void requestRecordPermission() {

        // The cast throws ClassCastException unless the widget was created with an Activity
        // context.
        permissionRequester = new PermissionRequester((Activity) context);
        permissionRequester.requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionRequester.PermissionCallback() {

            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {

                // The UI switches to recording mode only if startRecording actually started the
                // recorder.
                startRecording();
                if (recorder == null) {
                    return;
                }
                // The recording flag, wake lock and recording UI are set only after the recorder
                // really started.
                recording = true;
                wakeLock.acquire();

                recordingImage.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(VISIBLE);
                rightLayout.setVisibility(VISIBLE);
                startButton.setVisibility(View.GONE);
                clickHint.setVisibility(View.GONE);
                startBlinking();
            }

            @Override
            public void onDenied() {
                // A denial shows the rationale dialog, which offers the settings page.
                showPermissionRationale();
            }
        });
    }

    /**
     * 启动闪烁
     */
    public final void startBlinking() {
        blinkTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                blinkHandler.sendEmptyMessage(0);
            }
        };

        // The first frame is drawn at once, then one frame every 250 ms.
        blinkTimer.schedule(task, 0, 250);
    }

    /**
     * 播放/暂停录音
     */
    public void togglePlayback() {

        // player must be non-null here. It is created by startRecording or by loadRecording in
        // mode 1.
        if (player.isPlaying()) {

            // Pausing releases the wake lock and cancels the progress timer, so no more ticks
            // reach playbackHandler.
            wakeLock.release();
            player.pause();

            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }

            playImage.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);

        } else {

            // Resuming creates a new progress timer, because the old one was cancelled.
            wakeLock.acquire();
            startProgressTimer();
            player.start();

            playImage.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {

        // Taps within the first 500 ms are ignored and recording continues. For example, a tap at
        // 300 ms does nothing. The same guard applies to the automatic stop in recordHandler.
        if (duration < 500) {
            return;
        }

        wakeLock.release();
        recording = false;
        recorded = true;

        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured. Catching
        // it lets the UI still switch to the recorded state.
        try {
            recorder.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (recordTimer != null) {
            recordTimer.cancel();
        }

        leftLayout.setVisibility(GONE);
        rightLayout.setVisibility(GONE);

        if (blinkTimer != null) {
            blinkTimer.cancel();
        }

        // The pause button, which starts playback, and the re-record button are shown next.
        pauseButton.setVisibility(View.VISIBLE);
        rerecordButton.setVisibility(View.VISIBLE);
        recordingImage.setVisibility(View.GONE);
    }

    /**
     * 获取文件路径
     */
    public String getFilePath() {
        return filePath;
    }


    /**
     * 获取录音时间
     */
    public long getRecordTime() {
        // Milliseconds: the elapsed recording time, or the remote file's length after onPrepared.
        return duration;
    }


    /**
     * 获取录制的录音文件
     *
     * @return 录制的录音文件
     */
    public File getRecordingFile() {

        // Returns null unless a recording exists and its file is still on disk.
        File file = recorded ? new File(filePath) : null;
        return (file != null && file.exists()) ? file : null;
    }


    @Override
    public void onClick(View view) {

        // Only these five ids are handled. Any other view id does nothing.
        switch (view.getId()) {

            case R.id.iv_record_start: // 开始录音

                requestRecordPermission();
                break;

            case R.id.iv_recording:  // 结束录音

                stopRecording();
                break;

            case R.id.iv_record_end: // 播放录音

                playRecording();
                break;

            case R.id.progress_bar: // 播放/停止录音

                togglePlayback();
                break;

            case R.id.bt_rerecording: // 再次录音

                confirmRerecord();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {

        // Returns the widget to its stopped state at the start and shows the full length again.
        wakeLock.release();
        playPosition = 0;
        playImage.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        progressBar.setRoundProgress(0);
        timeView.setText(TimeUtils.formatPlaybackTime(duration));

        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also deletes the local recording, through releaseResources.
        releaseResources();
    }

    @Override
    public void onPrepared(MediaPlayer player) {

        // Setting duration lets playRecording proceed for a remote file, and it sets the progress
        // bar maximum.
        duration = player.getDuration();
        timeView.setText(TimeUtils.formatPlaybackTime(duration));
        clickHint.setVisibility(View.GONE);
    }

    /**
     * 设置文件路径
     */
    public void setFilePath(String path) {
        // Replaces the path set in initView. It must be called before startRecording, which still
        // refuses to record when storage is not mounted.
        filePath = path;
    }


    /**
     * 设置录制图片
     */
    public void setRecordingImage(Drawable drawable) {
        this.recordingImage.setImageDrawable(drawable);
    }


    /**
     * 设置暂停录制图片
     */
    public void setRecordingPauseImage(Drawable drawable) {
        this.pauseButton.setImageDrawable(drawable);
    }


    /**
     * 设置播放录制图片
     */
    public void setRecordingPlayImage(Drawable drawable) {
        this.playImage.setImageDrawable(drawable);
    }


    /**
     * 设置开始录制图片
     */
    public void setStartRecordingImage(Drawable drawable) {
        this.startButton.setImageDrawable(drawable);
    }
}
