/*
 * Keeps a registry of PushCallback listeners keyed by push type. registerCallback adds a listener
 * under its type and skips one already registered with the same type and the same instance.
 * sendPush calls each listener of that type synchronously on the caller's thread, in registration
 * order. sendPushOnMainThread hands the type and payload to a handler on the main looper.
 * unRegisterCallback removes the matching entry, leaving an empty list in the map.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.imchat.push.callback.PushCallback;

import java.util.ArrayList;
import java.util.Hashtable;

public class PushManager {

    /**
     * 推送聊天消息id
     */
    public static final int PUSH_CHAT_MSG = 1;

    /**
     * 回调对象列表
     */
    private Hashtable<Integer, ArrayList<CallbackEntry>> callbacks = null;

    /**
     * 推送管理的实例
     */
    private static volatile PushManager instance = null;

    /**
     * 在主线程处理
     */
    private static Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    /**
     * 获取接口示例
     *
     * @return 回调接口的实例
     */
    public static PushManager getInstance() {
        // Double-checked locking; instance is volatile so other threads see a fully built object.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 回调对象实体
     */
    private class CallbackEntry {
        /**
         * 聊天回调类型
         */
        private int type = 0;

        /**
         * 回调对象
         */
        private PushCallback callback;

        /**
         * 初始化回调信息
         *
         * @param type     类型
         * @param callback 回调对象
         */
        public CallbackEntry(int type, PushCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        /**
         * 获取类型
         *
         * @return 类型
         */
        public int getType() {
            return type;
        }

        /**
         * 是否匹配
         *
         * @param that 回调对象实体
         * @return true/false
         */
        public boolean matches(CallbackEntry that) {
            // Compares callbacks by identity, so two distinct but equal callback objects are both
            // kept.
            return that.getType() == this.type
                    && that.getCallback() == this.callback;
        }

        /**
         * 获取回调对象
         *
         * @return 回调对象
         */
        public PushCallback getCallback() {
            return this.callback;
        }
    }

    /**
     * 初始化回调列表
     */
    private PushManager() {
        if (null == callbacks) {
            callbacks = new Hashtable<Integer, ArrayList<CallbackEntry>>();
        } else {
            callbacks.clear();
        }
    }

    /**
     * 注册回调
     *
     * @param type     类型
     * @param callback 回调对象
     */
    public void registerCallback(int type, PushCallback callback) {
        CallbackEntry e = new CallbackEntry(type, callback);
        ArrayList<CallbackEntry> list = callbacks.get(type);
        if (null != list) {
            for (CallbackEntry entry : list) {
                if (e.matches(entry)) {
                    // Registering the same callback twice is a no-op, so one unRegisterCallback
                    // call removes it.
                    return;
                }
            }
            list.add(e);
            callbacks.put(type, list);
        } else {
            list = new ArrayList<CallbackEntry>();
            list.add(e);
            callbacks.put(type, list);
        }
    }

    /**
     * 发送推送消息
     *
     * @param type     类型
     * @param response 推送消息
     */
    public void sendPush(int type, Object response) {
        // A null response is dropped and no listener is called.
        if (null == callbacks || null == response) {
            return;
        }
        ArrayList<CallbackEntry> list = callbacks.get(type);
        if (null != list) {
            for (CallbackEntry entry : list) {
                if (null != entry && null != entry.getCallback()) {
                    // Listeners run one after another on the calling thread, so a slow onPush
                    // delays the ones after it.
                    entry.getCallback().onPush(type, response);
                }
            }
        }
    }

    /**
     * 主线程发送消息
     */
    public void sendPushOnMainThread(int type, Object response) {
        Message msg = new Message();
        // what carries the push type and obj the payload, for the main-thread handler to read.
        msg.what = type;
        msg.obj = response;
        mainHandler.sendMessage(msg);
    }

    /**
     * 解除回调
     *
     * @param type     类型
     * @param callback 回调对象
     */
    public void unRegisterCallback(int type, PushCallback callback) {
        // An unknown type has no list and is ignored. Because registration rejects duplicates,
        // removing the first match leaves no copy behind.
        ArrayList<CallbackEntry> list = callbacks.get(type);
        if (null != list) {
            for (int i = 0; i < list.size(); ++i) {
                CallbackEntry entry = list.get(i);
                if (entry.getType() == type && entry.getCallback() == callback) {
                    list.remove(i);
                    return;
                }
            }
        }
    }
}
