/*
 * Bundles a list of NewGroupInfo groups with a list of GISMap entries. Both lists are public and
 * have same-named accessors, so either can be read or replaced directly.
 */
package com.seldeno.homeca.common.bean;

import java.util.List;

public class GroupInfoAll {

    public List<NewGroupInfo> Group;
    public List<GISMap> GISMap;

    public List<NewGroupInfo> getGroup() {
        return Group;
    }

    public void setGroup(List<NewGroupInfo> Group) {
        this.Group = Group;
    }

    public List<GISMap> getGISMap() {
        return GISMap;
    }

    public void setGISMap(List<GISMap> GISMap) {
        this.GISMap = GISMap;
    }
}
