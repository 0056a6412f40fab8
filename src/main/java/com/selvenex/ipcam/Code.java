/*
 * Integer codes in two separate groups: MSG_ values are message types of the kind
 * MediaFetch.sendMessage posts as Message.what, and the values 0 to 14 are direction, zoom and
 * cruise codes. The two groups reuse the same numbers, so a receiver has to know which group an
 * int belongs to.
 */
package com.selvenex.ipcam;

public class Code {

	/**
	 * Message codes skip 2. Values 1, 3 and 4 equal DOWN, RIGHT and UP_DOWN.
	 */
	public static final int MSG_START_PLAY = 1;

	public static final int MSG_INFO = 3;
	public static final int MSG_ERROR = 4;

	public static final int UP = 0;// keyup
	public static final int DOWN = 1;// keydown
	public static final int LEFT = 2;// keyleft
	public static final int RIGHT = 3;// keyright
	public static final int UP_DOWN = 4;
	public static final int LEFT_RIGHT = 5;
	public static final int STOP = 6;
	public static final int STOP_UP_DOWN = 7;
	public static final int STOP_LEFT_RIGHT = 8;

	/**
	 * These continue the direction numbering without a gap: FAR and NEAR are 9 and 10, and their
	 * stop codes are 11 and 12.
	 */
	public static final int FAR = 9;
	public static final int NEAR = 10;
	public static final int STOP_FAR = 11;
	public static final int STOP_NEAR = 12;
	
	/**
	 * Turns automatic direction cruise on. DIRECTION_OFF (14) turns it off again.
	 */
	public static final int DIRECTION_ON = 13;//开启方向自动巡航
	public static final int DIRECTION_OFF = 14;//关闭方向自动巡航

	/**
	 * The open-camera results are 20 and 21, but the verify failure is 63, next to the alarm-email
	 * codes 61 and 62.
	 */
	public static final int MSG_OPENCAMERA_SUCCESS = 20;
	public static final int MSG_OPENCAMERA_FAILURE = 21;
	public static final int MSG_OPENCAMERA_VERIFY_FAILED = 63;
	
	public static final int MSG_SET_ALARM_NOTICE_EMAIL_SUCCESS = 61;
	public static final int MSG_SET_ALARM_NOTICE_EMAIL_FAILED = 62;

	/**
	 * The codes from 22 to 30 form one unbroken block for record playback, decryption, snapshot
	 * and recording results.
	 */
	public static final int MSG_RECORD_DOWNLOAD_START = 22;
	public static final int MSG_RECORD_START_PLAY_SUCCESS = 23;
	public static final int MSG_RECORD_START_PLAY_FAILED = 24;
	public static final int MSG_RECORD_START_VIDEO_FAILED = 25;

	public static final int MSG_DECRYPT_VIDEO_FAILED = 26;
	
	public static final int MSG_SNAP_SUCCESS = 27;
	public static final int MSG_SNAP_FAILED = 28;
	
	public static final int MSG_START_RECORD_SUCCESS = 29;
	public static final int MSG_START_RECORD_FAILED = 30;
}
