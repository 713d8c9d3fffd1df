/*
 * An Android screen for collecting pending card payments over NFC, with its whole view tree built
 * in code instead of from an XML layout. The top part tells the user where to hold the card. A
 * floating layer drawn over that area shows the school, name, student number, and either a list of
 * unpaid items or an "all collected" hint. The base activity drives the screen through the
 * overridden hooks, which switch visibility and feed the list adapter. Those hooks use view fields
 * that initView creates, so initView must run before any of them except setSchoolName. Every
 * click, including the adapter's submit button, goes through one onClick that dispatches on view
 * id.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.adapter.ReplacementAdapter;
import cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity;
import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.ResUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.widget.FloatingLayerView;

import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the single click listener for the back button, the FAQ link, the NFC help text and
 * button, the re-query button and the adapter's submit button.
 */
public class FZinfoLKActivity extends BaseFZinfoLKActivity implements OnClickListener {
    private TextView                 schoolNameText;                    // 学校名称
    private TextView                 outIdText;                         // 学号
    private TextView                 nameText;                          // 姓名
    /**
     * Shown in place of the unpaid list when no unpaid items are left.
     */
    private TextView                 emptyHint;
    private RelativeLayout           unpaidLayout;                      // 未领款出现的布局
    private ListView                 replacementList;                   // 未领款列表组件
    private ReplacementAdapter       replacementAdapter;                // 未领款列表适配器
    private Button                   queryButton;                       // 重新查询未领款按钮
    /**
     * Covers the instruction area below the divider line; it starts out GONE, and only none2All
     * and all2None switch it afterwards.
     */
    private FloatingLayerView        floatingLayer;                     // 浮层布局
    /**
     * Held in a field so that setNfcInductionResId can swap the picture after initView has set the
     * initial one.
     */
    private GifImageView             nfcInductionImage;                 // NFC感应区图片组件

    @Override
    protected void adapterClearAndAppendData(String cardUid, List<ResReplacementBean> datas) {
        // The card uid is stored in the adapter alongside the rows because the submit click reads
        // both back from the adapter to call fzInfoLK.
        replacementAdapter.setCardUid(cardUid);
        replacementAdapter.clearAndAppendData(datas);
    }

