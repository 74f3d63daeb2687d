/*
 * Immutable record of one captured photo: id, date string, path string (parsed as a Uri by the
 * timeline adapter), timestamp and encrypted flag. Since every field is final, changing the flag
 * means building a new instance, as PhotoRepository does.
 */
package com.example.projectcollection2.bean;

/**
 * 拍照的数据
 */
public class PhotoItem {
    private final String id;
    private final String date;
    private final String path;
    private final long timestamp;
    private final boolean encrypted;

    public PhotoItem(String id, String date, String path, long timestamp, boolean encrypted) {
        this.id = id;
        this.date = date;
        this.path = path;
        this.timestamp = timestamp;
        this.encrypted = encrypted;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
