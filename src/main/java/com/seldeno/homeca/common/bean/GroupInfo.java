/*
 * Describes one node of a group tree: a name, a list of uid strings, child nodes of the same type,
 * and root and ungrouped flags. It implements Serializable, so a whole tree can be serialized,
 * except for the transient weak link.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class GroupInfo implements Serializable {
	
	public boolean isRoot;
	public String GroupName;
	public List<String> Uid;
	/**
	 * Each child is itself a GroupInfo, so nesting can go to any depth; the list may be null when
	 * no children were set.
	 */
	public List<GroupInfo> Children;
	public boolean unGrouped;
	/**
	 * Being transient, this link is skipped by Java serialization and is null again after a round
	 * trip. The WeakReference does not keep its target alive, so get() may return null.
	 */
	public transient WeakReference<GroupInfo> wp = null;
	
	public boolean isRoot() {
		return isRoot;
	}
	public void setRoot(boolean isRoot) {
		this.isRoot = isRoot;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public List<String> getUid() {
		return Uid;
	}
	public void setUid(List<String> uid) {
		Uid = uid;
	}
	public List<GroupInfo> getChildren() {
		return Children;
	}
	public void setChildren(List<GroupInfo> children) {
		Children = children;
	}
	public boolean isUnGrouped() {
		return unGrouped;
	}
	public void setUnGrouped(boolean unGrouped) {
		this.unGrouped = unGrouped;
	}
	public WeakReference<GroupInfo> getWp() {
		return wp;
	}
	public void setWp(WeakReference<GroupInfo> wp) {
		this.wp = wp;
	}
	

}
