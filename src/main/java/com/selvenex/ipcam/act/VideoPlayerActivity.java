/*
 * Plays the file or URL given in the "video_url" intent extra through the native JNIMediaPlayer,
 * drawing decoded frames onto a full-screen SurfaceView and sending audio to an AudioTrack. When
 * the surface is created, initPlayerStart initialises and starts the native player, wires the
 * controls and starts the four worker threads that onStart created. The threads share plain flags:
 * mIsPlaying gates decoding and audio output, mIsStop gates time polling, and mIsFileEnd,
 * mIsVideoEnd and mIsAudioEnd let the stop listener wait until both streams have drained. Worker
 * and timer threads change the UI only by posting messages to WorkHandler, which runs on the main
 * thread.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.selvenex.ipcam.mediaplayer.JNIMediaPlayer;
import com.selvenex.ipcam.mediaplayer.MediaPlayerUtils;
import com.ixtevan.sjkd.xk.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends Activity {
	public static final int VIDEO_PLAYER_REQUEST_CODE = 1;
	/**
	 * Milliseconds the control panel stays visible before a scheduled refresh message hides it
	 * again.
	 */
	private final int CONTROL_PANEL_DISPLAY_DURATION = 10000;
	/**
	 * Message codes handled by WorkHandler; the three values are distinct so the switch there can
	 * tell them apart.
	 */
	private final int UPDATEUI_FOR_STOP = 256;
	private final int UPDATEUI_CURRENT_TIME = 257;
	private final int CONTROL_PANEL_REFRESH_TIMER = 258;
	
	private LinearLayout mControlPannel = null;
	private TextView mVideoFileNameText = null;
	private TextView mDurationText = null;
	private TextView mCurrentTimeText = null;
	private SeekBar mSeekBar = null;
	private ImageView mFullScreenBtn = null;
	private ImageView mFastForwardBtn = null;
	private ImageView mFastBackwardBtn = null;
	private ImageView mPlayBtn = null;
	private ImageView mVideoInfoBtn = null;
	/**
	 * Each CONTROL_PANEL_REFRESH_TIMER message flips this flag along with the panel's visibility.
	 */
	private boolean mIsControlPanelVisiable = false;
	private Timer mTimer = null;
	private String mVideoFileName = null;
	private boolean mIsVideoFileNameTextVisiable = false;
	
	private SurfaceView mWindow = null;
	private SurfaceHolder mWindowHolder = null;
	/**
	 * Surface size recorded in surfaceCreated and passed to showBitMap with each frame.
	 */
	private int mWindowWidth = 0;
	private int mWindowHeight = 0;
	
	/**
	 * Duration and current time share the seek bar's progress unit; every playerSeek call passes
	 * that value times 1000.
	 */
	private int mDuration = 0;
	private int mCurrentTime = 0;
	private boolean mIsPlaying = false;
	/**
	 * Starts true so the first onStart builds the threads and the first surfaceCreated starts
	 * playback.
	 */
	private boolean mIsStop = true;
	/**
	 * Set by the render threads once the stream is drained; PlayStopListenThread only ends
	 * playback when both end flags are true.
	 */
	private boolean mIsVideoEnd = false;
	private boolean mIsAudioEnd = false;
	private boolean mIsFileEnd = false;
	
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;

	/**
	 * The selector starts at 1, so the first render mode is mRenderModeOption[1] = 1 with the
	 * maximize icon, which matches mVideoRenderMode.
	 */
	private int mVideoRenderModeSelector = 1;
	private int mVideoRenderMode = 1;
	private int[] mRenderModeOption = {0, 1, 2};
	private int[] mRenderModeIconID = {R.drawable.nav_button_fit, R.drawable.nav_button_maximize, R.drawable.ic_menu_full_screen};
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	private Handler mHandler = new WorkHandler();
	private WakeLock mWakeLock = null;
	
	private VideoDecodeThread mVideoDecodeThread = null;
	private AudioRenderThread mAudioRenderThread = null;
	private PlayStopListenThread mPlayStopListenThread = null;
	private UpdateCurrentTimeThread mUpdateCurrentTimeThread = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //full screen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.video_player_layout);
        //Init UI first
        mWindow = (SurfaceView)findViewById(R.id.window);
        mControlPannel = (LinearLayout)findViewById(R.id.control_panel);
        // A zero-delay task posts the first refresh message, so the control panel is shown as soon
        // as the activity opens.
        mTimer = new Timer();
        TimerTask task = new TimerTask() {   
            @Override   
            public void run() {   
                Message message = new Message();
                message.what = CONTROL_PANEL_REFRESH_TIMER;
                mHandler.sendMessage(message);
             }   
         }; 
         mTimer.schedule(task, 0);
        
        mVideoFileNameText = (TextView)findViewById(R.id.video_file_name);
        mDurationText = (TextView)findViewById(R.id.video_duration);
        mCurrentTimeText = (TextView)findViewById(R.id.video_current_time);
        mSeekBar = (SeekBar)findViewById(R.id.seekBar);
        mFullScreenBtn = (ImageView)findViewById(R.id.fullscreen_btn);
        mFastForwardBtn = (ImageView)findViewById(R.id.fast_forward_btn);
        mFastBackwardBtn = (ImageView)findViewById(R.id.fast_backward_btn);
        mPlayBtn = (ImageView)findViewById(R.id.play_btn);
        mVideoInfoBtn = (ImageView)findViewById(R.id.video_info_btn);
        
        // Playback setup depends on the extra: without a file name no surface callback is
        // registered and the player never starts.
        mVideoFileName = getIntent().getExtras().getString("video_url");
        if (mVideoFileName != null) {
        	mVideoFileNameText.setText(mVideoFileName);
        	implSurfaceHolderCallback();
        }
    }
    
    /**
     * A Thread can be started only once, so fresh instances are made on each onStart while no
     * playback is running. They are
     * started in initPlayerStart, after the surface exists and the player has started.
     */
    protected void onStart() {
    	super.onStart();
    	if (!mIsStop)
    		return;
    	mVideoDecodeThread = new VideoDecodeThread();
    	mAudioRenderThread = new AudioRenderThread(); 
    	mPlayStopListenThread = new PlayStopListenThread();
    	mUpdateCurrentTimeThread = new UpdateCurrentTimeThread();
    }
    
    protected void onResume() {
    	// A new wake lock is acquired on each resume because onPause releases it and clears the
    	// field; SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim.
    	if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "media player wakelook");
            mWakeLock.acquire();
        }
    	super.onResume();
    }
    
    protected void onPause() {
    	super.onPause();

        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }
    
    protected void onDestroy() {
    	// Flags are cleared before the threads are closed so any loop still running stops feeding
    	// native calls; close only clears each thread's run flag, and the threads are not joined.
    	mIsStop = true;
    	mIsPlaying = false;
    	mVideoDecodeThread.close();
    	mAudioRenderThread.close();
    	mPlayStopListenThread.close();
    	mUpdateCurrentTimeThread.close();
    	JNIMediaPlayer.playerStop();
    	super.onDestroy();
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	// Only touch-down posts a toggle, so one tap shows or hides the panel once; returning true
    	// consumes the whole gesture.
    	if(event.getAction() == MotionEvent.ACTION_DOWN) {
    		TimerTask task = new TimerTask() {   
    			@Override   
    			public void run() {   
    				Message message = new Message();
    				message.what = CONTROL_PANEL_REFRESH_TIMER;
    				mHandler.sendMessage(message);
    			}   
    		}; 
    		mTimer.schedule(task, 0);
    	}
    	return true;
    }
    
    private void implSurfaceHolderCallback() {
        mWindowHolder = mWindow.getHolder();
        mWindowHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The size is recorded before the mIsStop check, so a surface recreated during
                // playback still updates the scaling dimensions.
                mWindowWidth = mWindow.getWidth();
                mWindowHeight = mWindow.getHeight();
                if (!mIsStop)
                	return;
                int ret = initPlayerStart();
                // A negative native result is passed back as the activity result code before the
                // activity closes.
                if (ret < 0) {
                	setResult(ret);
                	finish();
                }
            }
            
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }
            
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }
    
    private void setPlayButtonControl() {
    	mPlayBtn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			switch (v.getId()) {
    			case R.id.play_btn:
    				// Pauses or resumes the native player and keeps mIsPlaying in step, which also
    				// parks or wakes the render threads.
    				if (mIsPlaying) {
    					JNIMediaPlayer.playerPause();
    					mPlayBtn.setImageResource(R.drawable.ic_media_play);
    					mIsPlaying = false;
    				} else if (!mIsPlaying) {
    					JNIMediaPlayer.playerResume();
    					mPlayBtn.setImageResource(R.drawable.ic_media_pause);
    					mIsPlaying = true;
    				}
    				break;
    			}
            }
         });
    	mFastForwardBtn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Skips 90 units ahead, clamped to the duration; e.g. current 50 and duration 100
    			// gives 100, so playerSeek(100000).
    			int seekTime = mCurrentTime + 90;
    			if (seekTime > mDuration)
    				seekTime = mDuration;
    			JNIMediaPlayer.playerSeek(seekTime * 1000);
    		}
    	});
    	mFastBackwardBtn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Skips 90 units back, clamped at 0; e.g. current 30 gives -60, raised to 0, so
    			// playerSeek(0).
    			int seekTime = mCurrentTime - 90;
    			if (seekTime < 0)
    				seekTime = 0;
    			JNIMediaPlayer.playerSeek(seekTime * 1000);
    		}
    	});
    	mFullScreenBtn.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			// Cycles through the three modes: selector 2 gives mode 2, 3 gives index 0 and
    			// mode 0, 4 gives index 1 and mode 1 again.
    			mVideoRenderModeSelector++;
    			int index = mVideoRenderModeSelector % mRenderModeOption.length;
    			mVideoRenderMode = mRenderModeOption[index];
    			mFullScreenBtn.setImageResource(mRenderModeIconID[index]);
    		}
    	});
    	mVideoInfoBtn.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			// Toggles the file name label; both branches set the text before changing
    			// visibility.
    			if (mIsVideoFileNameTextVisiable) {
    				mVideoFileNameText.setText(mVideoFileName);
    				mVideoFileNameText.setVisibility(View.INVISIBLE);
    				mIsVideoFileNameTextVisiable = false;
    			}
    			else {
    				mVideoFileNameText.setText(mVideoFileName);
        			mVideoFileNameText.setVisibility(View.VISIBLE);
        			mIsVideoFileNameTextVisiable = true;
    			}
            }
    	});
    }
    
    private void setSeekBarListener() {
    	OnSeekBarChangeListener osbcListener = new OnSeekBarChangeListener() {
    		@Override
    		public void onProgressChanged(SeekBar seekBar, int progress,
    				boolean fromUser) {
    		}
    		
    		@Override
    		public void onStartTrackingTouch(SeekBar seekBar) {
    		}
    		
    		@Override
    		public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only when the user releases the thumb, so dragging does not issue a native
				// seek for every progress step.
				JNIMediaPlayer.playerSeek(seekBar.getProgress() * 1000);
			}
    	};
    		
    	mSeekBar.setOnSeekBarChangeListener(osbcListener);
    }
    
    /**
     * Returns the first negative code from playerInit or playerStart, else the non-negative start
     * result; worker threads start only when both calls succeed.
     */
    private int initPlayerStart() {
    	int ret = 0;
    	
    	setPlayButtonControl();
		setSeekBarListener();
		
		if ((ret = JNIMediaPlayer.playerInit(mVideoFileName)) < 0) {
			System.out.println("init player failed");
		} else {
			mVideoWidth = JNIMediaPlayer.getVideoWidth();
			mVideoHeight = JNIMediaPlayer.getVideoHeight();
			System.out.println("video size width is " + mVideoWidth + " height is " + mVideoHeight);
			if ((ret = JNIMediaPlayer.playerStart()) < 0) {
				System.out.println("start player failed");
			} else {
				// The seek bar maximum equals the duration, so progress and mCurrentTime stay in
				// the same unit.
				mDuration = JNIMediaPlayer.getDuration();
				mDurationText.setText(MediaPlayerUtils.timeFormat(mDuration));
				mSeekBar.setMax(mDuration);
				
				// Flags are set before the threads start so the render threads decode right away
				// and the time thread begins polling.
				mIsPlaying = true;
				mIsStop = false;
				mVideoDecodeThread.start();
				mAudioRenderThread.start();
				mPlayStopListenThread.start();
				mUpdateCurrentTimeThread.start();
			}
		}
		return ret;
    }
    
    class VideoDecodeThread extends Thread {
    	
    	/**
    	 * Cleared by close; the loop ends at its next check, so stopping can take up to one sleep
    	 * interval.
    	 */
    	private boolean mIsRun = true;
    	
    	public void run() {
    		while (mIsRun) {
    			// While paused the thread polls every 300 ms instead of calling into the native
    			// renderer.
    			if (!mIsPlaying) {
    				try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    			} else {
    				byte[] rgb565Buffer = JNIMediaPlayer.videoRender();
        			// An empty frame after the stop listener has flagged end of file means the
        			// video stream is drained; otherwise it retries after 100 ms.
        			if (rgb565Buffer == null || rgb565Buffer.length == 0) {
        				if (mIsFileEnd)
        					mIsVideoEnd = true;
        				try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
        				continue;
        			}
        			// Frame dimensions come from the values read once at init, so every buffer is
        			// decoded at that size.
        			Bitmap bitMap = MediaPlayerUtils.rgb565ToBitmap(rgb565Buffer, mVideoWidth, mVideoHeight);
        			MediaPlayerUtils.showBitMap(bitMap, mWindowWidth, mWindowHeight, mWindowHolder, mVideoRenderMode);
    			}
    		}
    		// Leaving the loop through close also counts as video finished, so the stop listener
    		// is not left waiting.
    		mIsVideoEnd = true;
    	}
    	
    	public void close() {
    		mIsRun = false;
    	}
    }
    
    class AudioRenderThread extends Thread {
    	
    	private boolean mIsRun = true;
    	
    	public void run() {
    		//these array size is 4, because contain 4 bytes
    		byte[] audioSampleRate = new byte[4];
    		byte[] audioChannels = new byte[4];
    		byte[] audioFormat = new byte[4];
    		byte[] streamBuffer = null;
    		int sampleRate = 0, channels = 0, format = 0;
    		AudioTrack mplayer = null;
    		while (mIsRun) {
    			if (!mIsPlaying) {
    				try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    			} else {
    				streamBuffer = JNIMediaPlayer.audioRender(audioSampleRate, audioSampleRate.length, audioChannels,
            				audioChannels.length, audioFormat, audioFormat.length);
        			if (streamBuffer == null || streamBuffer.length == 0) {
        				if (mIsFileEnd)
        					mIsAudioEnd = true;
        				try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
        				continue;
        			}
        			// The AudioTrack is built lazily from the parameters sent with the first
        			// non-empty buffer; if creation fails that buffer is dropped and the next one
        			// retries.
        			if (mplayer == null) {
        				//first loop
        				sampleRate = MediaPlayerUtils.byteArray2Int(audioSampleRate);
        				channels = MediaPlayerUtils.byteArray2Int(audioChannels);
        				format = MediaPlayerUtils.byteArray2Int(audioFormat);
        				mplayer = MediaPlayerUtils.createPlayer(sampleRate, channels, format);
        				if (mplayer == null) {
        					continue;
        				}
        				mplayer.play();
        			}
        			mplayer.write(streamBuffer, 0, streamBuffer.length);
    			}
    		}
    		// Stops and releases the AudioTrack on exit so the audio device is freed even when
    		// playback is closed early.
    		if (mplayer != null) {
    			mplayer.stop();
    			mplayer.release();
    		}
    		mIsAudioEnd = true;
    	}
    	
    	public void close() {
    		mIsRun = false;
    	}
    }
    
    class PlayStopListenThread extends Thread {
    	
    	private boolean mIsRun = true;
    	
    	public void run() {
    		while (mIsRun) {
    			// A result of 0 means the native player is still running: the thread exits if the
    			// activity is already stopping, otherwise it checks again after 300 ms.
    			if (JNIMediaPlayer.playerIsStop() == 0) {
    				if (mIsStop) {
    					break;
    				} else {
    					try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    					continue;
    				}
    			}
    			
    			// player reports stopped: wait until audio and video have drained
    			mIsFileEnd = true;
    			try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    			if (mIsAudioEnd && mIsVideoEnd) {
    				// mIsStop halts time polling before the UI is told to reset and close.
    				mIsStop = true;
    				Message message = new Message();
    				message.what = UPDATEUI_FOR_STOP;
    				mHandler.sendMessage(message);
    				break;
    			}
    		}
    	}
    	
    	public void close() {
    		mIsRun = false;
    	}
    }
    
    class UpdateCurrentTimeThread extends Thread {
    	
    	private boolean mIsRun = true;
    	
    	public void run() {
    		while (mIsRun) {
    			if (!mIsStop) {
    				// Polled every 300 ms only while playback is active; the handler then shows
    				// the value on the label and seek bar.
    				mCurrentTime = JNIMediaPlayer.getCurrentTime();
        			Message message = new Message();
        			message.what = VideoPlayerActivity.this.UPDATEUI_CURRENT_TIME;
        			mHandler.sendMessage(message);
        			try {
        				Thread.sleep(300);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
    			} else {
    				try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    			}
    		}
    	}
    	
    	public void close() {
    		mIsRun = false;
    	}
    }
    
    class WorkHandler extends Handler {
    	
    	@Override
    	public void handleMessage(Message message) {
    		switch (message.what) {
    		// Resets time, progress and duration to zero, then closes the activity once playback
    		// has finished.
    		case UPDATEUI_FOR_STOP:
    			mIsPlaying = false;
    			mPlayBtn.setBackgroundResource(R.drawable.ic_media_play);
    			mCurrentTime = 0;
    			mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));
    			mSeekBar.setProgress(mCurrentTime);
				mDuration = 0;
				mDurationText.setText(MediaPlayerUtils.timeFormat(mDuration));
				VideoPlayerActivity.this.finish();
    			break;
    		case UPDATEUI_CURRENT_TIME:
    			// A negative time from the native player is shown as zero.
    			if (mCurrentTime < 0)
    				mCurrentTime = 0;
    			mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));
    			mSeekBar.setProgress(mCurrentTime);
    			break;
    		case CONTROL_PANEL_REFRESH_TIMER:
    			if (mControlPannel != null) {
	    			// Hiding cancels the timer and replaces it, because a cancelled
	    			// java.util.Timer throws IllegalStateException on schedule; showing schedules
	    			// a hide message after CONTROL_PANEL_DISPLAY_DURATION.
	    			if (mIsControlPanelVisiable) {
	    				mControlPannel.setVisibility(View.INVISIBLE);
	    				mIsControlPanelVisiable = false;
	    				mTimer.cancel();
	    				mTimer = null;
	    				mTimer = new Timer();
	    			} else {
	    				mControlPannel.setVisibility(View.VISIBLE);
	    				mIsControlPanelVisiable = true;
	    				TimerTask task = new TimerTask() {   
	    		            @Override   
	    		            public void run() {   
	    		                Message message = new Message();
	    		                message.what = CONTROL_PANEL_REFRESH_TIMER;
	    		                mHandler.sendMessage(message);
	    		             }   
	    		         }; 
	    		        mTimer.schedule(task, CONTROL_PANEL_DISPLAY_DURATION);
	    			}
    			}
    			break;
    		default:
    			break;
    		}
    		super.handleMessage(message);
    	}
    }
}
