/*
 * Keeps the current user's blocked uids in two places, a table of BlackBean rows keyed by
 * hostUserId and a lazily built HashSet in memory, and sends block, unblock and list requests.
 * blackUser and blackCancelUser queue requests whose listeners update both stores on success.
 * updateDatabaseBlackList fetches the whole list and hands it to syncBlackList to replace both.
 * clear() drops the set so the next lookup rebuilds it for whichever user id is current then.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.db.condition.WhereCondition;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.db.DatabaseManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FollowInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 黑名单管理类
 */
public class BlackManager {

    /**
     * Used by getInstance, syncBlackList, clear and getLocalBlackSetUid; the listeners' add and
     * remove calls on the set do not take it.
     */
    private static final Object lock = "lock";

    private static BlackManager instance = null;

    DatabaseManager database = null;

    HashSet<String> localBlackUids = null;

    private BlackManager() {
        database = DatabaseManager.getInstance();
        database.deleteTable(BlackBean.class);
    }

    /**
     * Reads only rows whose hostUserId equals the current user id, so rows stored for other
     * accounts are never returned.
     */
    private List<BlackBean> loadBlackList() {
        WhereCondition or = WhereCondition.where("hostUserId", "=", UserUtils.getUserId());
        return database.query(BlackBean.class, or);
    }

    /**
     * 同步黑名单数据
     *
     * @param blackList 要同步到的黑名单数据
     */
    void syncBlackList(List<BlackBean> blackList) {
        // A null server list returns early, leaving both the memory set and the table unchanged;
        // an empty one clears them.
        if (blackList == null) {
            return;
        }

        // Stamps each server bean with the current user id before comparing, so equals matches it
        // against this user's stored rows, which differ only in _id.
        Set<String> blackUids = new HashSet<String>(blackList.size());
        for (BlackBean bean : blackList) {
            blackUids.add(bean.uid);
            bean.hostUserId = UserUtils.getUserId();
        }
        // 同步内存中的黑名单数据
        synchronized (lock) {
            // Reuses the existing set object when there is one, so references returned earlier by
            // getLocalBlackSetUid see the new contents.
            if (localBlackUids == null) {
                localBlackUids = new HashSet<String>(blackList.size());
            } else {
                localBlackUids.clear();
            }
            localBlackUids.addAll(blackUids);
        }
        // 同步数据库中的数据
        List<BlackBean> tempList = loadBlackList();
        if (tempList == null || tempList.size() == 0) {
            database.insertAll(blackList);
            return;
        }
        // Example: server list [A, B] against stored [B, C] deletes C, then removeAll leaves [A]
        // to insert, so the table ends as [A, B].
        List<BlackBean> deleteList = new ArrayList<BlackBean>();
        // 找到数据库中，有但是网络数据中没有的数据
        for (BlackBean bean : tempList) {
            if (!blackList.contains(bean)) {
                deleteList.add(bean);
            }
        }
        // 数据库中需要删除的数据
        if (deleteList.size() > 0) {
            database.deleteAll(deleteList);
        }

        // 数据库中需要新增的数据
        blackList.removeAll(tempList);
        if (blackList.size() > 0) {
            database.insertAll(blackList);
        }
    }

    public static BlackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BlackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将用户从黑名单列表中移除
     *
     * @param uid 用户id
     * @param showToast 是否显示toast信息
     */
    public void blackCancelUser(String uid, boolean showToast) {
        // The request is only queued here; the stored row and the memory set change in
        // BlackCancelListener once the reply arrives.
        BlackCancelListener listener = new BlackCancelListener(this, uid, showToast);
        // 1: POST
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.blackCancelUser, listener);
        request.addPostParameter("uid", String.valueOf(uid));
        HttpClient.addRequest(request);
    }

    /**
     * 将用户拉入黑名单
     *
     * @param uid 用户id
     * @param showToast 是否显示toast信息
     */
    public void blackUser(final String uid, boolean showToast) {
        // Skips the request when the uid is already in the memory set, which this call loads from
        // the table if needed.
        if (isUserBlackedByMeFromSet(uid)) {
            if (showToast) {
                ToastUtils.showShort(AppConfig.getAppContext(), "已拉黑");
            }
            return;
        }

        BlackUserListener listener = new BlackUserListener(this, uid, showToast);
        // 1: POST
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.blackUser, listener);
        request.addPostParameter("uid", String.valueOf(uid));
        HttpClient.addRequest(request);
    }

    /**
     * 清除黑名单数据
     */
    public void clear() {
        // Nulls the set rather than only emptying it, so the next lookup reloads it from the table
        // for the user who is current then.
        if (localBlackUids != null) {
            synchronized (lock) {
                if (localBlackUids != null) {
                    localBlackUids.clear();
                    localBlackUids = null;
                }
            }
        }
    }

    /**
     * 获取拉黑列表
     *
     * @param num 每页的数量
     * @param offset 偏移量
     * @param listener 请求监听器
     */
    public void getBlackList(int num, String offset, ModelRequestListener<FollowInfo> listener) {
        // Each page goes straight to the caller's listener; the reply is not written to the table
        // or the memory set.
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", num + "");
        params.put("offset", offset);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.blackList, params);

        // 0: GET
        ModelRequest request = new ModelRequest(0, url, listener);
        HttpClient.addRequest(request);
    }

    /**
     * 判断当前内存中的黑名单列表中是否有指定id
     *
     * @param suid 指定的id
     * @return 判断结果，true:有， false:没有
     */
    public boolean isUserBlackedByMeFromSet(String suid) {
        if (localBlackUids == null) {
            getLocalBlackSetUid();
        }
        return localBlackUids.contains(suid);
    }

    /**
     * 判断本地黑名单表中是否有指定id
     *
     * @param suid 指定id
     * @return 判断结果，true:有， false:没有
     */
    public boolean isUserBlackedByMeFromLocal(String suid) {
        WhereCondition or = WhereCondition.where("uid", "=", suid).and("hostUserId", "=", UserUtils.getUserId());
        long count = database.count(BlackBean.class, or);
        return count > 0;
    }

    /**
     * 更新数据库中的黑名单列表
     */
    public void updateDatabaseBlackList() {
        // 0: GET
        ModelRequest request = new ModelRequest(0, HttpConstant.Login.blackList, new BlackListUpdateListener(this));
        HttpClient.addRequest(request);
    }

    /**
     * 获取内存中的黑名单列表
     *
     * @return 返回一个set集合，装了内存中的黑名单用户id
     */
    public HashSet<String> getLocalBlackSetUid() {
        // Returns the live set, not a copy, so a caller that changes it also changes the cached
        // blocked uids.
        if (localBlackUids == null) {
            synchronized (lock) {
                if (localBlackUids == null) {
                    localBlackUids = new HashSet<String>();
                    List<BlackBean> beans = loadBlackList();
                    // The empty set is kept as the loaded state, so the table is not queried again
                    // on the next call.
                    if (beans == null || beans.size() <= 0) {
                        return localBlackUids;
                    }
                    for (BlackBean bean : beans) {
                        localBlackUids.add(bean.uid);
                    }
                }
            }
        }
        return localBlackUids;
    }

    /**
     * 从数据库中移除用户
     *
     * @param uid 用户id
     */
    void removeBlackBean(String uid) {
        // Deletes only the current user's row for this uid; the caller updates the memory set
        // separately.
        WhereCondition and = WhereCondition.where("uid", "=", uid).and("hostUserId", "=", UserUtils.getUserId());
        database.delete(BlackBean.class, and);
    }

}
