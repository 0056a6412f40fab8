/*
 * Describes one group in a second tree form. It combines a flat record (an integer id, a name, an
 * integer pgroupid and a devicelist string) with the same tree fields GroupInfo has: a root flag,
 * uid list, child list, ungrouped flag and a transient weak link. The flat fields and the tree
 * fields are set independently, and nothing in this class keeps them consistent.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class NewGroupInfo implements Serializable {

    public int groupId;
    public String groupname;
    public int pgroupid;
    /**
     * Holds the device list as a single string, unlike Uid below, which is a list, so callers
     * parse or build its format themselves.
     */
    public String devicelist;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getPgroupid() {
        return pgroupid;
    }

    public void setPgroupid(int pgroupid) {
        this.pgroupid = pgroupid;
    }

    public String getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(String devicelist) {
        this.devicelist = devicelist;
    }


    /**
     * This block mirrors GroupInfo's tree fields, with the type parameters changed to
     * NewGroupInfo.
     */
    public boolean isRoot;
    public List<String> Uid;
    public List<NewGroupInfo> Children;
    public boolean unGrouped;
    /**
     * Being transient, it is dropped by serialization and is null after deserialization. The weak
     * reference can also be cleared by garbage collection at any time.
     */
    public transient WeakReference<NewGroupInfo> wp = null;

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public List<String> getUid() {
        return Uid;
    }

    public void setUid(List<String> uid) {
        Uid = uid;
    }

    public List<NewGroupInfo> getChildren() {
        return Children;
    }

    public void setChildren(List<NewGroupInfo> children) {
        Children = children;
    }

    public boolean isUnGrouped() {
        return unGrouped;
    }

    public void setUnGrouped(boolean unGrouped) {
        this.unGrouped = unGrouped;
    }

    public WeakReference<NewGroupInfo> getWp() {
        return wp;
    }

    public void setWp(WeakReference<NewGroupInfo> wp) {
        this.wp = wp;
    }
}
