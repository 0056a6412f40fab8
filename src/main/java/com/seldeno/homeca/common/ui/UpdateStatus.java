/*
 * States that UpdateActivity moves through; refreshView draws each one, and actionButton chooses
 * its click response from it.
 */
package com.seldeno.homeca.common.ui;

public enum UpdateStatus {
	CheckUpdate,
	CheckUpdateFailed,
	DeviceOffline,
	NoNewVersion,
	Updating,
	NotUpdate,
	Downloading,
	Downloaded,
	DoUpdating,
	Updated,
	ReqUpdateFailed,
	UpdateFailed,
	NeedUpdate,
	DownloadFailed, AlreadyLatest;
}
