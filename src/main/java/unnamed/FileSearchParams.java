/*
 * Plain mutable holder in which each setter writes one public field with no checks, so setting a
 * field directly has the same effect. Fields left unset keep their defaults: numbers 0, strings
 * null and descending false.
 */
package unnamed;

/**
 * Parameters of a cloud-drive file search, sent as they are.
 */
public class FileSearchParams {
	/**
	 * recursive is an int, not a boolean, and is kept exactly as set.
	 */
	public int fileType, mediaType, iconOption, pageNum, pageSize, recursive;
	public long folderId;
	public String fileName, orderBy;
	public boolean descending;

	public void setFileType(int fileType) { this.fileType = fileType; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public void setFolderId(long folderId) { this.folderId = folderId; }
	public void setMediaType(int mediaType) { this.mediaType = mediaType; }
	public void setIconOption(int iconOption) { this.iconOption = iconOption; }
	public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
	public void setDescending(boolean descending) { this.descending = descending; }
	public void setPageNum(int pageNum) { this.pageNum = pageNum; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public void setRecursive(int recursive) { this.recursive = recursive; }
}
