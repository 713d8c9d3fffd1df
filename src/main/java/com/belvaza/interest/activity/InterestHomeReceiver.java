/*
 * Keeps the circle home screen in step with broadcasts sent from elsewhere in the app. Each action
 * string selects one branch that either calls the activity's refresh for a full reload, edits the
 * post adapter in place (removing, pinning, unpinning, or swapping in asynchronously published
 * posts), or updates a field of the cached circle detail and redraws. It reads and writes the
 * activity's adapter and detail fields directly, so the branches that touch detail rely on it
 * having been loaded.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ScoreToast;

import java.util.ArrayList;
import java.util.List;

class InterestHomeReceiver extends BroadcastReceiver {

    /**
     * 兴趣圈首页
     */
    final InterestHomeActivity activity;

    InterestHomeReceiver(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_post_bbs_success".equals(intent.getAction())) {
            activity.refresh();
        } else if ("action_shield_bbs".equals(intent.getAction())) {
            // A missing extra yields 0 and the check skips ids of 0 or less, so nothing is removed
            // without a real id.
            long bbsId = intent.getLongExtra("arg_shield_bbs_id", 0);
            if (bbsId > 0) {
                activity.adapter.removeBbs(bbsId);
            }
        } else if ("action_shield_user".equals(intent.getAction())) {
            // The same guard applies to user ids; a positive id lets the adapter drop that user's
            // posts.
            long userId = intent.getLongExtra("arg_shield_user_id", 0);
            if (userId > 0) {
                activity.adapter.removeBbsByUser(userId);
            }
        } else if ("action_interest_remove_bbs".equals(intent.getAction())) {
            // 删除帖子
            long bbsId = intent.getLongExtra("arg_interest_bbs_id", 0);
            if (bbsId > 0) {
                activity.adapter.removeBbs(bbsId);
            }
        } else if ("action_interest_bbs_top".equals(intent.getAction())) {
            // 置顶帖子
            BbsInfoResult top = (BbsInfoResult) intent.getSerializableExtra("arg_interest_bbs_info");
            if (top != null) {
                // The post leaves the normal list first so it is not shown twice, then joins the
                // pinned list: with no pinned list yet a new one-element list is handed to the
                // adapter, otherwise the existing list is changed in place and the redraw below
                // shows it.
                activity.adapter.removeBbs(top.getId());
                List<BbsInfoResult> topList = activity.adapter.getTopBbs();
                if (topList == null) {
                    topList = new ArrayList<BbsInfoResult>();
                    topList.add(top);
                    activity.adapter.setTopBbs(topList);
                } else {
                    topList.add(top);
                }
                activity.adapter.notifyDataSetChanged();
            }
        } else if ("action_interest_bbs_top_cancel".equals(intent.getAction())) {
            // 取消置顶
            long bbsId = intent.getLongExtra("arg_interest_bbs_id", -1);
            if (bbsId > 0) {
                List<BbsInfoResult> topList = activity.adapter.getTopBbs();
                if (topList != null) {
                    // Only the first pinned post with this id is removed; breaking right away also
                    // avoids walking a list whose indexes just shifted.
                    for (int i = 0; i < topList.size(); i++) {
                        if (bbsId == topList.get(i).getId()) {
                            topList.remove(i);
                            break;
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if ("action_interest_join".equals(intent.getAction())) {
            // 加入
            activity.refresh();
        } else if ("action_interest_leave".equals(intent.getAction())) {
            // 退出
            activity.refresh();
        } else if ("action_interest_modify_name".equals(intent.getAction())) {
            // A new name updates both the cached detail and the title bar; the other text edits
            // below only change the detail and redraw the list.
            String name = intent.getStringExtra("arg_interest_data");
            activity.detail.setName(name);
            activity.titleText.setText(name);
            activity.adapter.notifyDataSetChanged();
        } else if ("action_interest_modify_dec".equals(intent.getAction())) {
            String dec = intent.getStringExtra("arg_interest_data");
            activity.detail.setIntroduce(dec);
            activity.adapter.notifyDataSetChanged();
        } else if ("action_interest_modify_title".equals(intent.getAction())) {
            String title = intent.getStringExtra("arg_interest_data");
            activity.detail.setUserTitle(title);
            activity.adapter.notifyDataSetChanged();
        } else if ("action_interest_modify_bbs_name".equals(intent.getAction())) {
            String title = intent.getStringExtra("arg_interest_data");
            activity.detail.setShareTitle(title);
            activity.adapter.notifyDataSetChanged();
        } else if ("action_interest_apply_agree".equals(intent.getAction())) {
            // An approved application adds one member to the cached count; no redraw is requested
            // here.
            activity.detail.setUserCount(activity.detail.getUserCount() + 1);
        } else if ("action_interest_asyn_publish_add".equals(intent.getAction())) {
            String itemStr = intent.getStringExtra("arg_interest_bbs_info");
            // The extra carries the pending post as JSON; it is turned into a post row and
            // inserted at the top after the adapter's publishing flag is cleared.
            AsynPublishBbs.AsynPublishBbsItem bbs = JSONObject.parseObject(itemStr, AsynPublishBbs.AsynPublishBbsItem.class);
            activity.adapter.setAsyncPublishing(false);
            activity.adapter.insert(activity.toBbsInfo(bbs), 0);
        } else if ("action_interest_asyn_publish_failure".equals(intent.getAction())) {
            // The interest id extra is compared with the ids of list rows; the first match is
            // marked failed with the message, redrawn, and the receiver returns.
            long interestId = intent.getLongExtra("arg_interest_id", 0);
            String msg = intent.getStringExtra("arg_interest_asyn_publish_failure_msg");
            for (int i = 0; i < activity.adapter.getCount() - 1; i++) {
                BbsInfoResult temp = (BbsInfoResult) activity.adapter.getItem(i);
                if (temp.getId() == interestId) {
                    temp.setIsAsyncPublishFailed(true);
                    temp.setAsyncPublishFailesMsg(msg);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if ("action_interest_asyn_publish_success".equals(intent.getAction())) {
            long interestId = intent.getLongExtra("arg_interest_id", 0);
            PublishBbsResult result = (PublishBbsResult) intent.getSerializableExtra("arg_interest_bbs_info");
            // A non-empty score string is shown as a score toast on the application context.
            if (!TextUtils.isEmpty(result.getScore())) {
                ScoreToast.makeText(SystemApplication.getAppInstance(), result.getScore()).show();
            }
            BbsInfoResult bbs = result.getShare();
            if (bbs != null) {
                // The published post is flagged admin when the viewer's user type is 1, and the
                // circle's post count grows by one only if the post belongs to this circle.
                bbs.setIsAdmin(activity.detail.getUserType() == 1);
                if (bbs.getCircleId() == activity.detail.getId()) {
                    activity.detail.setShareCount(activity.detail.getShareCount() + 1);
                }
                // The row whose id matches the interest id is replaced at the same index by the
                // published post; when no row matches, nothing is inserted.
                for (int i = 0; i < activity.adapter.getCount() - 1; i++) {
                    BbsInfoResult temp = (BbsInfoResult) activity.adapter.getItem(i);
                    if (temp.getId() == interestId) {
                        activity.adapter.remove(temp);
                        activity.adapter.insert(bbs, i);
                        return;
                    }
                }
            }
        } else if ("action_bbs_share_success".equals(intent.getAction())) {
            long bbsId = intent.getLongExtra("arg_bbs_id", 0);
            // Only the first row with the shared post id gets its share count raised by one.
            for (int i = 0; i < activity.adapter.getCount() - 1; i++) {
                BbsInfoResult temp = (BbsInfoResult) activity.adapter.getItem(i);
                if (temp.getId() == bbsId) {
                    temp.setShareCount(temp.getShareCount() + 1);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if ("ACTION_UPDATE_DELETE_BBS".equals(intent.getAction())) {
            // The id defaults to 0 when the extra is absent and is passed to removeBbs without a
            // check.
            long bbsId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
            activity.adapter.removeBbs(bbsId);

        }
    }

}
