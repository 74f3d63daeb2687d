/*
 * Keeps one process-wide, newest-first list of PhotoItem records in memory and mirrors it to
 * private SharedPreferences as a JSON array string. Every public method is synchronized on the
 * class and first calls ensureInitialized, which opens the preferences and loads the stored list
 * once, on the first call with a non-null Context. Each change then rewrites the whole JSON
 * through persist. Until a Context arrives, methods act on memory only and nothing is saved.
 */
package com.example.projectcollection2.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片仓库，在内存中保存拍照数据并持久化到 SharedPreferences
 */
public class PhotoRepository {

    private static final String PREFS_NAME = "photo_repository";
    private static final String KEY_PHOTOS = "photo_list";

    /**
     * Index 0 holds the most recently added, encrypted or decrypted item.
     */
    private static final List<PhotoItem> PHOTO_LIST = new ArrayList<>();

    private static SharedPreferences sharedPreferences;
    /**
     * Set after the first load so later calls never re-read storage over in-memory changes.
     */
    private static boolean loaded = false;

    private PhotoRepository() {
    }

    /**
     * A null Context changes nothing. The application context is kept so the static field does not
     * hold an Activity.
     */
    private static synchronized void ensureInitialized(@Nullable Context context) {
        if (context == null) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        if (!loaded && sharedPreferences != null) {
            loadFromPrefs();
            loaded = true;
        }
    }

    /**
     * Missing fields fall back to empty strings, 0 and false, and non-object entries are skipped.
     * If parsing throws midway, items added before the failure stay.
     */
    private static void loadFromPrefs() {
        PHOTO_LIST.clear();
        if (sharedPreferences == null) {
            return;
        }
        String json = sharedPreferences.getString(KEY_PHOTOS, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String id = object.optString("id", "");
                String date = object.optString("date", "");
                String path = object.optString("path", "");
                long timestamp = object.optLong("timestamp", 0);
                boolean encrypted = object.optBoolean("encrypted", false);
                PHOTO_LIST.add(new PhotoItem(id, date, path, timestamp, encrypted));
            }
        } catch (JSONException e) {
            // ignore parsing errors
        }
    }

    /**
     * Writes the whole list in its current order; apply() saves asynchronously, and an item whose
     * put throws is left out.
     */
    private static void persist() {
        if (sharedPreferences == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (PhotoItem item : PHOTO_LIST) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", item.getId());
                object.put("date", item.getDate());
                object.put("path", item.getPath());
                object.put("timestamp", item.getTimestamp());
                object.put("encrypted", item.isEncrypted());
                array.put(object);
            } catch (JSONException ignored) {
            }
        }
        sharedPreferences.edit().putString(KEY_PHOTOS, array.toString()).apply();
    }

    public static synchronized void addPhoto(@Nullable Context context, PhotoItem photoItem) {
        if (photoItem == null) {
            return;
        }
        ensureInitialized(context);
        // Adding C to [B, A] gives [C, B, A].
        PHOTO_LIST.add(0, photoItem);
        persist();
    }

    /**
     * Returns a new list of the items whose flag equals isEncrypted, in stored order; changing it
     * does not touch the repository.
     */
    public static synchronized List<PhotoItem> getPhotos(@Nullable Context context, boolean isEncrypted) {
        ensureInitialized(context);
        List<PhotoItem> result = new ArrayList<>();
        for (PhotoItem item : PHOTO_LIST) {
            if (item.isEncrypted() == isEncrypted) {
                result.add(item);
            }
        }
        return result;
    }

    public static synchronized void encryptPhoto(@Nullable Context context, String photoId) {
        ensureInitialized(context);
        for (int i = 0; i < PHOTO_LIST.size(); i++) {
            PhotoItem item = PHOTO_LIST.get(i);
            // Only an unencrypted match changes; an unknown id or an already encrypted photo
            // leaves memory and storage alone. The item is rebuilt because PhotoItem is immutable.
            if (item.getId().equals(photoId) && !item.isEncrypted()) {
                PHOTO_LIST.remove(i);
                // keep the most recently encrypted items at the front
                PHOTO_LIST.add(0, new PhotoItem(item.getId(), item.getDate(), item.getPath(), item.getTimestamp(), true));
                persist();
                return;
            }
        }
    }

    public static synchronized void decryptPhoto(@Nullable Context context, String photoId) {
        ensureInitialized(context);
        for (int i = 0; i < PHOTO_LIST.size(); i++) {
            PhotoItem item = PHOTO_LIST.get(i);
            // Only an encrypted match is replaced; otherwise nothing changes or is saved.
            if (item.getId().equals(photoId) && item.isEncrypted()) {
                PHOTO_LIST.remove(i);
                // keep the most recently decrypted photo at the front
                PHOTO_LIST.add(0, new PhotoItem(item.getId(), item.getDate(), item.getPath(), item.getTimestamp(), false));
                persist();
                return;
            }
        }
    }

    public static synchronized void deletePhoto(@Nullable Context context, String photoId) {
        ensureInitialized(context);
        for (int i = 0; i < PHOTO_LIST.size(); i++) {
            PhotoItem item = PHOTO_LIST.get(i);
            // Removes the first item with this id whatever its flag; any later duplicates stay.
            if (item.getId().equals(photoId)) {
                PHOTO_LIST.remove(i);
                persist();
                return;
            }
        }
    }

    public static synchronized void clear(@Nullable Context context) {
        // Initializing first opens storage, so persist also overwrites the saved JSON with an
        // empty array.
        ensureInitialized(context);
        PHOTO_LIST.clear();
        persist();
    }
}
