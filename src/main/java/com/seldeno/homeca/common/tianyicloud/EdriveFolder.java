/*
 * Describes a drive folder: its id, name, creation date, revision, file count and listing of
 * children. CloudRecordManager uses only the id of the first folder a search returns, and it
 * searches that folder for each day's files.
 */
package com.seldeno.homeca.common.tianyicloud;

public class EdriveFolder {

	/**
	 * A primitive long, so an id left unset reads as 0, the same value CloudRecordManager treats
	 * as a folder not yet looked up.
	 */
	private long id;
	
	
	private String  name;
	
	private String  createDate;
	

	private long rev;
	

	private long fileCount;
	

	private EdriveFileList subFileList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public long getRev() {
		return rev;
	}

	public void setRev(long rev) {
		this.rev = rev;
	}

	public long getFileCount() {
		return fileCount;
	}

	public void setFileCount(long fileCount) {
		this.fileCount = fileCount;
	}

	public EdriveFileList getSubFileList() {
		return subFileList;
	}

	public void setSubFileList(EdriveFileList subFileList) {
		this.subFileList = subFileList;
	}

	@Override
	public String toString() {
		return "EdriveFolder [id=" + id + ", name=" + name + ", createDate="
				+ createDate + ", rev=" + rev + ", fileCount=" + fileCount
				+ ", subFileList=" + subFileList + "]";
	}
	
	
	/**
	 * Fields go four spaces deeper than indent. The child listing is dumped at that depth, and it
	 * dumps its own folders deeper again, so a nested tree prints with growing indent; a missing
	 * listing prints subFileList=null.
	 */
	public String dump(String indent) {

		if (indent == null) {
			indent = "";
		}
		StringBuilder sb = new StringBuilder();
		String lineSpace = System.getProperty("line.separator");
		String subIndent = indent + "    ";

		sb.append(indent).append("EdriveFolder [");
		sb.append(lineSpace).append(subIndent).append("id=").append(id);
		sb.append(lineSpace).append(subIndent).append("name=").append(name);
		sb.append(lineSpace).append(subIndent).append("createDate=").append(createDate);
		sb.append(lineSpace).append(subIndent).append("rev=").append(rev);
		sb.append(lineSpace).append(subIndent).append("fileCount=").append(fileCount);
		
		if( this.subFileList!=null){
			sb.append(lineSpace).append(this.subFileList.dump(subIndent));
		}
		else{
			sb.append(lineSpace).append(subIndent).append("subFileList=null");
		}
		sb.append(lineSpace).append(indent).append("]");
		return sb.toString();
	}
	
	
}
