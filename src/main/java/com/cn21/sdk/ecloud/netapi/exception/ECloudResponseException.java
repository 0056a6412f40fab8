/*
 * Carries an eCloud service error as an int code alongside the message. The code comes from one of
 * three constructors: a reason string mapped by parseReason, an int taken as given, or a message
 * alone, which yields UnknownError. Callers read the code back with getReason and compare it to
 * the constants.
 */
package com.cn21.sdk.ecloud.netapi.exception;

public class ECloudResponseException extends Exception{
	/**
	 * Codes run from 1 to 26 without gaps, and each name matches the reason string that
	 * parseReason maps to it.
	 */
	public static final int AccessDenyOfHighFrequency = 1;
	public static final int FileAlreadyExists = 2;
	public static final int FileNotFound = 3;
	public static final int FileTooLarge = 4;
	public static final int InsufficientStorageSpace = 5;
	public static final int InternalError = 6;
	public static final int InvalidArgument = 7;
	public static final int InvalidPassword = 8;
	public static final int InvalidSessionKey = 9;
	public static final int InvalidSignature = 10;
	public static final int MoveFileValidError = 11;
	public static final int NoSuchUser = 12;
	public static final int ParentNotFolder = 13;
	public static final int PermissionDenied = 14;
	public static final int ServiceNotOpen = 15;
	public static final int UploadFileVerifyFailed = 16;
	public static final int UnknownError = 17;
	public static final int UploadFileNotFound = 18;
	public static final int UploadFileSaveFailed = 19;
	public static final int InvalidVerifyCode = 20;
	public static final int SafeAccessLoginTimeout = 21;
	public static final int NoMicroblogBind = 22;
	public static final int MicroblogAuthFailed = 23;
	public static final int AppSignatureVerifyFailed = 24;
	public static final int AppSaleProdVerifyFailed = 25;
	public static final int SaleProdNotFound = 26;
	
	/**
	 * Set by each constructor and returned by getReason.
	 */
	public int mErrorCode;
	
	
	public ECloudResponseException(String reason, String message) {
		super(message);
		mErrorCode = parseReason(reason);
	}
	
	/**
	 * Matching is exact and case-sensitive: "FileNotFound" gives 3, while "fileNotFound" or any
	 * unlisted text falls through to UnknownError (17). A null reason throws NullPointerException
	 * at the first equals call.
	 */
	public static final int parseReason(String reason){
		if(reason.equals("AccessDenyOfHighFrequency")){
			return AccessDenyOfHighFrequency;
		}else if(reason.equals("FileAlreadyExists")){
			return FileAlreadyExists;
		}else if(reason.equals("FileNotFound")){
			return FileNotFound;
		}else if(reason.equals("FileTooLarge")){
			return FileTooLarge;
		}else if(reason.equals("InsufficientStorageSpace")){
			return InsufficientStorageSpace;
		}else if(reason.equals("InternalError")){
			return InternalError;
		}else if(reason.equals("InvalidArgument")){
			return InvalidArgument;
		}else if(reason.equals("InvalidPassword")){
			return InvalidPassword;
		}else if(reason.equals("InvalidSessionKey")){
			return InvalidSessionKey;
		}else if(reason.equals("InvalidSignature")){
			return InvalidSignature;
		}else if(reason.equals("MoveFileValidError")){
			return MoveFileValidError;
		}else if(reason.equals("NoSuchUser")){
			return NoSuchUser;
		}else if(reason.equals("ParentNotFolder")){
			return ParentNotFolder;
		}else if(reason.equals("PermissionDenied")){
			return PermissionDenied;
		}else if(reason.equals("ServiceNotOpen")){
			return ServiceNotOpen;
		}else if(reason.equals("UploadFileVerifyFailed")){
			return UploadFileVerifyFailed;
		}else if(reason.equals("UnknownError")){
			return UnknownError;
		}else if(reason.equals("UploadFileNotFound")){
			return UploadFileNotFound;
		}else if(reason.equals("UploadFileSaveFailed")){
			return UploadFileSaveFailed;
		}else if(reason.equals("InvalidVerifyCode")){
			return InvalidVerifyCode;
		}else if(reason.equals("SafeAccessLoginTimeout")){
			return SafeAccessLoginTimeout;
		}else if(reason.equals("NoMicroblogBind")){
			return NoMicroblogBind;
		}else if(reason.equals("MicroblogAuthFailed")){
			return MicroblogAuthFailed;
		}else if(reason.equals("AppSignatureVerifyFailed")){
			return AppSignatureVerifyFailed;
		}else if(reason.equals("AppSaleProdVerifyFailed")){
			return AppSaleProdVerifyFailed;
		}else if(reason.equals("SaleProdNotFound")){
			return SaleProdNotFound;
		}else{
			return UnknownError;
		}
	}

	public int getReason() {
		return mErrorCode;
	}

	/**
	 * The code is stored without checking that it is one of the constants.
	 */
	public ECloudResponseException(int reason, String message) {
		super(message);
		this.mErrorCode = reason;
	}
	
    /**
     * For errors without a reason string, the code becomes UnknownError (17).
     */
    public ECloudResponseException(String message) {
        super(message);
        mErrorCode = UnknownError;
    }

}
