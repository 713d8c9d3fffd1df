package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.interest.fragment.FragmentInterest;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The circles page lists the search entry, the user's circles and the hot circles; a circle opens its home. */
@RunWith(RobolectricTestRunner.class)
public class FragmentInterestTest {

    @Test
    public void listsMyCirclesAndHotOnes() throws Exception {
        long other = signUp("13900000231").getId();
        long me = signUp("13900000232").getId();
        post("cam_iface40/createCircle.action", "{\"name\":\"Kites\",\"user\":{\"userId\":" + me + "}}");
        post("cam_iface40/createCircle.action", "{\"name\":\"Boats\",\"user\":{\"userId\":" + other + "}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentInterest fragment = new FragmentInterest();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refresh();
        ListAdapter adapter = ((ListView) fragment.getView()).getAdapter();
        await(() -> adapter.getCount() >= 3 && adapter.getItemViewType(1) == 1);
        FrameLayout parent = new FrameLayout(activity);
        TextView mine = adapter.getView(1, null, parent).findViewById(R.id.tv_title);
        assertEquals("Kites", mine.getText().toString());
        adapter.getView(1, null, parent).findViewById(R.id.layout_content).performClick();
        assertEquals(InterestHomeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
