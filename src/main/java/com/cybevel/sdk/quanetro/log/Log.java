/*
 * Static logging facade. The d, w and e methods pass a message only when its tag is enabled or
 * global debug is on, and then send it both to the platform log and to RemoteLog's file buffer.
 * The i method goes only to the platform log, and v is never filtered. initialize must run with
 * debug on for the file log to start; most other methods forward to RemoteLog.
 */
package com.cybevel.sdk.quanetro.log;

import android.os.AsyncTask;

import com.cybevel.sdk.quanetro.log.log_manager.MailLogManager;

public class Log {

    public final static String TAG="Log";
    private static boolean _debug=false;
    /**
     * Holds the enabled tags, each wrapped in SEPARATOR, for example "#net##ui#".
     */
    private static String _tagList="";
    private final static String SEPARATOR = "#";

    public static void set_debug(boolean value) {
        Log._debug = value;
    }

    public static boolean is_debug() {
        return _debug;
    }

    /**
     * force_debug can only switch debug on. If debug is off at this point, RemoteLog is never
     * initialized, and its buffered file writes stay disabled.
     */
    public static void initialize(boolean force_debug, boolean encode, String user) {
        if (force_debug) {
            _debug=true;
        }
        if (_debug) {
            RemoteLog.initialize(encode, user);
        }
        d(TAG, "QuanetroSDK Version=2.1.1 Date=2020-02-06");
    }

    public static void setCabId(String id){
        RemoteLog.setCabId(id);
    }

    public static void flush() {
        RemoteLog.flush();
    }

    public static void close() {
        RemoteLog.close();
    }

    public static void restart() {
        RemoteLog.deleteFile();
    }

    private static boolean is_debug(String tag) {
        boolean res=false;
        if (isTagInList(tag)) {
            res=true;
        } else {
            res=_debug;
        }
        return res;
    }

    public static void d( String tag, String str) {
        if (is_debug(tag)) {
            RemoteLog.f(tag, str);
            android.util.Log.d(tag, str);
        }
    }

    public static void v(String tag, String str) {
        android.util.Log.v(tag, str);
    }

    public static void i(String tag, String str) {
        if (is_debug(tag)) {
            android.util.Log.i(tag, str);
        }
    }

    public static void w(String tag, String str) {
        if (is_debug(tag)) {
            RemoteLog.f(tag, str);
            android.util.Log.w(tag, str);
        }
    }

    public static void e (String tag, String str) {
        if (is_debug(tag)) {
            RemoteLog.f(tag, str);
            // Errors are flushed to the file at once instead of waiting for the buffer to fill.
            RemoteLog.flush();
            android.util.Log.e(tag, str);
        }
    }

    public static void zipLogs(){
        RemoteLog.zipLogs();
    }

    public static void sendLogsByEmail() {
        // Sending runs on a background thread so the caller does not block.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MailLogManager.getInstance().sendAllLogs();
            }
        });
    }

    public static String getCrashText() {
        return RemoteLog.getCrashText();
    }

    private static boolean isTagInList(String tag) {
        boolean find=false;
        // Wrapping the tag in separators makes the match whole-tag: "ui" becomes "#ui#", which is
        // found in "#net##ui#" but not in "#uix#".
        tag = SEPARATOR+tag+SEPARATOR;
        if (_tagList.indexOf(tag, 0) !=-1) {
            find=true;
        }
        return find;
    }

    public static void set_debug(String tag) {
        if (!isTagInList(tag)) {
            _tagList += SEPARATOR;
            _tagList += tag;
            _tagList += SEPARATOR;
        }
    }

    public static String getBuffer() {
        return RemoteLog.getBuffer();
    }

}
