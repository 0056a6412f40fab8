/*
 * Serializable holder of a count and a media file list that starts empty; _count is set separately
 * from the list's size.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFileList implements Serializable{
	public static final long serialVersionUID = 1L;
	public int _count;
	public ArrayList<MediaFile> _fileList = new ArrayList<MediaFile>();
}
