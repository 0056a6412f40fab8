/*
 * Holds a count with lists of sub-folders and files, and renders them either as an indented
 * multi-line tree through dump or as a one-line summary through toString.
 */
package unnamed;

import java.util.List;

public class EdriveFileList {

    public long count;
    public List<EdriveFolder> subFolderList;
    public List<CloudFile> subFileList;

    public EdriveFileList() {
    }

    /**
     * Each element is printed by its own dump, so nested contents follow the same layout; a null
     * indent is treated as empty.
     */
    public String dump(String indent) {
        if (indent == null) {
            indent = "";
        }
        StringBuilder sb = new StringBuilder();
        String nl = System.getProperty("line.separator");
        // Labels sit two spaces deeper than the header and elements four; for indent "  " that
        // gives indent2 of four spaces and indent3 of six.
        String indent2 = TextHelper.concatStrings(indent, "  ");
        String indent3 = indent2 + "  ";
        // count is not printed here; only toString includes it.
        sb.append(indent).append("EdriveFileList [");
        // A null list prints as name=null rather than an empty bracket pair, so null and empty
        // lists remain distinguishable in the output.
        if (subFolderList != null) {
            TextHelper.appendThree(sb, nl, indent2, "subFolderList[");
            for (EdriveFolder folder : subFolderList) {
                // Each element starts on its own line before its dumped text.
                sb.append(nl).append(folder.dump(indent3));
            }
            TextHelper.appendThree(sb, nl, indent2, "]");
        } else {
            TextHelper.appendThree(sb, nl, indent2, "subFolderList=null");
        }
        if (subFileList != null) {
            TextHelper.appendThree(sb, nl, indent2, "subFileList[");
            for (CloudFile file : subFileList) {
                sb.append(nl).append(file.dump(indent3));
            }
            TextHelper.appendThree(sb, nl, indent2, "]");
        } else {
            TextHelper.appendThree(sb, nl, indent2, "subFileList=null");
        }
        sb.append(nl).append(indent).append("]");
        return sb.toString();
    }

    public long getCount() {
        return count;
    }

    public List<CloudFile> getSubFileList() {
        return subFileList;
    }

    public List<EdriveFolder> getSubFolderList() {
        return subFolderList;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setSubFileList(List<CloudFile> subFileList) {
        this.subFileList = subFileList;
    }

    public void setSubFolderList(List<EdriveFolder> subFolderList) {
        this.subFolderList = subFolderList;
    }

    @Override
    public String toString() {
        // Lists are printed through their own toString, files before folders, after the count.
        StringBuilder str = TextHelper.newStringBuilder("EdriveFileList [count=");
        str.append(count).append(", subFileList=").append(subFileList).append(", subFolderList=");
        return TextHelper.appendAndBuild(str, subFolderList, "]");
    }
}
