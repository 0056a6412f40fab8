/*
 * Holds one file entry from a drive search: id, name, size, MD5, creation date, preview icon links
 * and revision. CloudRecordManager reads the name, size, id and small icon URL to build each
 * RemoteVideo. toString gives a one-line form, and dump gives a multi-line form indented by the
 * caller's prefix.
 */
package com.seldeno.homeca.common.tianyicloud;

public class EdriveFile  {
	
	
	private Long id;
	
	
	private String  name;
	
	

	private Long size;
	
	
	private String  md5;
	
	private String  createDate;
	
	private EdriveFileIcon icon;
	
	
	private Long  rev;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public EdriveFileIcon getIcon() {
		return icon;
	}

	public void setIcon(EdriveFileIcon icon) {
		this.icon = icon;
	}

	public Long getRev() {
		return rev;
	}

	public void setRev(Long rev) {
		this.rev = rev;
	}
	@Override
	public String toString() {
		return "EdriveFile [id=" + id + ", name=" + name + ", size=" + size
				+ ", md5=" + md5 + ", createDate=" + createDate + ", icon="
				+ icon + ", rev=" + rev + "]";
	}
	/**
	 * Puts each field on its own line two spaces deeper than indent, and a null indent counts as
	 * empty. The icon prints through its own dump at that deeper indent, so nesting adds up; a
	 * missing icon prints icon=null instead.
	 */
	public String dump(String indent) {

		if (indent == null) {
			indent = "";
		}
		StringBuilder sb = new StringBuilder();
		String lineSpace = System.getProperty("line.separator");
		String subIndent = indent + "  ";

		sb.append(indent).append("EdriveFile [");
		sb.append(lineSpace).append(subIndent).append("id=").append(id);
		sb.append(lineSpace).append(subIndent).append("name=").append(name);
		sb.append(lineSpace).append(subIndent).append("size=").append(size);
		sb.append(lineSpace).append(subIndent).append("md5=").append(md5);
		if( this.icon!=null){
			sb.append(lineSpace).append(subIndent).append( this.icon.dump(subIndent));
		}
		else{
			sb.append(lineSpace).append(subIndent).append("icon=null");
		}
	
		sb.append(lineSpace).append(subIndent).append("createDate=").append(createDate);
		sb.append(lineSpace).append(subIndent).append("rev=").append(rev);
		sb.append(lineSpace).append(indent).append("]");
		return sb.toString();
	}

	
}