    @Override
    protected void checkExistFZInfo(boolean isExist) {
        // When no unpaid data exists, the adapter is emptied first, so stale rows neither reappear
        // the next time unpaidLayout is shown nor get passed along by a later submit.
        if (isExist) {
            emptyHint.setVisibility(View.GONE);
            unpaidLayout.setVisibility(View.VISIBLE);
        } else {
            replacementAdapter.clearDatas();
            emptyHint.setVisibility(View.VISIBLE);
            unpaidLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void cleanAndHideUserInfo() {
        // Calls all2None, the counterpart of the none2All in showAndInitUserInfo. The name and
        // student number texts are not cleared here; the next showAndInitUserInfo call overwrites
        // them.
        floatingLayer.all2None();
        replacementAdapter.clearDatas();
    }

    @Override
    protected void initView() {
        // 填充主界面
        RelativeLayout realLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams realLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        realLayout.setLayoutParams(realLayoutParams);
        realLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        // The root becomes the content view at once, and children added to it afterwards still
        // show because it is the same object.
        this.setContentView(realLayout);

        // 填充topbar
        RelativeLayout topbar = new RelativeLayout(this);
        topbar.setId(R.id.fzinfo_id_topbar);
        LayoutParams topbarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        realLayout.addView(topbar, topbarParams);

        // 填充标题
        TextView titleText = new TextView(this);
        titleText.setId(R.id.fzinfo_id_top_title);
        LayoutParams titleTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A result of 0 means no such resource exists, and the hard-coded text is used instead.
        // Each ResUtil lookup in this class follows the same zero check.
        int titleResId = ResUtil.getResId(this, "string", "fzinfo_string_topbar_title");
        if (titleResId != 0) {
            titleText.setText(titleResId);
        } else {
            titleText.setText("NFC领款");
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(getPadding10(), getPadding10(), getPadding10(), getPadding10());
        topbar.addView(titleText, titleTextParams);

        // 填充左侧返回按钮
        ImageButton backButton = new ImageButton(this);
        backButton.setId(R.id.fzinfo_id_back);
        LayoutParams backButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setPadding(getPadding10(), getPadding10(), getPadding15(), getPadding10());
        // "#00000000" has alpha 0, so only the arrow image is drawn and no button background
        // shows.
        backButton.setBackgroundColor(Color.parseColor("#00000000"));

        int resId = ResUtil.getResId(this, "drawable", "fzinfo_drawable_topbar_back");

        // Without the drawable, the button is left with no image but still receives clicks.
        if (resId != 0) {
            backButton.setImageResource(resId);
        }

        backButton.setOnClickListener(this);
        topbar.addView(backButton, backButtonParams);

        // 间隔条
        View interval = new View(this);
        interval.setId(R.id.fzinfo_id_interval);
        interval.setBackgroundColor(Color.parseColor("#D9D9D9"));
        LayoutParams intervalParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            DensityUtil2.dp2px(this, 0.8f));
        // The divider sits under the top bar by its id, so the top bar needs its id (set above)
        // for this rule to resolve.
        intervalParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_topbar);
        realLayout.addView(interval, intervalParams);

        RelativeLayout searchLayout = new RelativeLayout(this);
        LayoutParams searchLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The instruction area takes all the space below the divider; the floating layer later
        // uses the same BELOW rule to sit exactly over it.
        searchLayoutParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_interval);
        realLayout.addView(searchLayout, searchLayoutParams);

        // NFC功能说明文字
        TextView nfcDescriptionText = new TextView(this);
        nfcDescriptionText.setId(R.id.fzinfo_id_nfc_description_text);
        nfcDescriptionText.setTextColor(Color.parseColor("#666666"));
        nfcDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        int desResId = ResUtil.getResId(this, "string", "fzinfo_string_nfc_description");
        if (desResId != 0) {
            nfcDescriptionText.setText(desResId);
        } else {
            nfcDescriptionText.setText("\u3000\u3000NFC领款是基于NFC手机的特点面向云帆用户所提供的一项黑科技功能，支持银行圈存领款、第三方支付充值领款、补助领款、补卡后的冻结金额领取。本功能支持的领款类目与本校一卡通系统所开通的功能相关，存在差异化。");
        }

        LayoutParams nfcDescriptionTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        nfcDescriptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nfcDescriptionTextParams.setMargins(getPadding15(), getPadding10() * 2, getPadding15(), getPadding15());
        // Adds 1.0 pixel and multiplies the line height by 1.5, giving one and a half line spacing
        // for the paragraph.
        nfcDescriptionText.setLineSpacing(1.0f, 1.5f);
        searchLayout.addView(nfcDescriptionText, nfcDescriptionTextParams);

        nfcInductionImage = new GifImageView(this);
        nfcInductionImage.setId(R.id.fzinfo_id_nfc_induction_image);
        LayoutParams nfcInductionImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        nfcInductionImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nfcInductionImageParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_nfc_description_text);
        // Starts with the "unknown" area image; setNfcInductionResId can later replace it with a
        // specific one.
        int nfcInductionResId = ResUtil
            .getResId(this, "drawable", "fzinfo_drawable_nfc_area_unknown");
        if (nfcInductionResId != 0) {
            nfcInductionImage.setImageResource(nfcInductionResId);
        }
        searchLayout.addView(nfcInductionImage, nfcInductionImageParams);

