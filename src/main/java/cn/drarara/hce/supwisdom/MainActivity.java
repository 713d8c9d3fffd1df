/*
 * Main screen with three tabs held in a FragmentTabHost and chosen through a RadioGroup. initViews
 * styles the three radio buttons, creates the popup menu and calls loadUserInfo, which reads the
 * user info and HCE flag from the intent. When the device check and the flag both pass, it sets
 * the default payment category, starts CapecHostApduService with the user info and uses the NFC
 * fragment; otherwise the NFC tab shows the unsupported fragment. The third button switches no
 * fragment: it opens an external scanner, and onActivityResult hands accepted QR content to
 * SupwisdomQrscanTask.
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
import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC_Nonsupport;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCode;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCodeScanning;
import cn.drarara.hce.supwisdom.widget.popup.PopupMenu;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块入口，带有底部导航TabBar的窗口<br>
 * 一个标题栏，一个导航栏，Fragments切换<br>
 * 业务类型: 二维码,NFC<br>
 * 其中NFC需要在服务范围内，如果不在服务范围内，显示设备不支持NFC的提示
 *
 */
public class MainActivity extends HceBaseActivity {

    UserInfoVo userInfo;
    private FragmentTabHost tabHost;
    private RadioGroup tabGroup;
    private RadioButton qrCodeRadio, nfcRadio, scanRadio;
    /**
     * String resource ids written as decimal strings; each serves as tab tag and indicator and is
     * parsed back into the key_tab_id argument.
     */
    private String[] tabTags;
    /**
     * Tag of the last fragment tab shown, used to re-check its radio button after the scanner is
     * opened.
     */
    private String currentTag;
    /**
     * Indices, as strings, of the fragment tabs selected at least once; each appears at most once.
     */
    private List<String> shownTabs = new ArrayList<>();
    PopupMenu menuController;
    /**
     * Stays false unless the intent or the saved state sets it, so the unsupported NFC fragment is
     * the default.
     */
    private boolean hceSupported = false;

    /**
     * Built on first use and then reused, keeping the customer details from that first call.
     */
    private SupwisdomQrscanTask qrscanTask;
    SupwisdomSuspendTask suspendTask;
    /**
     * Marks the scanner's result in onActivityResult.
     */
    final private int scanRequestCode = 1009;

    /**
     * Called with the session id as pubuId and the out id as udel; only the first call's customer
     * details reach the constructor.
     */
    private void startQrScanTask(String customerCode, String customerName, String customerMobile, String pubuId, String udel, String dataStr) {
        if (qrscanTask == null) {
            qrscanTask = new SupwisdomQrscanTask(this, customerCode, customerName, customerMobile, pubuId);
        }
        showProgress("扫码完成，请稍候...", false);
        qrscanTask.execute(udel, dataStr, new QrScanResultCallback(this));
    }

    private void setupTabs(Class<?>[] classes, String[] tags) {
        setupTabs(classes, tags, null);
    }

    /**
     * Tabs are built by index, so tags and any tabParams must be at least as long as classes; a
     * null tabParams array or entry adds only key_tab_id.
     */
    private void setupTabs(Class<?>[] classes, String[] tags, Map<String, String>[] tabParams) {
        tabTags = tags;
        int index = 0;
        int limit = classes.length;

        while (index < limit) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[index])
                    .setIndicator(tabTags[index]);

