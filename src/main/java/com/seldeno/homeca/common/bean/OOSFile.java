/*
 * Holds one listed file entry: a key string and a size as a long, with a no-argument constructor
 * and plain accessors so it can be filled field by field.
 */
package com.seldeno.homeca.common.bean;

public class OOSFile {
    public String Key;
    public long Size;

    public OOSFile() {
    }

    public String getKey() {
        return this.Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public long getSize() {
        return this.Size;
    }

    public void setSize(long Size) {
        this.Size = Size;
    }
}
