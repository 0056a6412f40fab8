/*
 * Plain data holder for one folder: id, name, creation date string, rev, a file count and an
 * optional nested file list, each with a getter and setter. dump builds an indented multi-line
 * text form that recurses into the nested list, while toString gives a one-line form.
 */
package unnamed;

/**
 * 用于展示文件夹信息的类
 */
public class EdriveFolder {
	public long id;
	public String name;
	public String createDate;
	public long rev;
	/**
	 * 文件夹内文件的数量
	 */
	public long fileCount;
	/**
	 * May be null; dump and toString both handle that case.
	 */
	public EdriveFileList subFileList;

	public EdriveFolder() {
	}

	public String dump(String indent) {
		// A null indent is treated as empty, so the top level starts at column zero.
		if (indent == null)
			indent = "";
		final StringBuilder sb = new StringBuilder();
		final String nl = System.getProperty("line.separator");
		// Each nesting level adds four spaces: with indent "" the fields print at four spaces, and
		// the nested list's dump also starts at four spaces, so its block lines up with this
		// folder's fields.
		final String subIndent = indent + "    ";
		sb.append(indent).append("EdriveFolder [")
				.append(nl).append(subIndent).append("id=").append(id)
				.append(nl).append(subIndent).append("name=").append(name)
				.append(nl).append(subIndent).append("createDate=")
				.append(createDate)
				.append(nl).append(subIndent).append("rev=").append(rev)
				.append(nl).append(subIndent).append("fileCount=")
				.append(fileCount);
		if (subFileList != null)
			sb.append(nl).append(subFileList.dump(subIndent));
		else
			sb.append(nl).append(subIndent).append("subFileList=null");
		sb.append(nl).append(indent).append("]");
		return sb.toString();
	}

	public String getCreateDate() {
		return createDate;
	}

	public long getFileCount() {
		return fileCount;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getRev() {
		return rev;
	}

	public EdriveFileList getSubFileList() {
		return subFileList;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFileCount(long fileCount) {
		this.fileCount = fileCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRev(long rev) {
		this.rev = rev;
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
}
