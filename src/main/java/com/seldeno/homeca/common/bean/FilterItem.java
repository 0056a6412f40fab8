/*
 * Tree node with a name, an int id and child nodes; the constructor starts children as an empty
 * list, never null, and id stays 0.
 */
package com.seldeno.homeca.common.bean;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {
    public  int id;
    public String name;
    public List<FilterItem> children;

    public FilterItem(String name) {
        this.name = name;
        children = new ArrayList<>();
    }

}
