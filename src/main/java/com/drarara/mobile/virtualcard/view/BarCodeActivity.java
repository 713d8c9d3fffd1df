/*
 * Shows a code18 value as a wide barcode image, taken first from the launch intent's extras. A
 * later value can arrive in any local broadcast with action broadcast.action, and it replaces the
 * image while the screen stays open. The window is marked FLAG_SECURE in onCreate and again in
 * onResume, and brightness is raised to full before the first draw. onDestroy unregisters the
 * receiver registered in onCreate and recycles the last bitmap. Tapping the image finishes the
 * activity with a zoom-out animation.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

public class BarCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBarCode;
    private QRCodeUtil qRCodeUtil;
    //本地广播Manager
    private LocalBroadcastManager localBroadcastManager;
    Bitmap mBarBitmap = null;

    /*
      * 图片缩放
      */
    private Bitmap ImageScale(Bitmap bitmap, float scale){
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }

    /**
     * Asks for a barcode 160 px narrower than the screen and a quarter as tall as it is wide, so a
     * 1080 px screen gives 920x230. Rescaling is skipped at scale 1.0, which both callers pass. A
     * null result then leaves the current image in place.
     */
    final void createBarCode(String code,float scale){
        mBarBitmap = qRCodeUtil.creatBarcode(
                mContext, code,
                screenWidth - 160, (screenWidth - 160) / 4,
                100, true);
        if (scale != 1.0f) {
            mBarBitmap = ImageScale(mBarBitmap, scale);
        }
        if(mBarBitmap != null){
            imgBarCode.setImageBitmap(mBarBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(0, res.getAnimId("zoomout_sdk_virtual_card"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it sets res, screenWidth and the helpers that
        // the layout lookup and createBarCode use.
        super.onCreate(savedInstanceState);
        CloseActivityClass.activityList.add(this);
        setContentView(res.getLayoutId("sdk_virtual_card_activity_bar_code"));
        //Android 4.4 半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        imgBarCode = (ImageView) findViewById(res.getIdId("imgBarcodeBig_sdk_virtual_card"));
        imgBarCode.setOnClickListener(this);
        qRCodeUtil = new QRCodeUtil();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String code18 = extras.getString("code18");

                Log.i(TAG, "####BarCodeActivity code18:" + code18);
                if (code18 != null && !"".equals(code18)) {
                    // 255 maps to a window brightness of 255/255 = 1.0, the maximum.
                    changeAppBrightness(mContext,255);
                    createBarCode(code18,1.0f);
                }
            }
        }
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        //获取本地广播的实例
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("broadcast.action");
        // Registered here and unregistered in onDestroy. The receiver draws new codes the same way
        // as the launch path, but leaves brightness unchanged.
        localBroadcastManager.registerReceiver(broadcastReceiver,filter);
    }
    //广播接收器,收到新的码时更新条形码
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String code18 = extras.getString("code18");
                Log.i(TAG, "####BarCodeActivity BroadcastReceiver 广播接收 code18:" + code18);
                if (code18 != null && !"".equals(code18)) {
                    createBarCode(code18,1.0f);
                }
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        //关闭动态注册的广播接收器
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        // Recycling frees the pixel memory, and the field is then nulled so nothing touches the
        // recycled bitmap.
        if (mBarBitmap != null) {
            mBarBitmap.recycle();
        }
        mBarBitmap = null;
        System.gc();//通知系统回收
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
    }
}
