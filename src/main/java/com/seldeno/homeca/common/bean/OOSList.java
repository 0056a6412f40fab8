/*
 * Holds one page of a file listing: the OOSFile entries in Contents plus the strings and the flag
 * that came with that page. All fields are public, and the accessors only read and write them.
 */
package com.seldeno.homeca.common.bean;

import java.util.List;

public class OOSList {
    public List<OOSFile> Contents;
    /**
     * Its accessors are isTruncated and setTruncated, so bean-style tools see a property named
     * truncated rather than IsTruncated.
     */
    public boolean IsTruncated;
    public String Marker;
    /**
     * Kept as a String rather than a number, so any arithmetic needs parsing first, and a null or
     * non-numeric value must be handled there.
     */
    public String MaxKeys;
    public String Name;
    /**
     * Stored alongside Marker without any link between them in this class; the caller decides
     * which one to send next.
     */
    public String NextMarker;
    public String Prefix;

    public OOSList() {
    }

    public List<OOSFile> getContents() {
        return this.Contents;
    }

    public void setContents(List<OOSFile> contents) {
        this.Contents = contents;
    }

    public String getMarker() {
        return this.Marker;
    }

    public void setMarker(String marker) {
        this.Marker = marker;
    }

    public String getMaxKeys() {
        return this.MaxKeys;
    }

    public void setMaxKeys(String maxKeys) {
        this.MaxKeys = maxKeys;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getNextMarker() {
        return this.NextMarker;
    }

    public void setNextMarker(String nextMarker) {
        this.NextMarker = nextMarker;
    }

    public String getPrefix() {
        return this.Prefix;
    }

    public void setPrefix(String prefix) {
        this.Prefix = prefix;
    }

    public boolean isTruncated() {
        return this.IsTruncated;
    }

    public void setTruncated(boolean truncated) {
        this.IsTruncated = truncated;
    }
}
