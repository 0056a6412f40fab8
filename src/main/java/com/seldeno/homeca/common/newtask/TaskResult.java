/*
 * Lists the outcomes that background tasks report. The tasks shown store one under the "RESULT"
 * key of their result bundle, which works because enums are Serializable. Besides success and
 * failure, it covers progress steps (PROCESS, PROCESS_QUESTION), cancellation, and many device,
 * account and network errors. getErrInfoId maps a constant to a fixed int id for an error prompt.
 */
package com.seldeno.homeca.common.newtask;

/**
 * A new constant needs its own case in getErrInfoId, or it shares FAILED's value.
 */
public enum TaskResult {
	/**
	 * 表示成功
	 */
	OK,
	/**
	 * 表示失败
	 */
	FAILED,
	/**
	 * 任务被取消了
	 */
	CANCELLED,
	/**
	 * 未关注错误
	 */
	NOT_FOLLOWED_ERROR,
	/**
	 * IO错误
	 */
	IO_ERROR,
	/**
	 * 授权错误 
	 */
	AUTH_ERROR,
	/**
	 * 简单进度通知
	 */
	PROCESS,
	/**
	 * 没有连接网络
	 */
	NET_NOT_CONNECT,
	/**
	 * 不知道的错误
	 */
	UNKNOWERROR, DOWNLOAD_ERROR, INTERRUPTED, PROCESS_QUESTION,
	/**
	 * 过期
	 */
	OUTOFDATE, 

	OPENCAMERAFAILD, OPENCAMERAOUTOFTIME, ERRGETWIFILIST, ERRGETWIFILISTOUTOFTIME, ERRORMODIFYDEVICEPWD, ERRGETVODLIST, ERRGETVODLISTOUTOFTIME,
	/**
	 * 回放录像失败！
	 */
	ERRPLAYRECORD, ERRMONITOROUTOFTIME,
	/**
	 * 连接繁忙
	 */
	CONNECT_BUSY,
	/**
	 * Only TASKINTERRUPTED has its own case; INTERRUPTED falls to the default.
	 */
	TASKINTERRUPTED,
	/**设备断开连接*/
	DISCONNECTED,ERRSETWIFI,NOUSER,NOTSUITABLEAGENT,NOCAMERA,AGENTNOTSUITCAMERA,
	BINDED,NORECORD,SYSTEMBUSY,
	/**
	 * 要修改的原设备不存在
	 */
	CHANGEDEVICE_OLDNOTEXIST,
	/**
	 * 查询云端设备id失败
	 */
	QUERYCAMERAINFO_FAILED,
	/**
	 * 会话失效
	 */
	SESSIONOUTOFTIME, NULL, SECURITYLOGIN_FAILED,
	/** 云端注册失败 */
	ERRREGUSER,TOOMANYCAMERA,TOOMANYBIND,DELCAMERAFAILED,ACCOUNTHAVE,EMPSTRING,
	BROADLINKINITFAILED,NOTINIT, BROADLINKSMARTFAILED,QUERYINFOFAILED,ADDDEVICEERROR,
	/**操作失败*/
	OP_FAILED,BL_LANVERIFY,MOFIDYFAILED,WEAK_PWD;
	/**
	 * 通过Result获取错误提示的StringId
	 */
	public static int getErrInfoId(TaskResult code) {
		int errInfoId;
		// Passing null throws NullPointerException, as any switch on a null enum does.
		switch (code) {
		case FAILED:
		// The default shares FAILED's value. So OK, CANCELLED, PROCESS, PROCESS_QUESTION,
		// INTERRUPTED, UNKNOWERROR, IO_ERROR, AUTH_ERROR, NOT_FOLLOWED_ERROR and EMPSTRING all
		// return it.
		default:
			errInfoId = 2131624363;
			break;
		// The tasks here report NET_NOT_CONNECT when NetworkUtil finds no connection.
		case NET_NOT_CONNECT:
			errInfoId = 2131624597;
			break;
		// The update task reports DOWNLOAD_ERROR for a rejected file name or a non-200 download.
		case DOWNLOAD_ERROR:
			errInfoId = 2131624357;
			break;
		case OUTOFDATE:
			errInfoId = 2131624689;
			break;
		case OPENCAMERAFAILD:
			errInfoId = 2131624383;
			break;
		case OPENCAMERAOUTOFTIME:
			errInfoId = 2131624384;
			break;
		case ERRGETWIFILIST:
			errInfoId = 2131624379;
			break;
		case ERRGETWIFILISTOUTOFTIME:
			errInfoId = 2131624380;
			break;
		case ERRORMODIFYDEVICEPWD:
			errInfoId = 2131624381;
			break;
		case ERRGETVODLIST:
			errInfoId = 2131624377;
			break;
		case ERRGETVODLISTOUTOFTIME:
			errInfoId = 2131624378;
			break;
		case ERRPLAYRECORD:
			errInfoId = 2131624385;
			break;
		case ERRMONITOROUTOFTIME:
			errInfoId = 2131624382;
			break;
		case CONNECT_BUSY:
			errInfoId = 2131624264;
			break;
		case TASKINTERRUPTED:
			errInfoId = 2131625074;
			break;
		case DISCONNECTED:
			errInfoId = 2131624346;
			break;
		case ERRSETWIFI:
			errInfoId = 2131625183;
			break;
		case NOUSER:
			errInfoId = 2131624128;
			break;
		case NOTSUITABLEAGENT:
			errInfoId = 2131624625;
			break;
		case NOCAMERA:
			errInfoId = 2131624126;
			break;
		case AGENTNOTSUITCAMERA:
			errInfoId = 2131624110;
			break;
		case BINDED:
			errInfoId = 2131624115;
			break;
		case NORECORD:
			errInfoId = 2131624620;
			break;
		case SYSTEMBUSY:
			errInfoId = 2131624386;
			break;
		case CHANGEDEVICE_OLDNOTEXIST:
			errInfoId = 2131624218;
			break;
		case QUERYCAMERAINFO_FAILED:
			errInfoId = 2131624804;
			break;
		case SESSIONOUTOFTIME:
			errInfoId = 2131624886;
			break;
		case NULL:
			errInfoId = 2131624631;
			break;
		case SECURITYLOGIN_FAILED:
			errInfoId = 2131624869;
			break;
		case ERRREGUSER:
			errInfoId = 2131624406;
			break;
		case TOOMANYCAMERA:
			errInfoId = 2131625096;
			break;
		case TOOMANYBIND:
			errInfoId = 2131625095;
			break;
		case DELCAMERAFAILED:
			errInfoId = 2131624298;
			break;
		case ACCOUNTHAVE:
			errInfoId = 2131624018;
			break;
		case BROADLINKINITFAILED:
			errInfoId = 2131624140;
			break;
		case NOTINIT:
			errInfoId = 2131624623;
			break;
		case BROADLINKSMARTFAILED:
			errInfoId = 2131624957;
			break;
		case QUERYINFOFAILED:
			errInfoId = 2131624809;
			break;
		case ADDDEVICEERROR:
			errInfoId = 2131624046;
			break;
		case OP_FAILED:
			errInfoId = 2131624642;
			break;
		case BL_LANVERIFY:
			errInfoId = 2131624134;
			break;
		case MOFIDYFAILED:
			errInfoId = 2131624574;
			break;
		case WEAK_PWD:
			errInfoId = 2131625177;
			break;
		}
		return errInfoId;
	}
}
