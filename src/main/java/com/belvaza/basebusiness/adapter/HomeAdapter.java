/*
 * Drives a home list whose rows are a header card, an optional sub-app grid, an optional banner
 * pager, and then recommendation items kept without duplicate recommend ids in the ArrayAdapter's
 * own list. Every list position is offset by the header count, which depends on whether sub apps
 * and banner views are non-empty, so item lookup and view type both go through getHeaderCount.
 * Header, sub-app and banner widgets are built on first bind and kept in fields, so later setters
 * push data into those instances directly. Click listeners reach the e-card header through relay
 * objects that read the adapter's listener fields when a click happens.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.model.ChoiceForYouResult.ChoiceForYouItemModel;
import com.belvaza.basebusiness.widget.HomeBannerWidget;
import com.belvaza.basebusiness.widget.HomeChoiceListItem;
import com.belvaza.basebusiness.widget.HomeEcardWidget;
import com.belvaza.basebusiness.widget.HomeNoEcardWidget;
import com.belvaza.basebusiness.widget.HomeSchoolCoverWidget;
import com.belvaza.basebusiness.widget.HomeSubAppWidget2;
import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.drarara.pay.R;

public class HomeAdapter extends ArrayAdapter {
    /**
     * The relays are handed to the e-card widget once, when it is created; because they look up
     * the listener fields on each click, listeners set after that still take effect.
     */
    private View.OnClickListener cardClickRelay = new CardClickRelay(this);

    private View.OnClickListener ecardPayRelay = new EcardPayClickRelay(this);

    private View.OnClickListener ecardCodeRelay = new EcardCodeClickRelay(this);

    private View.OnClickListener ecardReportRelay = new EcardReportClickRelay(this);

    private SchoolInfo schoolInfo;

    private LoginEcardInfoResult ecardInfo;

    private List<View> bannerViews;

    private List<SubApp> subApps;

    private HomeBannerWidget bannerWidget;

    private HomeSubAppWidget2 subAppWidget;

    private HomeEcardWidget ecardWidget;

    private HomeSchoolCoverWidget schoolCoverWidget;

    /**
     * View type ids must stay in the range 0 to VIEW_TYPE_COUNT - 1, because the list keeps one
     * pool of recycled views per type.
     */
    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_SUB_APPS = 1;

    private static final int VIEW_TYPE_BANNER = 2;

    private static final int VIEW_TYPE_CHOICE = 3;

    private static final int VIEW_TYPE_COUNT = 4;

    /**
     * Package-private so the relay classes can read them; a null field means clicks on that
     * control are ignored.
     */
    OnClickListener ecardPayClickListener;

    OnClickListener cardClickListener;

    OnClickListener ecardCodeClickListener;

    OnClickListener ecardReportClickListener;

    private OnPageChangeListener bannerPageChangeListener;

    public HomeAdapter(Context context) {
        // Resource id 0 is passed because getView builds every row itself and never inflates a
        // layout.
        super(context, 0);
    }

    /**
     * Adds the model only if no stored item has the same recommend id; it calls super.add because
     * the overridden add routes back here and would recurse.
     */
    public void addChoice(ChoiceForYouItemModel model) {
        if (!containsRecommend(model)) {
            super.add(model);
        }
    }

    /**
     * Linear scan over the stored recommendations comparing recommend ids with equals, so each
     * check is one pass and a batch of m models costs m passes.
     */
    private boolean containsRecommend(ChoiceForYouItemModel model) {
        boolean isContained = false;
        for (int i = 0; i < getChoiceCount(); i++) {
            ChoiceForYouItemModel oldModel = getRawItem(i);
            if (model.getRecommendId().equals(oldModel.getRecommendId())) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Takes an index into the stored recommendations, not a list position: index 0 is the first
     * recommendation however many header rows are shown.
     */
    public ChoiceForYouItemModel getRawItem(int location) {
        return (ChoiceForYouItemModel) super.getItem(location);
    }

    @Override
    public void addAll(Collection models) {
        // The batch is checked only against items already stored, and the survivors go in through
        // a single super call.
        List<ChoiceForYouItemModel> unrepeatedModels = new ArrayList<ChoiceForYouItemModel>();
        for (ChoiceForYouItemModel model : (Collection<ChoiceForYouItemModel>) models) {
            if (!containsRecommend(model)) {
                unrepeatedModels.add(model);
            }
        }
        super.addAll(unrepeatedModels);
    }

    @Override
    public void add(Object obj) {
        // Sends every generic add through the duplicate check.
        addChoice((ChoiceForYouItemModel) obj);
    }

    public void setEcardPayClickListener(OnClickListener clickListener) {
        ecardPayClickListener = clickListener;
    }

    public void setCardClickListener(OnClickListener clickListener) {
        cardClickListener = clickListener;
    }

    public void setEcardCodeClickListener(OnClickListener clickListener) {
        ecardCodeClickListener = clickListener;
    }

    public void setEcardReportClickListener(OnClickListener clickListener) {
        ecardReportClickListener = clickListener;
    }

    /**
     * Example: with sub apps and banners the header count is 3, so position 5 maps to
     * recommendation index 2, while positions 0 to 2 give negative indexes.
     */
    public int toChoiceIndex(int position) {
        int headerCount = getHeaderCount();
        return position - headerCount;
    }

    /**
     * Returns null for the first getHeaderCount positions, and getItem passes that null on to its
     * callers.
     */
    public ChoiceForYouItemModel getChoiceItem(int position) {
        int choiceIndex = toChoiceIndex(position);
        if (choiceIndex < 0)
            return null;
        return (ChoiceForYouItemModel) super.getItem(choiceIndex);
    }

    /**
     * Kept in step with getItemViewType: -1 with no banners, otherwise the banner row follows the
     * header and, when present, the sub-app row.
     */
    public int getBannerIndex() {
        if (!hasBanners())
            return -1;
        if (hasSubApps())
            return 2;
        return 1;
    }

    public int getHeaderCount() {
        // The header row is always counted; sub apps add one and banners add one, giving 1 to 3.
        int headerCount = 1;
        if (hasSubApps())
            headerCount = 2;
        if (hasBanners())
            headerCount += 1;
        return headerCount;
    }

    public int getChoiceCount() {
        return super.getCount();
    }

    /**
     * Header rows come first, so even with no recommendations the count is at least 1.
     */
    public int getCount() {
        return super.getCount() + getHeaderCount();
    }

    @Override
    public Object getItem(int position) {
        return getChoiceItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are tested in header order; a position 1 or 2 not claimed by sub apps or
        // banners falls through to the recommendation type.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == 1) {
            if (hasSubApps()) {
                return VIEW_TYPE_SUB_APPS;
            } else if (hasBanners()) {
                return VIEW_TYPE_BANNER;
            }
        } else if (position == 2 && hasSubApps() && hasBanners()) {
            return VIEW_TYPE_BANNER;
        }
        return VIEW_TYPE_CHOICE;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            // The logged-in user's flags pick one of three header variants: school cover photo,
            // e-card widget, or the no-card widget.
            ApplicationPreference app = ApplicationPreference.getInstance();
            LoginUserResult userInfo = app.getUserInfo();
            if(userInfo.isUseSchoolPhoto()){ //采用学校相册里的相片
                // Cover name and image are set only when the widget is first made; a recycled
                // cover view keeps what it was given then.
                if(convertView == null){
                    schoolCoverWidget = new HomeSchoolCoverWidget(getContext());
                    schoolCoverWidget.setSchoolName(userInfo.getCustomName_());
                    schoolCoverWidget.loadCoverImage(userInfo.getSchoolPhotoPath());
                    
                    convertView = schoolCoverWidget;
                }
            }else if (userInfo.getIsLineCard()) {
                if (convertView == null) {
                    // Stored so that setCoverScale and refreshEcard can reach the widget outside
                    // of binding.
                    ecardWidget = new HomeEcardWidget(getContext());
                    ecardWidget.setVirtualCardClickListener(ecardPayRelay);
                    ecardWidget.setBindCardClickListener(ecardReportRelay);
                    ecardWidget.setRechargeClickListener(ecardCodeRelay);
                    ecardWidget.setOnClickListener(cardClickRelay);
                    convertView = ecardWidget;
                }
                // Runs on every bind, recycled or not, so e-card or school info passed to the
                // setters appears after their notifyDataSetChanged.
                ecardWidget.refreshUserInfo();
                ecardWidget.setEcardInfo(ecardInfo);
                ecardWidget.loadSchoolIcon(schoolInfo);
            } else {
                if (convertView == null) {
                    convertView = new HomeNoEcardWidget(getContext());
                }
            }
        } else if (viewType == VIEW_TYPE_SUB_APPS) {
            if (convertView == null) {
                // The sub-app list is given only on creation; later lists reach the widget through
                // refreshSubApps.
                subAppWidget = new HomeSubAppWidget2(getContext());
                subAppWidget.setSubApps(subApps);
                convertView = subAppWidget;
            }
            // Padding is recomputed on every bind because it depends on the header variant and on
            // whether banners exist.
            updateSubAppPadding();
        } else if (viewType == VIEW_TYPE_BANNER) {
            if (convertView == null) {
                bannerWidget = new HomeBannerWidget(getContext());
                // The page listener is attached only here, so setBannerPageChangeListener must be
                // called before the banner row is first built to have any effect.
                bannerWidget.getViewPager().addOnPageChangeListener(
                        bannerPageChangeListener); // 加回调
                bannerWidget.setBanners(bannerViews);
                convertView = bannerWidget;
            }
        } else if (viewType == VIEW_TYPE_CHOICE) {
            // The cast relies on recycling by view type: a choice row is only handed a view that
            // was made for a choice row.
            HomeChoiceListItem listItem = (HomeChoiceListItem) convertView;
            if (listItem == null) {
                listItem = new HomeChoiceListItem(getContext());
            }
            listItem.bindItem(getChoiceItem(position));

            // Only the first recommendation shows the section title; its extra spacing shows only
            // when no sub-app or banner row sits above it.
            boolean isFirst = toChoiceIndex(position) == 0;
            if (isFirst) {
                listItem.setTitleVisible(true);
                if (!hasSubApps() && !hasBanners()) {
                    listItem.setSpaceVisible(true);
                } else {
                    listItem.setSpaceVisible(false);
                }
            } else {
                listItem.setTitleVisible(false);
                listItem.setSpaceVisible(false);
            }
            convertView = listItem;

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public void setEcardInfo(LoginEcardInfoResult ecardInfo) {
        this.ecardInfo = ecardInfo;
        // Triggers a rebind, which pushes the new info into the e-card header.
        this.notifyDataSetChanged();
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
        this.notifyDataSetChanged();
    }

    public void setCoverScale(float scale) {
        // The e-card widget takes precedence; before either header widget is built the call does
        // nothing, and the no-card header is never affected.
        if(ecardWidget != null){
            ecardWidget.setSchoolAlpha(scale);
        }else if(schoolCoverWidget != null){
            schoolCoverWidget.setCoverAlpha(scale);
        }
    }

    public void refreshEcard() {
        // Updates the built e-card widget in place without notifying the list; before the widget
        // exists nothing happens.
        if (ecardWidget != null) {
            ecardWidget.refreshUserInfo();
            ecardWidget.setEcardInfo(ecardInfo);
        }
    }

    public void setSubApps(List<SubApp> subApps) {
        this.subApps = subApps;
        // Only the built widget is updated here; the list is not notified, so row positions follow
        // the new list on the next notifyDataSetChanged.
        refreshSubApps();
    }

    public boolean hasSubApps() {
        // Null and empty both count as absent, which removes the sub-app row from the header
        // count.
        return subApps != null && subApps.size() > 0;
    }

    public void setBannerViews(List<View> bannerViews) {
        this.bannerViews = bannerViews;
        // Also asks the banner widget for a new layout, once it exists.
        refreshBanners();
    }

    public boolean hasBanners() {
        // Null and empty both count as absent, which removes the banner row from the header count.
        return bannerViews != null && bannerViews.size() > 0;
    }

    public void refreshSubApps() {
        if (subAppWidget != null) {
            subAppWidget.setSubApps(subApps);
        }
    }

    public void refreshBanners() {
        if (bannerWidget != null) {
            bannerWidget.setBanners(bannerViews);
            bannerWidget.requestLayout();
        }
    }

    public void setBannerPageChangeListener(OnPageChangeListener bannerPageChangeListener) {
        this.bannerPageChangeListener = bannerPageChangeListener;
    }

    public LoopViewPager getBannerPager() {
        // Null until the banner row has been bound once.
        return bannerWidget != null ? bannerWidget.getViewPager() : null;
    }

    public void updateSubAppPadding() {
    	
        if (subAppWidget != null) {
            ApplicationPreference app = ApplicationPreference.getInstance();
            LoginUserResult userInfo = app.getUserInfo();
            // Top padding is zero only for the e-card header without a school photo; the school
            // cover and no-card headers get the maign_25dp spacing.
            int top = 0;
            if(!userInfo.isUseSchoolPhoto()){ //不采用学校相册里的相片
                if(userInfo.getIsLineCard()){
                    top = 0;
                }else{
                    top = getContext().getResources().getDimensionPixelSize(R.dimen.maign_25dp);
                }
            }else{
                top = getContext().getResources().getDimensionPixelSize(R.dimen.maign_25dp);
            }
            int bottom = 0;
            // The bottom gets the same spacing only when no banner row follows.
            if(bannerViews == null || bannerViews.size() == 0){
                bottom = getContext().getResources().getDimensionPixelSize(R.dimen.maign_25dp);
            }else{
                bottom = 0;
            }
            subAppWidget.setPadding(0, top, 0, bottom);
        }
    }

}
