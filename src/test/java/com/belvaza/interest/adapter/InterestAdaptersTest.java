package com.belvaza.interest.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModle;
import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModleShare;
import com.belvaza.interest.model.InterestCircleUser;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The circle list rows and the capped member strip, bound from the app's own layouts. */
@RunWith(RobolectricTestRunner.class)
public class InterestAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void circleRowsShowPrivacyOrLatestPostAndReportTheTappedRow() {
        InterestCircleModle closed = circle("Go", false, -1, null);
        InterestCircleModleShare share = new InterestCircleModleShare();
        share.setContent("hello");
        InterestCircleModle open = circle("Chess", true, 0, share);
        InterestCircleModle quiet = circle("Tea", true, -1, null);
        List<InterestCircleModle> circles = new ArrayList<>(Arrays.asList(closed, open, quiet));
        InterestCircleAdapter adapter = new InterestCircleAdapter(activity, circles);
        List<Integer> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("兴趣圈已私密，未加入用户无法查看帖子", text(row, R.id.tv_content));
        assertEquals("3members · 7posts", text(row, R.id.tv_des));
        row.findViewById(R.id.ll_layout).performClick();

        row = adapter.getView(1, row, parent);
        assertEquals("最近更新：hello", text(row, R.id.tv_content));
        row.findViewById(R.id.ll_layout).performClick();
        assertEquals(Arrays.asList(0, 1), clicked);

        row = adapter.getView(2, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.ll_layout).getVisibility());
    }

    @Test
    public void memberStripIsCappedAndEndsWithMore() {
        LimitedMemberAdapter adapter = new LimitedMemberAdapter(activity);
        for (int i = 0; i < 5; i++) {
            adapter.add(new InterestCircleUser());
        }
        assertEquals(5, adapter.getCount());
        adapter.setMaxCount(3);
        assertEquals(3, adapter.getCount());
        View last = adapter.getView(2, null, new FrameLayout(activity));
        ImageView avatar = last.findViewById(R.id.menuImage);
        assertEquals(R.drawable.icon_schoolmates_avatar_more, Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    private static InterestCircleModle circle(String name, boolean open, int userType, InterestCircleModleShare share) {
        InterestCircleModle circle = new InterestCircleModle();
        circle.setName(name);
        circle.setOpen(open);
        circle.setUserType(userType);
        circle.setShare(share);
        circle.setUserCount(3);
        circle.setUserTitle("members");
        circle.setShareCount(7);
        circle.setShareTitle("posts");
        return circle;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
