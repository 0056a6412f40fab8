package com.seldeno.homeca.common.tianyicloud;

import java.util.List;

/**
 * Result of a drive search; folder searches read folderList and file searches read fileList, and
 * either may be null.
 */
public class SearchFileList {
	
	private List<EdriveFolder> folderList; //文件夹列表
	private List<EdriveFile> fileList; //文件列表
	/**
	 * @return the folderList
	 */
	public List<EdriveFolder> getFolderList() {
		return folderList;
	}
	/**
	 * @param folderList the folderList to set
	 */
	public void setFolderList(List<EdriveFolder> folderList) {
		this.folderList = folderList;
	}
	/**
	 * @return the fileList
	 */
	public List<EdriveFile> getFileList() {
		return fileList;
	}
	/**
	 * @param fileList the fileList to set
	 */
	public void setFileList(List<EdriveFile> fileList) {
		this.fileList = fileList;
	}
	@Override
	public String toString() {
		return "SearchFileList [folderList=" + folderList + ", fileList="
				+ fileList + "]";
	}

}
