/*
 * Base for screens that read NFC cards. onCreate builds the view and then checks the adapter: with
 * no adapter, or with NFC off, it shows a toast and finishes, and in the second case it also opens
 * settings. Otherwise it prepares foreground dispatch, which onResume enables and onPause
 * disables. It passes the launch intent, and every later tag intent from onNewIntent, to the
 * subclass's resolveIntent. The card UID and tech objects are plain fields that subclasses set,
 * and the UID is kept across state save and restore.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.ResUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

public abstract class FZBaseNFCActivity extends FZBaseActivity {
    /**
     * Static, so the adapter and filters are shared by all instances and replaced by whichever
     * last ran initNfc; the pending intent belongs to each instance.
     */
    private static NfcAdapter nfcAdapter;

    private PendingIntent pendingIntent;

    private static IntentFilter[] intentFilters;

    private static String[][] techLists;

    private String cardUid;

    private IsoDep isoDepCpu;

    private MifareClassic mifareClassic;

    private void initNfc() {
        Intent intent = this.getIntent();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            int resId = ResUtil.getResId(this, "string",
                    "fzinfo_string_nfc_nosupport");
            // A non-positive id falls back to the built-in message text.
            if (resId > 0)
                showToast(resId);
            else
                showToast("您的设备不支持NFC！");
            finish();

        } else if (!nfcAdapter.isEnabled()) {

            int resId = ResUtil.getResId(this, "string",
                    "fzinfo_string_nfc_notopen");
            if (resId > 0)
                showToast(resId);
            else
                showToast("您的设备NFC未开启！");

            openNfcSettings();
            finish();
        } else {
            // SINGLE_TOP makes tags found while this screen is on top arrive through onNewIntent
            // on this instance instead of starting a new activity.
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            try {
                ndef.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new RuntimeException("fail", e);
            }
            intentFilters = new IntentFilter[]{ndef};
            // Each inner array lists one technology, and a tag matches when it has every tech of
            // any one inner array, so a tag offering any single listed tech is delivered.
            techLists = new String[][]{new String[]{IsoDep.class.getName()},
                    new String[]{MifareClassic.class.getName()},
                    new String[]{Ndef.class.getName()},
                    new String[]{NfcA.class.getName()},
                    new String[]{NfcB.class.getName()},
                    new String[]{NfcF.class.getName()},
                    new String[]{NfcV.class.getName()},
                    new String[]{MifareUltralight.class.getName()}};
            // The launch intent is passed on as well; it may or may not carry a tag.
            resolveIntent(intent);
        }
    }

    private void openNfcSettings() {
        try {

            // If the NFC settings screen cannot be started, the general settings screen opens
            // instead.
            startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 0);

        } catch (Exception e) {

            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

        }
    }

    /**
     * 获取NFC卡的UID序列号
     */
    public String getCardUid() {
        return cardUid;
    }

    public IsoDep getIsoDepCpu() {
        return isoDepCpu;
    }

    public MifareClassic getMifareClassic() {
        return mifareClassic;
    }             /**
     * 处理nfc事件
     *
     * @param nfcTag nfc事件的Intent
     */
    protected abstract void resolveIntent(Intent nfcTag);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the views exist before resolveIntent is first called.
        initView();
        initNfc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        resolveIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Android requires foreground dispatch to be off while paused; onResume turns it back on.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An absent key resets the UID to an empty string, which matches onSaveInstanceState
        // skipping empty UIDs.
        cardUid = savedInstanceState.containsKey("cardUid") ? savedInstanceState
                .getString("cardUid") : "";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, techLists);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtil.isNotEmpty(cardUid))
            outState.putString("cardUid", cardUid);
    }

    /**
     * 设置NFC卡的UID序列号
     */
    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public void setIsoDepCpu(IsoDep isoDepCpu) {
        this.isoDepCpu = isoDepCpu;
    }

    public void setMifareClassic(MifareClassic mifareClassic) {
        this.mifareClassic = mifareClassic;
    }
}
