/*
 * Holds the subfolders and files under a drive folder together with a count. An EdriveFolder
 * points to one of these, and the dump methods of the two classes call each other to print a
 * folder tree.
 */
package com.seldeno.homeca.common.tianyicloud;

import java.util.List;

/**
 * 文件夹下的子集文件信息列表
 */
public class EdriveFileList {
	
	private List<EdriveFolder> subFolderList;
	
	private List<EdriveFile> subFileList;
	
	private long count;

	public List<EdriveFolder> getSubFolderList() {
		return subFolderList;
	}

	public void setSubFolderList(List<EdriveFolder> subFolderList) {
		this.subFolderList = subFolderList;
	}

	public List<EdriveFile> getSubFileList() {
		return subFileList;
	}

	public void setSubFileList(List<EdriveFile> subFileList) {
		this.subFileList = subFileList;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
	@Override
	public String toString() {
		return "EdriveFileList [count=" + count + ", subFileList="
				+ subFileList + ", subFolderList=" + subFolderList + "]";
	}

	
	/**
	 * Dumps each subfolder and file through its own dump, four spaces deeper than indent. A
	 * missing list prints subFolderList=null or subFileList=null, and an empty list prints only
	 * its opening and closing brackets.
	 */
	public String dump(String indent) {

		if (indent == null) {
			indent = "";
		}
		StringBuilder sb = new StringBuilder();
		String lineSpace = System.getProperty("line.separator");
		String subIndent = indent + "  ";
		String subIndent2 = subIndent + "  ";

		sb.append(indent).append("EdriveFileList [");

		if (subFolderList != null) {
			sb.append(lineSpace).append(subIndent).append("subFolderList[");

			for (EdriveFolder ef : subFolderList) {

				sb.append(lineSpace).append(ef.dump(subIndent2));
			}
			sb.append(lineSpace).append(subIndent).append("]");
		} else {
			sb.append(lineSpace).append(subIndent).append("subFolderList=null");
		}

		if (subFileList != null) {
			sb.append(lineSpace).append(subIndent).append("subFileList[");
			for (EdriveFile ef : subFileList) {
				sb.append(lineSpace).append(ef.dump(subIndent2));
			}
			sb.append(lineSpace).append(subIndent).append("]");
		} else {
			sb.append(lineSpace).append(subIndent).append("subFileList=null");
		}

		sb.append(lineSpace).append(indent).append("]");
		return sb.toString();
	}



}
