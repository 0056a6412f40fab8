package com.seldeno.homeca.common.tianyicloud;

/**
 * A cloud-drive file's download URL, as the cloud service answers it.
 */
public class FileDownloadUrl {
	/**
	 * No setter here: this class only reads the value, never changes it.
	 */
	private String downloadUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
