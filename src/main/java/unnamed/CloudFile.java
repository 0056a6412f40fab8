/*
 * Holds one cloud file's metadata as mutable fields with getters and setters: id, name, size, md5,
 * creation date, revision and icon. It renders this as text in two forms: dump builds an indented
 * multi-line listing, and toString builds a single line. Both outputs use the label EdriveFile.
 */
package unnamed;

public class CloudFile {

    public String createDate;
    public EdriveFileIcon icon;
    public Long id;
    public String md5;
    public String name;
    public Long rev;
    public Long size;

    /**
     * Puts each field on its own line, indented by padding plus two spaces, between "EdriveFile ["
     * and a closing "]" at the original padding. A null padding counts as empty, so dump(null) and
     * dump("") both begin with "EdriveFile [" followed by a line starting with two spaces and
     * "id=".
     */
    public String dump(String padding) {
        if (padding == null)
            padding = "";
        StringBuilder sb = new StringBuilder();
        // Uses the platform line separator, so the output's line endings depend on the system it
        // runs on.
        String lineSeparator = System.getProperty("line.separator");
        String morePadding = padding + "  ";
        sb.append(padding).append("EdriveFile [").append(lineSeparator)
                .append(morePadding).append("id=").append(id)
                .append(lineSeparator).append(morePadding).append("name=")
                .append(name).append(lineSeparator).append(morePadding)
                .append("size=").append(size).append(lineSeparator)
                .append(morePadding).append("md5=").append(md5);
        // A present icon dumps itself at the deeper padding and nests its own block. Without an
        // icon, a literal "icon=null" line keeps the field visible.
        if (icon != null) {
            sb.append(lineSeparator).append(morePadding)
                    .append(icon.dump(morePadding));
        } else {
            sb.append(lineSeparator).append(morePadding).append("icon=null");
        }
        sb.append(lineSeparator).append(morePadding).append("createDate=")
                .append(createDate).append(lineSeparator).append(morePadding)
                .append("rev=").append(rev).append(lineSeparator)
                .append(padding).append("]");
        return sb.toString();
    }

    public String getCreateDate() {
        return createDate;
    }

    public EdriveFileIcon getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public Long getRev() {
        return rev;
    }

    public Long getSize() {
        return size;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIcon(EdriveFileIcon icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRev(Long rev) {
        this.rev = rev;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Unlike dump, this puts createDate before icon and renders the icon with its toString
        // instead of dump.
        return StringJoinUtils
                .appendObjectAndString(StringJoinUtils
                        .newStringBuilder("EdriveFile [id=").append(id)
                        .append(", name=").append(name).append(", size=")
                        .append(size).append(", md5=").append(md5)
                        .append(", createDate=").append(createDate)
                        .append(", icon=").append(icon).append(", rev="), rev,
                        "]");
    }

}