            Bundle params = new Bundle();
            // Parsing works because every tag is a numeric resource id string.
            params.putInt("key_tab_id", Integer.parseInt(tabTags[index]));
            if (tabParams != null) {
                if (tabParams[index] != null) {
                    Map<String, String> temp = tabParams[index];
                    Set<String> keys = temp.keySet();
                    for (String key : keys) {
                        params.putString(key, temp.get(key));
                    }
                }
            }
            tabHost.addTab(tabSpec, classes[index], params);
            index += 1;
        }
        tabGroup = (RadioGroup) findViewById(
                ResourceHelper.getResId(this, "id", "mainRadiogroup"));
        // The listener is attached after all tabs exist, so a check change can always find its
        // tab.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

    /**
     * Index 2 opens the scanner; indices 0 and 1 show the fragment whose tag sits at that index.
     */
    private void selectTab(int index) {
        if (index == 2) {
            try {

                Intent intent = new Intent();
                intent.setClassName("com.drarara.mobile.ncp", "com.zbar.lib.CaptureActivity");
                // Inside the try, so a missing scanner app is caught and the tabs stay usable.
                startActivityForResult(intent, scanRequestCode);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-checks the previous tab's button so the scan button does not stay selected; this
            // fires onTabChecked again with index 0 or 1. With no tab shown yet, neither branch
            // runs.
            if (tabTags[0].equals(currentTag)) {
                tabGroup.check(ResourceHelper.getResId(this, "id", "rbtnQrCorde"));
            } else if (tabTags[1].equals(currentTag)) {
                tabGroup.check(ResourceHelper.getResId(this, "id", "rbtnNfc"));
            }
        } else {
            currentTag = tabTags[index];
            tabHost.setCurrentTabByTag(currentTag);
            if (!shownTabs.contains(String.valueOf(index))) {
                shownTabs.add(String.valueOf(index));
            }
        }
    }

    /**
     * Button ids not matched here are ignored.
     */
    final void onTabChecked(int checkId) {
        if (checkId == ResourceHelper.getResId(this, "id", "rbtnQrCorde")) {
            selectTab(0);
        } else if (checkId == ResourceHelper.getResId(this, "id", "rbtnNfc")) {
            selectTab(1);
        } else if (checkId == ResourceHelper.getResId(this, "id", "rbtnQrCordeScanning")) {
            selectTab(2);
        }
    }


    private void loadUserInfo() {
        setTitle(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_appname"));

        Intent intent = getIntent();
        if ((intent != null) && intent.hasExtra("KEY_PARAM_USER_INFO")) {


            // The flag changes only when the extra is present, so it otherwise keeps its current
            // value.
            if (intent.hasExtra("KEY_PARAM_HCE_SUPPORT")) {
                hceSupported = intent.getBooleanExtra("KEY_PARAM_HCE_SUPPORT", false);
            }

            try {
                userInfo = (UserInfoVo) intent.getSerializableExtra("KEY_PARAM_USER_INFO");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (userInfo == null) {
                showErrorMessage("未取到必要参数，可能您启动参数设置有误！");
                finish();
            } else {

                // Tab order here (QR code, NFC, scanning) fixes the indices 0, 1 and 2 used by
                // selectTab.
                String[] tabs = new String[]{String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_qrcode")), String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_nfc")), String.valueOf(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_qrcode_scanning"))};
                // Both the device check and the intent flag must pass before the emulation service
                // starts.
                if (HceCoreUtil.checkSupport4Hce(this) && hceSupported) {
                    HceCoreUtil.setDefaultPaymentCategory(this);
                    Intent newIntent = new Intent(this, CapecHostApduService.class);
                    // The card info extra carries userInfo's toString text.
                    newIntent.putExtra("com.drarara.hce.core.CARD_INFO", userInfo.toString());
                    startService(newIntent);
                    setupTabs(new Class[]{Fragment_QrCode.class, Fragment_NFC.class, Fragment_QrCodeScanning.class}, tabs);
                } else {
                    setupTabs(new Class[]{Fragment_QrCode.class, Fragment_NFC_Nonsupport.class, Fragment_QrCodeScanning.class}, tabs);
                }

                // Shows the QR code tab directly; the radio group's checked button is not changed
                // here.
                selectTab(0);
            }
        } else {
            showErrorMessage("未取到必要参数，可能您启动方式不对！");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_main");
    }

    @Override
    protected void onContentViewReady(View bodyView) {
        super.onContentViewReady(bodyView);
        // Uses menuController, which initViews assigns before calling loadUserInfo.
        menuController.showAt(userInfo, bodyView);
    }

    // 3 fragment buttons;
    @Override
    protected void initViews() {
        super.initViews();

        setTitleStyle(0);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed in the realtabcontent view.
        tabHost.setup(this, getSupportFragmentManager(),
                ResourceHelper.getResId(this, "id", "realtabcontent"));//设置Fragment显示的view

        qrCodeRadio = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnQrCorde"));
        qrCodeRadio.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        qrCodeRadio.setCompoundDrawablesWithIntrinsicBounds(null, DensityUtil2.createStateDrawable(this, ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcorde_normal"), ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcorde_selected")), null, null);
        nfcRadio = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnNfc"));
        nfcRadio.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        nfcRadio.setCompoundDrawablesWithIntrinsicBounds(null, DensityUtil2.createStateDrawable(this, ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_nfc_normal"), ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_nfc_selected")), null, null);
        scanRadio = (RadioButton) findViewById(ResourceHelper.getResId(this, "id", "rbtnQrCordeScanning"));
        scanRadio.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_white")), getResources().getColor(ResourceHelper.getResId(this, "color", "hce_color_supwisdom_tab_pressed_text"))));
        scanRadio.setCompoundDrawablesWithIntrinsicBounds(null, DensityUtil2.createStateDrawable(this, ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcode_scanning_normal"), ResourceHelper.getResId(this, "drawable", "hce_drawable_tab_qrcode_scanning_selected")), null, null);
        // The menu exists before loadUserInfo runs, so it is ready even when the activity closes
        // early.
        menuController = new PopupMenu(this);
        menuController.setClickListener(new UserInfoListener(MainActivity.this));
        loadUserInfo();
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the scanner's request code is handled here; other requests pass through to the
        // super call alone.
        if (requestCode == this.scanRequestCode) {
            switch (resultCode) {
                case RESULT_OK:
                    // The scanned text must arrive under the result key; without extras or that
                    // key nothing happens.
                    if (null != data && null != data.getExtras()) {
                        if (data.getExtras().containsKey("result")) {
                            String dataString = data.getExtras().getString("result");

                            // Only content accepted by checkQrCodeSupportSupwisdom starts the
                            // task; anything else shows a message that the QR code is not
                            // supported.
                            if (HceCoreUtil.checkQrCodeSupportSupwisdom(dataString)) {
                                startQrScanTask(userInfo.getCustomerCode(), userInfo.getCustomerName(), userInfo.getMobile(), userInfo.getSessionId(), userInfo.getOutId(), dataString);
                            } else {
                                showMessage("不支持此二维码！");
                            }

                        }
                    }
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止截屏
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置图片格式，效果为背景透明
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置半透明的屏幕背景
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled only when it has been set.
        if (suspendTask != null) {
            suspendTask.cancelTasks();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        // getBoolean yields false when the key is absent.
        hceSupported = savedInstanceState.getBoolean("KEY_PARAM_HCE_SUPPORT");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        // The flag is always saved, unlike userInfo, which is saved only when non-null.
        outState.putBoolean("KEY_PARAM_HCE_SUPPORT", hceSupported);
    }
}
