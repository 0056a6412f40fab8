package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * Latest app version published for this app type: the APK is Url + FileName; Critcalupdate "1"
 * means the update is compulsory.
 */
public class Version implements Serializable {
	/** App type sent with the version query: the last two digits of versionCode. */
	public static int VERSIONTYPE;

	public String VersionNo;
	public String Url;
	public String FileName;
	/**
	 * Compared as text: only "1" makes the update compulsory.
	 */
	public String Critcalupdate;

	public String getVersionNo() {
		return VersionNo;
	}

	/**
	 * The APK link is Url followed directly by FileName, so Url must end with its own separator.
	 */
	public String getUrl() {
		return Url;
	}

	public String getFileName() {
		return FileName;
	}

	public String getCritcalupdate() {
		return Critcalupdate;
	}
}
