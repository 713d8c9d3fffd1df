/*
 * Loads the contact list for group creation on a background thread, then binds it on the UI
 * thread. Personal friends whose id matches a system friend are dropped, and the rest are merged
 * with the system friends and sorted. On the UI thread, each contact is checked against the
 * activity's current selection before the list goes to the friend adapter and is stored as
 * `friendList`.
 */
package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LoadContactsTask extends AsyncTask {
    final CgroupCreateActivity activity;

    LoadContactsTask(CgroupCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, personal ids [5, 7, 9] and system ids [7] give 5 and 9 converted from UserInfo,
     * plus the system entry for 7, then sorted by FriendInfo's natural order.
     */
    protected List<FriendInfo> loadContacts(Long... ids) {
        List<FriendInfo> contacts;
        try {
            contacts = new ArrayList();
            List myFriends = this.activity.userDao.queryFriends(this.activity.loginUser.getId());
            List sysFriends = this.activity.friendDao.querySystemFriends(this.activity.loginUser.getId());
            // 去掉已在系统好友中出现的用户
            for (int i = 0; i < sysFriends.size(); ++i) {
                long sysFrienfid = ((FriendInfo) sysFriends.get(i)).getId();
                for (int j = 0; j < myFriends.size(); ++j) {
                    UserInfo myFriend = (UserInfo) myFriends.get(j);
                    if (myFriend.getID().longValue() == sysFrienfid) {
                        myFriends.remove(myFriend);
                        // Stepping back after a removal rechecks the element that slid into index
                        // j, so adjacent duplicates are not skipped.
                        --j;
                    }
                }
            }
            Iterator iterator = myFriends.iterator();
            while (iterator.hasNext()) {
                UserInfo userInfo = (UserInfo) iterator.next();
                contacts.add(CgroupCreateActivity.toFriendInfo(this.activity, userInfo));
            }

            iterator = sysFriends.iterator();
            while (iterator.hasNext()) {
                FriendInfo info = (FriendInfo) iterator.next();
                contacts.add(info);
            }
            Collections.sort(contacts);
        } catch (Exception e) {
            // Any failure in the queries or conversion yields an empty list, so showContacts
            // still binds without throwing.
            LogUtils.debug("Failed to load contacts: " + e);
            contacts = new ArrayList();
        }
        return contacts;
    }

    protected void showContacts(List<FriendInfo> friends) {
        Iterator iterator = friends.iterator();
        while (iterator.hasNext()) {
            FriendInfo friendInfo = (FriendInfo) iterator.next();
            // Runs before the list reaches the adapter, so the first bind already reflects the
            // selection.
            this.activity.checkSelected(friendInfo, this.activity.selectedFriends);
        }
        this.activity.friendAdapter.setFriends(friends);
        this.activity.friendList = friends;
        LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showContacts((List) result);
    }
}