        TextView nfcTapPlaceText = new TextView(this);
        nfcTapPlaceText.setId(R.id.fzinfo_id_nfc_func_place_text);
        LayoutParams nfcTapPlaceTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        nfcTapPlaceTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nfcTapPlaceTextParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_nfc_induction_image);
        nfcTapPlaceTextParams.setMargins(0, getPadding5(), 0, 0);
        nfcTapPlaceText.setText("请将卡放在指定的区域");
        nfcTapPlaceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nfcTapPlaceText.setTextColor(Color.parseColor("#FF9E35"));
        // The prompt text is clickable too, and onClick sends it down the same branch as the help
        // button.
        nfcTapPlaceText.setOnClickListener(this);
        searchLayout.addView(nfcTapPlaceText, nfcTapPlaceTextParams);

        int nfcHelpResId = ResUtil
            .getResId(this, "drawable", "fzinfo_drawable_nfc_area_help");
        // The help button is created only when its drawable exists; otherwise its id never reaches
        // onClick and the prompt text stays the only way to open the help page.
        if (nfcHelpResId != 0) {
            ImageButton nfcHelpButton = new ImageButton(this);
            nfcHelpButton.setId(R.id.fzinfo_id_nfc_func_help_text);
            LayoutParams nfcHelpButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

            // Integer division: a getPadding10() of 20 gives a 6-pixel top margin, since the
            // remainder is dropped.
            nfcHelpButtonParams.setMargins(0, getPadding10() / 3, 0, 0);
            // The prompt text is centered, so attaching the button RIGHT_OF it places the pair
            // just right of center rather than centering both together.
            nfcHelpButtonParams.addRule(RelativeLayout.RIGHT_OF, R.id.fzinfo_id_nfc_func_place_text);// 放在提示文字右侧
            nfcHelpButtonParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_nfc_induction_image);

            // getPadding5() / 2 is integer division, so an odd value such as 5 yields a left
            // padding of 2.
            nfcHelpButton.setPadding(getPadding5() / 2, getPadding5(), getPadding10(), getPadding5());
            nfcHelpButton.setBackgroundColor(Color.parseColor("#00000000"));
            nfcHelpButton.setImageResource(nfcHelpResId);
            nfcHelpButton.setOnClickListener(this);

            searchLayout.addView(nfcHelpButton, nfcHelpButtonParams);
        }

        Button youKnow = new Button(this);
        youKnow.setId(R.id.fzinfo_id_you_know);
        LayoutParams youKnowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        youKnowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pinned to the bottom of the instruction area, independent of how tall the paragraph and
        // image above it are.
        youKnowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        youKnowParams.setMargins(0, 0, 0, getPadding15());
        youKnow.setText("常见问题>>");
        youKnow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        youKnow.setTextColor(DensityUtil2.createColorStateList(Color.parseColor("#999999"), Color.parseColor("#666666"), 0, 0));
        youKnow.setBackgroundColor(Color.parseColor("#00000000"));
        youKnow.setOnClickListener(this);
        searchLayout.addView(youKnow, youKnowParams);

        // 填充浮动布局
        floatingLayer = new FloatingLayerView(this);
        LayoutParams floatingLayerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        floatingLayerParams.setMargins(0, getPadding10(), 0, 0);
        // Added to the root after the instruction area, with the same background color, so when
        // visible it is drawn on top and hides the instructions completely.
        floatingLayerParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_interval);
        floatingLayer.setOrientation(LinearLayout.VERTICAL);
        floatingLayer.setVisibility(View.GONE);
        floatingLayer.setBackgroundColor(Color.parseColor("#F4F4F4"));

        realLayout.addView(floatingLayer, floatingLayerParams);
        // 填充学校父布局
        LinearLayout schoolLayout = new LinearLayout(this);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams schoolLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        schoolLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        schoolLayout.setPadding(getPadding15(), getPadding15(), getPadding10(), getPadding15());
        schoolLayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(schoolLayout, schoolLayoutParams);

        // 填充学校标题流程
        TextView stuSchoolTitleText = new TextView(this);
        // The LayoutParams named here is RelativeLayout's, but its MATCH_PARENT and WRAP_CONTENT
        // are the shared ViewGroup constants, so they are valid for LinearLayout params.
        LinearLayout.LayoutParams stuSchoolTitleTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int schoolTitleResId = ResUtil.getResId(this, "string", "fzinfo_string_userinfo_customername");
        if (schoolTitleResId != 0) {
            stuSchoolTitleText.setText(schoolTitleResId);
        } else {
            stuSchoolTitleText.setText("学校：");
        }

        stuSchoolTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        stuSchoolTitleText.setTextColor(Color.parseColor("#666666"));
        schoolLayout.addView(stuSchoolTitleText, stuSchoolTitleTextParams);

        schoolNameText = new TextView(this);

        LinearLayout.LayoutParams schoolNameTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        schoolNameTextParams.setMargins(getPadding5(), 0, 0, 0);
        schoolNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        schoolNameText.setTextColor(Color.parseColor("#999999"));
        schoolLayout.addView(schoolNameText, schoolNameTextParams);

        // 填充姓名父布局
        LinearLayout nameLayout = new LinearLayout(this);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        nameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The name row has no top padding, so it joins the school row's bottom padding into a
        // single white block.
        nameLayout.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(nameLayout, nameLayoutParams);

        // 填充姓名标题流程
        TextView stuNameTitleText = new TextView(this);
        LinearLayout.LayoutParams stuNameTitleTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Unlike the school and student number labels, this label has no string resource lookup
        // and is always the literal text.
        stuNameTitleText.setText("姓名：");
        stuNameTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        stuNameTitleText.setTextColor(Color.parseColor("#666666"));
        nameLayout.addView(stuNameTitleText, stuNameTitleTextParams);

        // 填充姓名值流程
        nameText = new TextView(this);
        LinearLayout.LayoutParams stuNameTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        stuNameTextParams.setMargins(getPadding5(), 0, 0, 0);
        nameText.setText("");
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameText.setTextColor(Color.parseColor("#999999"));
        nameLayout.addView(nameText, stuNameTextParams);

        // 填充学号父布局
        LinearLayout outIdLayout = new LinearLayout(this);
        LinearLayout.LayoutParams outIdLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        outIdLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        outIdLayout.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        outIdLayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(outIdLayout, outIdLayoutParams);

        // 填充学号标题流程
        TextView stuNumberTitleText = new TextView(this);
        LinearLayout.LayoutParams stuNumberTitleTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int outIdResId = ResUtil.getResId(this, "string", "fzinfo_string_userinfo_outid");
        if (outIdResId != 0) {
            stuNumberTitleText.setText(outIdResId);
        } else {
            stuNumberTitleText.setText("学号：");
        }

        stuNumberTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        stuNumberTitleText.setTextColor(Color.parseColor("#666666"));
        outIdLayout.addView(stuNumberTitleText, stuNumberTitleTextParams);

        // 填充学号值流程
        outIdText = new TextView(this);
        LinearLayout.LayoutParams stuNumberTextParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        stuNumberTextParams.setMargins(getPadding5(), 0, 0, 0);
        outIdText.setText("");
        outIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        outIdText.setTextColor(Color.parseColor("#999999"));
        outIdLayout.addView(outIdText, stuNumberTextParams);

        // A RelativeLayout placed inside the vertical LinearLayout floatingLayer, which is why its
        // params are LinearLayout.LayoutParams while its children use RelativeLayout rules.
        unpaidLayout = new RelativeLayout(this);
        unpaidLayout.setId(R.id.fzinfo_id_unpaid_layout);
        LinearLayout.LayoutParams unpaidLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        unpaidLayoutParams.setMargins(0, getPadding10(), 0, 0);
        floatingLayer.addView(unpaidLayout, unpaidLayoutParams);

        // The header bar of the unpaid list; its id is what the divider below it is positioned
        // against.
        TextView stuNumberTitle = new TextView(this);
        stuNumberTitle.setId(R.id.fzinfo_id_replacement_title_layout);
        RelativeLayout.LayoutParams stuNumberTitleParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        stuNumberTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        stuNumberTitle.setText("未领款");
        stuNumberTitle.setPadding(getPadding15(), getPadding10(), getPadding10(), getPadding10());
        stuNumberTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        stuNumberTitle.setTextColor(Color.parseColor("#666666"));
        stuNumberTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
        unpaidLayout.addView(stuNumberTitle, stuNumberTitleParams);

        // 标题和列表之间的间隔线
        View interval1 = new View(this);
        interval1.setId(R.id.fzinfo_id_interval1);
        interval1.setBackgroundColor(Color.parseColor("#F2F2F2"));
        RelativeLayout.LayoutParams interval1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DensityUtil2.dp2px(this, 0.8f));
        interval1Params.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_replacement_title_layout);
        unpaidLayout.addView(interval1, interval1Params);

        // The list fills the rest of unpaidLayout under the thin divider and scrolls on its own
        // when the rows overflow.
        replacementList = new ListView(this);
        replacementList.setId(R.id.fzinfo_id_replacement_listview);
        RelativeLayout.LayoutParams replacementListParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        replacementListParams.addRule(RelativeLayout.BELOW, R.id.fzinfo_id_interval1);
        replacementList.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        // The divider height is in raw pixels, not dp, so it stays one pixel thick on every screen
        // density.
        replacementList.setDividerHeight(1);
        replacementList.setCacheColorHint(Color.parseColor("#00000000"));
        replacementList.setFocusable(true);
        replacementList.setFastScrollEnabled(true);
        unpaidLayout.addView(replacementList, replacementListParams);
        // The adapter receives this activity as its submit listener, so its submit button's id,
        // fzinfo_id_replacement_submit_button, is handled in onClick.
        replacementAdapter = new ReplacementAdapter(this);
        replacementAdapter.setOnSubmitClickListener(this);
        replacementList.setAdapter(replacementAdapter);

        // 无未领款的提示文字
        emptyHint = new TextView(this);
        emptyHint.setId(R.id.fzinfo_id_emptyHint);
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        hintLayoutParams.setMargins(getPadding15(), DensityUtil2.dp2px(this, 30), getPadding15(), getPadding15());
        // Inside the vertical floating layer, this gravity centers the hint horizontally even
        // though the hint only wraps its own content.
        hintLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyHint.setText("你已经领取全部未领款啦~");
        emptyHint.setVisibility(View.GONE);
        emptyHint.setGravity(Gravity.CENTER);
        emptyHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        emptyHint.setTextColor(Color.parseColor("#666666"));

        // The success icon goes to the left of the text, and the gap between icon and text is set
        // only when the icon exists.
        int completeResId = ResUtil.getResId(this, "drawable", "fzinfo_drawable_status_lksuccess");
        if (completeResId != 0) {
            emptyHint.setCompoundDrawablesWithIntrinsicBounds(completeResId, 0, 0, 0);
            // 设置文本与图标的间距
            emptyHint.setCompoundDrawablePadding(getPadding10());
        }
        floatingLayer.addView(emptyHint, hintLayoutParams);

        // Stays hidden until setReQueryFZInfoEnable(true); a click on it calls fzInfoReQuery.
        queryButton = new Button(this);
        queryButton.setId(R.id.fzinfo_id_query_button);
        LinearLayout.LayoutParams queryButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        queryButtonParams.setMargins(getPadding15(), DensityUtil2.dp2px(this, 30), getPadding15(), getPadding15());
        queryButton.setPadding(0, 0, 0, 0);
        queryButton.setBackgroundColor(Color.parseColor("#FFB830"));
        queryButton.setText("查询未领款");
        queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        queryButton.setTextColor(Color.parseColor("#FFFFFF"));
        queryButton.setMinHeight(DensityUtil2.dp2px(this, 40));
        queryButton.setGravity(Gravity.CENTER);
        queryButton.setOnClickListener(this);
        queryButton.setVisibility(View.GONE);
        floatingLayer.addView(queryButton, queryButtonParams);

    }

    /**
     * 点击事件的接收分发
     */
    @Override
    public void onClick(View v) {
        // A switch over R.id values needs them to be compile-time constants, as they are when R is
        // generated for an application module.
        switch (v.getId()) {
            case R.id.fzinfo_id_back: {
                doBack();
                break;
            }
            case R.id.fzinfo_id_you_know: {
                onCreateFAQDialog();
                break;
            }
            case R.id.fzinfo_id_nfc_func_place_text:
            case R.id.fzinfo_id_nfc_func_help_text: {
                try {
                    Intent intent = new Intent();
                    // The resource string is a format pattern whose %1$s receives the help page
                    // address. Without the resource, an app-scheme URI is built that carries the
                    // address inside a JSON data parameter. Locale.CHINA fixes the formatting
                    // locale.
                    int nfcWarningResId = ResUtil.getResId(this, "string",
                        "fzinfo_string_nfc_area_warning_uri");
                    if (nfcWarningResId != 0) {
                        intent.setData(Uri.parse(String.format(Locale.CHINA, getString(nfcWarningResId),
                            "https://tsm.yunfan.example/admin/nfc/model.html")));
                    } else {
                        intent.setData(Uri.parse(String
                            .format(Locale.CHINA,
                                "yunfan://yunfan.example?page=webBrowser&data={\"url\":\"%1$s\"}",
                                "https://tsm.yunfan.example/admin/nfc/model.html")));
                    }
                    // If no installed app handles the URI, startActivity throws; the catch prints
                    // the trace, so the click then does nothing visible.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.fzinfo_id_query_button: {
                fzInfoReQuery();
                break;
            }
            case R.id.fzinfo_id_replacement_submit_button: {
                // Submits whatever card uid and rows the adapter currently holds, which is what
                // adapterClearAndAppendData last supplied.
                fzInfoLK(replacementAdapter.getCardUid(), replacementAdapter.getDatas());
                break;
            }
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to the base class; the screen itself is built in the initView override.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setNfcInductionResId(int nfcInductionResId) {
        // 0 means no image was resolved, so the current picture is kept rather than cleared.
        if (nfcInductionResId != 0) {
            nfcInductionImage.setImageResource(nfcInductionResId);
        }
    }

    @Override
    protected void setReQueryFZInfoEnable(boolean isEnable) {
        // Enabling retry clears the list and hides both the list and the empty hint, leaving only
        // the query button. Disabling only hides the button and leaves the list and hint as they
        // were.
        if (isEnable) {
            queryButton.setVisibility(View.VISIBLE);
            replacementAdapter.clearDatas();
            emptyHint.setVisibility(View.GONE);
            unpaidLayout.setVisibility(View.GONE);
        } else {
            queryButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setSchoolName(String schoolName) {
        // The only hook with a null guard: it does nothing if initView has not yet created the
        // text view.
        if (schoolNameText != null) {
            schoolNameText.setText(schoolName);
        }
    }

    @Override
    protected void showAndInitUserInfo(String name, String outId, long asn, int hceStatus, int cardStatus) {
        // Writes the name and student number, then reveals the floating layer through none2All.
        // The school name arrives separately through setSchoolName.
        this.outIdText.setText(outId);
        this.nameText.setText(name);
        floatingLayer.none2All();
    }
}
