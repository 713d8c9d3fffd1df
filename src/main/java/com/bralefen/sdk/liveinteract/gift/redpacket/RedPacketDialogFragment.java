/*
 * Hosts the red packet popup: a titled ViewPager whose pages are a SingleRedPacketFragment for
 * sending to the author and a GroupRedPacketFragment, or only the group page when type is 2.
 * Callers build it with newInstance, whose bundle is unpacked in onCreate and handed to the child
 * fragments in onViewCreated. The listener set by setListener is read back by the children through
 * getListener. Title clicks move the pager, page changes go to a RedPacketPageChangeListener, and
 * the close view hides the keyboard before dismissing.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftMessageSender;
import com.bralefen.sdk.liveinteract.gift.view.RedPacketPagerAdapter;
import com.bralefen.sdk.liveinteract.gift.view.ViewPagerTitleIndicator;

import java.util.ArrayList;

public class RedPacketDialogFragment extends DialogFragment implements View.OnClickListener, ViewPagerTitleIndicator.OnTitleClickListener {
	
	
/**
 * RedPacketDialogLauncher uses this as the fragment-manager tag, which is how it finds an open
 * dialog to replace or dismiss.
 */
public static final String TAG = RedPacketDialogFragment.class.getSimpleName();

   
	
		private String liveId;
	
		private AuthorBean author;
	
		private ViewPager pager;
	
		ViewPagerTitleIndicator titleIndicator = null;
	    private int type;
    private int watcherCount;
    /**
     * Held only in this field and not in the arguments bundle; the children read it at send time
     * through getListener.
     */
    private GiftMessageSender listener;
    public ViewPager.OnPageChangeListener pageChangeListener = new RedPacketPageChangeListener(this);

    public RedPacketDialogFragment() {
        super();
        this.pager = null;
        this.listener = null;
    }

    /**
     * The view only supplies a context and a window token, and 0 passes no hide flags.
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public GiftMessageSender getListener() {
        return this.listener;
    }

    public void onClick(View view) {
        if(view.getId() == R.id.tv_close) {
            this.hideKeyboard(view);
            this.dismiss();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        this.setStyle(0, R.style.hj_ui_dialog_popup_style);
        // Without arguments, the fields keep their defaults: type 0, a null live id and author,
        // and 0 watchers.
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            this.type = arguments.getInt("type");
            this.liveId = arguments.getString("liveid");
            this.author = (AuthorBean)arguments.getParcelable("auchor");
            this.watcherCount = arguments.getInt("watchers");
        }
    }

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

   	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.hj_ui_live_interact_popup_send_red_packet, container, false);
	}

    /**
     * The keys written here must match those read in onCreate, including "auchor".
     */
    public static RedPacketDialogFragment newInstance(int type, String liveId, AuthorBean liveAuthor, int watcherCount) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("liveid", liveId);
        bundle.putParcelable("auchor", liveAuthor);
        bundle.putInt("watchers", watcherCount);
        fragment.setArguments(bundle);
        return fragment;
    }

   @Override
   public void onTitleClick(int position) {
        this.pager.setCurrentItem(position);
        
    }

	@Override
	
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
        this.titleIndicator = (ViewPagerTitleIndicator)view.findViewById(R.id.hs_title);
        this.titleIndicator.setIndicatorColorResId(R.color.hj_ui_red_packet_tab_selected);
        this.titleIndicator.setTextColorStateList(view.getResources().getColorStateList(R.color.hj_ui_red_packet_tab_selector));
        this.titleIndicator.setTextViewSize(14);
        this.titleIndicator.setViewPagerTitle(this);
        this.pager = (ViewPager)view.findViewById(R.id.vp_stars);
        ArrayList titles = new ArrayList(2);
        ArrayList fragments = new ArrayList(2);
        titles.add("送主播");
        titles.add("群红包");
        // Each tab takes an equal share of the screen width; for example, 1080 pixels over two
        // titles gives 540.
        this.titleIndicator.setColumnWidth(this.getResources().getDisplayMetrics().widthPixels / titles.size());
        this.titleIndicator.setTitles(titles, 0);
        // Type 2 gives a one-page pager holding only the group fragment and selects the second
        // title. It also collapses the indicator to zero height with match-parent width, so no tab
        // is visible.
        if(this.type == 2) {
            fragments.add(GroupRedPacketFragment.newInstance(this.author, this.liveId, this.watcherCount, this.type));
            this.titleIndicator.setTitleSelected(1);
            this.titleIndicator.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        }
        else {
            fragments.add(SingleRedPacketFragment.newInstance(this.author, this.liveId));
            fragments.add(GroupRedPacketFragment.newInstance(this.author, this.liveId, this.watcherCount, this.type));
            this.titleIndicator.setTitleSelected(0);
        }

        RedPacketPagerAdapter adapter = new RedPacketPagerAdapter(this.getChildFragmentManager(), fragments);
        this.pager.setAdapter(adapter);
        this.pager.addOnPageChangeListener(this.pageChangeListener);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
		
	}
        public void setListener(GiftMessageSender listener) {
        this.listener = listener;
        
    }
  
    
}
