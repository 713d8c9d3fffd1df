/*
 * Dialog fragment that shows a red packet from a chat message and switches between three pages: an
 * open button (0), a finished page linking to the receiver list (2902), and the receiver list
 * itself (2903). onCreateView binds the views, reads the chat, detail and page type from its
 * arguments, fills in the sender and applies the page. Tapping open spins the button and posts a
 * grab request, and tapping the link posts the same request. While the fragment is added,
 * GrabResponseListener clears the requesting flag and hands parsed detail to showReceivers, which
 * appends new rows and switches to the list page.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabPackageDialog extends DialogFragment implements View.OnClickListener {
    Button btnClose;
    View layoutClose;
    Button btnOpen;
    View layoutPagePre;
    TextView preDesc;
    TextView preFinish;
    TextView preUsername;
    View layoutViewOthers;
    View layoutPageDetail;
    ListView detailListView;
    RoundedImageView preUserHead;
    RoundedImageView headUserHead;
    DialogHeadView layoutHead;

    ChatBean chat;
    DialogPackageInfoBean detail;
    /**
     * Raised before a request is queued and cleared by GrabResponseListener on a response or
     * failure, so taps made while a request is pending send nothing.
     */
    boolean requesting = false;
    TextView title;
    DialogHeadView listHeader;
    /**
     * The page used when there are no arguments. With arguments it is replaced by their "type"
     * value.
     */
    int type = 2902;

    PackageUserAdapter adapter;
    /**
     * Rows shared with the adapter: firstItem stays at index 0, receiver rows follow it, and
     * endItem is kept last.
     */
    ArrayList<ListItem> items;
    /**
     * Uids already listed, used to drop receivers that repeat across pages of results.
     */
    ArrayList<String> uids;
    ListItem firstItem;

    ListItem endItem;

    /**
     * Set by the first startSpin so that later taps do not restart the spin.
     */
    boolean animating = false;
    private SpinAnimation spin;

    public GrabPackageDialog() {
        super();
        // A DialogFragment style has to be set before its dialog is created, so it is set in the
        // constructor.
        setStyle(STYLE_NO_FRAME, R.style.hj_ui_GrabPackageDialog);
    }

    /**
     * Sets the visibility of each page element for the given state. Any other value leaves the
     * views as they are.
     */
    private void applyState(int type) {
        switch (type) {
            // open button page
            case 0:
                layoutPageDetail.setVisibility(View.INVISIBLE);
                layoutPagePre.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
                preFinish.setVisibility(View.INVISIBLE);
                layoutViewOthers.setVisibility(View.INVISIBLE);
                preDesc.setVisibility(View.VISIBLE);
                btnOpen.setVisibility(View.VISIBLE);
                preUsername.setVisibility(View.VISIBLE);
                detailListView.setVisibility(View.INVISIBLE);
                preUserHead.setVisibility(View.VISIBLE);
                return;

            // finished page with a link to the receiver list
            case 2902:
                layoutPageDetail.setVisibility(View.INVISIBLE);
                layoutPagePre.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
                preFinish.setVisibility(View.VISIBLE);
                layoutViewOthers.setVisibility(View.VISIBLE);
                preDesc.setVisibility(View.INVISIBLE);
                btnOpen.setVisibility(View.INVISIBLE);
                preUsername.setVisibility(View.VISIBLE);
                detailListView.setVisibility(View.INVISIBLE);
                preUserHead.setVisibility(View.VISIBLE);
                return;

            // receiver list page
            case 2903:
                layoutPageDetail.setVisibility(View.VISIBLE);
                layoutPagePre.setVisibility(View.INVISIBLE);
                btnClose.setVisibility(View.VISIBLE);
                preFinish.setVisibility(View.INVISIBLE);
                layoutViewOthers.setVisibility(View.INVISIBLE);
                preDesc.setVisibility(View.INVISIBLE);
                btnOpen.setVisibility(View.INVISIBLE);
                preUsername.setVisibility(View.INVISIBLE);
                detailListView.setVisibility(View.VISIBLE);
                preUserHead.setVisibility(View.INVISIBLE);
                return;

            default:

                return;
        }
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            chat = args.getParcelable("packageinfo");
            detail = args.getParcelable("packagedetail");
            // A missing "type" key reads as 0 from Bundle.getInt, giving the open-button page
            // rather than the field's default of 2902.
            type = args.getInt("type");
            // showReceivers needs the item list, adapter, head views and title, so bindViews has
            // to run before this.
            if (detail != null && type == 2903) {
                showReceivers(detail.receivers);
            }
        }
    }

    private void bindViews(View root) {
        if (root != null) {
            btnClose = (Button) root.findViewById(R.id.btn_close);
            layoutClose = root.findViewById(R.id.layout_close);
            btnOpen = (Button) root.findViewById(R.id.pre_btn_open);
            layoutPagePre = root.findViewById(R.id.layout_Page_Pre);
            preDesc = (TextView) root.findViewById(R.id.pre_tv_desc);
            preUsername = (TextView) root.findViewById(R.id.pre_tv_username);
            layoutViewOthers = root.findViewById(R.id.layout_Viewothers);
            preFinish = (TextView) root.findViewById(R.id.pre_tv_finish);
            detailListView = (ListView) root.findViewById(R.id.detail_listview);
            preUserHead = (RoundedImageView) root.findViewById(R.id.pre_user_head);
            headUserHead = (RoundedImageView) root.findViewById(R.id.head_user_head);
            layoutPageDetail = root.findViewById(R.id.layout_Page_detail);
            layoutHead = (DialogHeadView) root.findViewById(R.id.layout_head);
            title = (TextView) root.findViewById(R.id.head_title);
            title.setVisibility(View.INVISIBLE);
            items = new ArrayList<ListItem>();
            uids = new ArrayList<>();
            firstItem = new ListItem();
            // first row of the list
            firstItem.viewType = 3;
            items.add(firstItem);

            // The list starts with only the first row and the end row, so items.size() - 2 counts
            // the receivers loaded.
            addEndItem();

            // A DialogHeadView with its text hidden is added as the list header. It takes up its
            // layout's space in the list without showing anything.
            listHeader = new DialogHeadView(getActivity());
            listHeader.setShown(false);
            detailListView.addHeaderView(listHeader);
            adapter = new PackageUserAdapter(items, getActivity());
            detailListView.setAdapter(adapter);
            btnClose.setOnClickListener(this);
            btnOpen.setOnClickListener(this);
            layoutClose.setOnClickListener(this);
            layoutViewOthers.setOnClickListener(this);
            detailListView.setOnScrollListener(new ListScrollListener());
        }
    }

    private void bindSender() {
        // chat must already be set by readArguments. The sender avatar fills both the open-page
        // head and the list-page head.
        ImageHelper.displayImage(chat.sender.avatar, preUserHead, BitmapUtils.getHeaderImageOptions());
        ImageHelper.displayImage(chat.sender.avatar, headUserHead, BitmapUtils.getHeaderImageOptions());
        preUsername.setText(chat.sender.nickname);
        preDesc.setText(chat.redBean.comment);

    }

    private void requestGrab() {
        if (chat != null) {
            if (requesting) {
                return;
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("f", AppConstants.ES_FROM);
            String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getRedPacket, param);
            SecurityPostStringRequest request = new SecurityPostStringRequest(url, new GrabResponseListener(this));
            request.addSecurityPostParameter("sender", chat.sender.uid);
            request.addSecurityPostParameter("ts_id", chat.redBean.tsId);
            // receivers loaded so far, without the first and end rows
            int start = items.size() - 2;

            // Example: with the first row, five receivers and the end row, size 7 gives start 5.
            // Before any receivers, size 2 gives 0.
            request.addSecurityPostParameter("start", String.valueOf(start <= 0 ? 0 : start));
            // Each request asks for up to 100 receivers from that offset.
            request.addSecurityPostParameter("length", "100");
            requesting = true;
            HttpClient.addRequest(request);

        }
    }

    private void startSpin() {
        if (!animating) {
            animating = true;
            // The button's centre is passed to SpinAnimation along with the bounds 0 and 360. For
            // a 120 by 120 button that is 60 and 60.
            float xr = btnOpen.getWidth() / 2.0F;
            float yr = btnOpen.getHeight() / 2.0F;
            if (spin == null) {
                spin = new SpinAnimation(0, 360, xr, yr, 0, false);
            }
            spin.setDuration(800);
            // The spin repeats indefinitely, each turn lasting 800 ms.
            spin.setRepeatCount(Animation.INFINITE);

            btnOpen.startAnimation(spin);
        }
    }

    /**
     * Takes the shared end row out so new receivers can be appended ahead of it.
     */
    public void removeEndItem() {
        if (items.contains(endItem)) {
            items.remove(endItem);
        }
    }

    public void showReceivers(List<DialogPackageUser> receivers) {
        // A null or empty list leaves the rows, head views and page unchanged.
        if (receivers != null && receivers.size() > 0) {

            removeEndItem();

            for (int i = 0; i < receivers.size(); i++) {
                DialogPackageUser user = receivers.get(i);
                // Receivers whose t_uid is already listed are skipped, so overlapping pages do not
                // add duplicate rows.
                if (!uids.contains(user.t_uid)) {
                    ListItem item = new ListItem();
                    // receiver row
                    item.viewType = 1;
                    item.user = user;
                    items.add(item);
                    uids.add(user.t_uid);
                }
            }
            addEndItem();
            // The adapter holds this same items list, so notifying it is enough to show the new
            // rows.
            adapter.notifyDataSetChanged();
            // Both the fixed head and the list header get the current chat and detail. The list
            // header keeps its text hidden.
            layoutHead.setData(chat, detail);
            listHeader.setData(chat, detail);
            // detail must be non-null here. For example, shares 10 and amount 500 give
            // "10个红包,共500" followed by the theme's currency name.
            String text = String.valueOf(detail.shares) + "个红包,共" + String.valueOf(detail.amount) + ThemeManager.getInstance().getCurrencyName();
            adapter.setHeaderText(text);
            title.setText(text);
            applyState(2903);
        }
    }

    /**
     * One endItem is created lazily and reused, so removeEndItem can find it and each call appends
     * it at the end again.
     */
    public void addEndItem() {
        if (endItem == null) {
            endItem = new ListItem();
            // last row of the list
            endItem.viewType = 2;
        }
        items.add(endItem);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_close || id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.layout_Viewothers) {
            // The link on the finished page loads receivers with the same grab request.
            requestGrab();
        } else if (id == R.id.pre_btn_open) {
            startSpin();
            requestGrab();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_ui_live_interact_layout_dialog_comment, container, false);
        // Order matters: the views must exist before readArguments may fill the list, and chat
        // must be read before bindSender uses it.
        bindViews(root);
        readArguments(getArguments());
        bindSender();
        // Applied last, so the type from the arguments decides the page. When the type is 2903
        // with detail, showReceivers has already chosen that same page.
        applyState(type);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Shows the title once the list is scrolled past its first row.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // ListView positions count the header view, so position 0 is the hidden
            // DialogHeadView.
            if (firstVisibleItem >= 1) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }

    }

}
