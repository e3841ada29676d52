/*
 * Wraps one private SharedPreferences file named "com.quality.test" for typed reads and writes.
 * Each put or remove goes through a single editor created in the constructor and is committed at
 * once, so a value written here can be read back on the next line.
 */
package com.example.quality;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP工具类
 */
public class Sputil {

    /**
     * Shared by all getters; they return the stored value, or the caller's second argument when
     * the key is absent.
     */
    private final SharedPreferences preferences;
    /**
     * Reused for every write rather than calling edit() per call.
     */
    private final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public Sputil(Context context){
        preferences = context.getSharedPreferences("com.quality.test"
                , Activity.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void putString(String key, String value){
        editor.putString(key, value);
        // commit() writes synchronously before returning, so calling a setter from the main thread
        // blocks it on disk I/O.
        editor.commit();
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value){
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value){
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value){
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Deletes every key in the file, including the privacy-consent flag read by WelcomActivity.
     */
    public void clear(){
        editor.clear();
        editor.commit();
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    public String getString(String key, String value){
        return preferences.getString(key, value);
    }

    public boolean getBoolean(String key, boolean value){
        return preferences.getBoolean(key, value);
    }

    public float getFloat(String key, float value){
        return preferences.getFloat(key, value);
    }

    public int getInt(String key, int value){
        return preferences.getInt(key, value);
    }

    public long getLong(String key, long value){
        return preferences.getLong(key, value);
    }

    public boolean contains(String key){
        return preferences.contains(key);
    }

}
