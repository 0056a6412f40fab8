/*
 * Plain holder for one search result split into folders and files. The setters replace the lists
 * by reference, and toString prints both, showing null for a list never set.
 */
package unnamed;

import java.util.List;

public class SearchFileList
{
	public List<EdriveFolder> folderList;
	public List<CloudFile> fileList;
	
	public List<CloudFile> getFileList()
	{
		return fileList;
	}
	public List<EdriveFolder> getFolderList()
	{
		return folderList;
	}
	public void setFileList(List<CloudFile> fileList)
	{
		this.fileList = fileList;
	}
	public void setFolderList(List<EdriveFolder> folderList)
	{
		this.folderList = folderList;
	}
	
	@Override
	public String toString()
	{
		return "SearchFileList [folderList=" + folderList + ", fileList=" + fileList + "]";
	}
	
}
