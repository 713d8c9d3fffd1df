/*
 * Hosts a three-tab main screen for a user passed in through the launch intent: QR code display,
 * NFC payment and QR scanning. initViews binds and styles the tab buttons and builds the popup
 * menu, then calls initFromIntent. initFromIntent checks the extras, may start the host card
 * emulation service, and adds the tabs through addTabs before selecting the first one. Radio
 * button changes go to onTabChecked, which maps button ids to tab positions for selectTab. The
 * user info and HCE flag survive recreation through the saved state, under the same keys the
 * intent uses.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC_Nonsupport;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCode;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCodeScanning;
import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.popup.PopupMenu;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity_old extends HceBaseActivity {

    private FragmentTabHost tabHost;// 选项卡

    private RadioGroup radioGroup;// 选项按钮组

    private RadioButton qrCodeButton;// 二维码
    private RadioButton nfcButton;// NFC
    private RadioButton qrCodeScanningButton;// 二维码识别

    /**
     * Tab tags in position order (0 QR code, 1 NFC, 2 scanning); filled by addTabs, so selectTab
     * must not run before tabs are added.
     */
    private String tabIds[];
    
    /**
     * Tag of the tab last chosen through selectTab.
     */
    private String currentTag;

    /**
     * Positions selected at least once, stored as decimal strings without duplicates.
     */
    private List<String> selectedTabs = new ArrayList<String>();
    
    /**
     * Popup shown from the home button with the current user's info.
     */
    PopupMenu cardWidget;

    /**
     * User from the launch intent or from restored state; if it is missing, initFromIntent closes
     * the activity.
     */
    UserInfoVo userInfo;

    /**
     * Read from the intent only when user info is also present; it must be true, together with
     * device support, for the working NFC tab to be used.
     */
    private boolean hceSupported = false;

    /**
     * Cancelled in onDestroy when it has been set.
     */
    SupwisdomSuspendTask suspendTask;

    /**
     * 选中一项后选则相应的Tab
     * 
     * @param position
     *            tab的index
     */
    private void selectTab(int position) {
        // Switching by tag works because addTabs registered each tab under the same string held in
        // tabIds.
        currentTag = tabIds[position];
        tabHost.setCurrentTabByTag(currentTag);
        // Positions are stored as strings, so selecting tab 1 twice leaves a single "1" entry.
        if (!selectedTabs.contains(String.valueOf(position))) {
            selectedTabs.add(String.valueOf(position));
        }
        // Only the scanning tab at position 2 keeps the screen on; any other selection clears the
        // flag again.
        if (position == 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 从启动意图中获取参数
     */
    private void initFromIntent() {
        setTitle(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_appname"));
        Intent intent = getIntent();
        // 从启动意图中获取用户信息
        if (intent != null) {
            // The user info extra is required; without it the HCE flag is never read, and the
            // activity shows a message and finishes.
            if (intent.hasExtra("KEY_PARAM_USER_INFO")) {
                if (intent.hasExtra("KEY_PARAM_HCE_SUPPORT")) {
                    // If this extra is absent, hceSupported keeps its default of false.
                    hceSupported = intent.getBooleanExtra("KEY_PARAM_HCE_SUPPORT", false);
                }
                try {
                    // A failed cast is only logged and leaves userInfo null, so the check below
                    // finishes the activity.
                    userInfo = (UserInfoVo) (intent.getSerializableExtra("KEY_PARAM_USER_INFO"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userInfo == null) {
                    showToast("未取到必要参数，可能您启动参数设置有误！");
                    this.finish();
                } else {
                    // 标签以字符串资源id作为tag
                    String[] tabs = { String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_qrcode")),
                            String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_nfc")),
                            String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_qrcode_scanning")), };
                    // 如果设备支持HCE
                    if (HceCoreUtil.checkSupport4Hce(this) && hceSupported) {
                        // Both device support and the caller's flag are needed; otherwise the NFC
                        // tab uses Fragment_NFC_Nonsupport and no service is started.
                        HceCoreUtil.setDefaultPaymentCategory(this);
                        // 在后台启动HCE支付服务
                        Intent hostApduService = new Intent(this, CapecHostApduService.class);
                        // The service gets the user info as its toString() text under the card
                        // info key.
                        hostApduService.putExtra("com.drarara.hce.core.CARD_INFO", userInfo.toString());
                        startService(hostApduService);
                        // 初始化主界面中的所有TAB：二维码显示，NFC支付，二维码扫描
                        addTabs(
                                new Class<?>[] { Fragment_QrCode.class, Fragment_NFC.class, Fragment_QrCodeScanning.class },
                                tabs);
                    } else {
                        addTabs(new Class<?>[] { Fragment_QrCode.class, Fragment_NFC_Nonsupport.class,
                                Fragment_QrCodeScanning.class }, tabs);
                    }
                    // Safe only because addTabs has just filled tabIds; this shows the first tab
                    // and clears the screen-on flag.
                    selectTab(0);
                }
            } else {
                showToast("未取到必要参数，可能您启动方式不对！");
                this.finish();
            }
        } else {
            // A null intent ends the same way as a missing user info extra: a message, then
            // finish().
            showToast("未取到必要参数，可能您启动方式不对！");
            this.finish();
        }

    }

    /**
     * 初始化所有TAB
     * 
     * @param fragments
     * @param tabsId
     */
    private void addTabs(Class<?>[] fragments, String[] tabsId) {
        // Passes no per-tab extras, so each fragment's bundle holds only key_tab_id.
        addTabs(fragments, tabsId, null);
    }

    private void addTabs(Class<?>[] fragments, String[] tabsId, Map<String, String>[] fragmentsExtras) {
        // fragments, tabsId and, when given, fragmentsExtras are matched by index, so tabsId needs
        // at least as many entries as fragments.
        this.tabIds = tabsId;
        int len = fragments.length;
        Bundle extra = null;
        for (int i = 0; i < len; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabIds[i]).setIndicator(tabIds[i]);
            // A fresh bundle for each tab keeps one fragment's arguments apart from the next.
            extra = new Bundle();
            // Tags are resource ids written as decimal strings, so parsing recovers the int id; a
            // non-numeric tag would throw NumberFormatException.
            extra.putInt("key_tab_id", Integer.parseInt(tabIds[i]));
            // A null array or a null entry means no extras for that tab; otherwise each map entry
            // becomes a string extra.
            if (fragmentsExtras != null && fragmentsExtras[i] != null) {
                Map<String, String> fragmentExtra = fragmentsExtras[i];
                for (String key : fragmentExtra.keySet())
                    extra.putString(key, fragmentExtra.get(key));
            }
            tabHost.addTab(spec, fragments[i], extra);
        }
        radioGroup = (RadioGroup) findViewById(ResourceHelper.getResId(this, "id", "mainRadiogroup"));
        // The check listener is attached only after every tab has been added.
        radioGroup.setOnCheckedChangeListener(new TabCheckListener2(this));
    }

    /**
     * 点击选中的Tab
     * 
     * @param checkedId
     *            tabID
     */
    final void onTabChecked(int checkedId) {
        // Each button id is looked up by resource name; an id that matches none of the three
        // buttons changes nothing.
        if (checkedId == ResourceHelper.getResId(this, "id", "rbtnQrCorde")) {
            selectTab(0);
        } else if (checkedId == ResourceHelper.getResId(this, "id", "rbtnNfc")) {
            selectTab(1);
        } else if (checkedId == ResourceHelper.getResId(this, "id", "rbtnQrCordeScanning")) {
            selectTab(2);
        }
    }

    /**
     * 初始化所有控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        setBackButtonMode(0);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host must be set up with its content container before initFromIntent adds tabs
        // at the end of this method.
        tabHost.setup(this, getSupportFragmentManager(), ResourceHelper.getResId(this, "id", "realtabcontent"));

        /* 二维码tab */
        qrCodeButton = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnQrCorde"));
        // 设置二维码选中状态
        qrCodeButton.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources()
                .getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        // Each button gets a text color list and a top drawable that switches between normal and
        // selected images; the NFC and scanning buttons repeat this pattern.
        qrCodeButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                DensityUtil2.createStateDrawable(
                        this,
                        ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcorde_normal"),
                        ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcorde_selected")), null,
                null);

        /* NFC支付tab */
        nfcButton = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnNfc"));
        // 设置选中状态
        nfcButton.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources().getColor(
                ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        nfcButton.setCompoundDrawablesWithIntrinsicBounds(null, DensityUtil2.createStateDrawable(this,
                ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_nfc_normal"),
                ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_nfc_selected")), null, null);

        /* 二维码识别tab */
        qrCodeScanningButton = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnQrCordeScanning"));

        // 设置选中状态
        qrCodeScanningButton.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources()
                .getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        qrCodeScanningButton.setCompoundDrawablesWithIntrinsicBounds(null, DensityUtil2.createStateDrawable(
                this,
                ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcode_scanning_normal"),
                ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcode_scanning_selected")),
                null, null);

        // Created before the intent is checked, so it exists for onHomeClick.
        cardWidget = new PopupMenu(this);
        cardWidget.setClickListener(new CardWidgetListener(this));

        // Must run last, because it adds tabs into the tab host set up above.
        initFromIntent();
    }

    /**
     * 界面布局
     */
    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_main");
    }

    /**
     * HOME点击
     */
    @Override
    protected void onHomeClick(View view) {
        super.onHomeClick(view);
        // Shows the popup anchored to the clicked view, with the current user info.
        cardWidget.showAt(userInfo, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止截屏，并将窗口格式设为半透明
        try {
            // Each window change is wrapped on its own, so a failure to set the secure flag still
            // lets the pixel format be applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (suspendTask != null) {
            suspendTask.cancelTasks();
        }
    }

    /**
     * onRestoreInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restore
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            // Only the fields are restored here; the tabs are not rebuilt.
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        // getBoolean returns false when the key is absent.
        hceSupported = savedInstanceState.getBoolean("KEY_PARAM_HCE_SUPPORT");

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfo != null) {
            // Uses the same keys as the launch extras, and onRestoreInstanceState reads them back
            // by those names.
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        outState.putBoolean("KEY_PARAM_HCE_SUPPORT", hceSupported);

    }

}
