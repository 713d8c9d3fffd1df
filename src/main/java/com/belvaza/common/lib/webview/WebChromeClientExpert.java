/*
 * Bridges a WebView's JavaScript dialogs and file-upload requests to native Android UI. A chooser
 * request stores the WebView's callback in mValueCallback (below API 21) or mValueCallbackL (API
 * 21 and up), then opens an image picker under request code 1001, or, for video types, asks for
 * permissions through CameraPermissionHandler, which calls openCamera to record under request code
 * 1009. The host activity must forward its onActivityResult here, which delivers the chosen Uri or
 * an empty result to the stored callback and then clears it. JavaScript alert, confirm and prompt
 * are shown as AlertDialogs whose button listeners are built around the page's JsResult.
 */
package com.belvaza.common.lib.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.video.CustomRecordActivity;

import java.io.File;

/*
 * WebChromeClient 的增强处理类
 */
public class WebChromeClientExpert extends WebChromeClient {
    /**
     * Pending single-Uri callback from the openFileChooser overloads; it is set before a picker
     * opens and nulled once answered.
     */
    ValueCallback<Uri> mValueCallback;
    /**
     * Pending Uri-array callback from onShowFileChooser; it is held until onActivityResult or
     * CameraPermissionHandler answers it.
     */
    ValueCallback<Uri[]> mValueCallbackL;
    private Activity mActivity;
    /**
     * Title of the system chooser dialog shown by openChooserActivity.
     */
    private String mSelectTitle = "选择图片";

    public WebChromeClientExpert(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取三个权限，CAMERA、RECORD_AUDIO、WRITE_EXTERNAL_STORAGE
     *
     */
    private void checkCameraPermission() {
        //2：启动摄像函数，要先获取权限
        PermissionsUtil.requestPermission(mActivity, new CameraPermissionHandler(this),
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"});

    }

    /**
     * 启动摄像函数
     */
    final void openCamera() {
        Intent intent = new Intent(mActivity, CustomRecordActivity.class);
        Bundle bundle = new Bundle();
        // The value 6 is passed to CustomRecordActivity as the "video_max_time" extra.
        bundle.putInt("video_max_time", 6);
        intent.putExtras(bundle);
        //4：录制结果回调至onActivityResult
        mActivity.startActivityForResult(intent, 1009);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image picker (1001) and the recorder (1009) are handled; other request codes
        // pass through untouched.
        if( requestCode == 1001 || requestCode == 1009) {

            if( resultCode == Activity.RESULT_OK ) {
                //  选择成功
                Uri result = data == null ? null : data.getData();
                //  视频由CustomRecordActivity返回路径
                if (requestCode == 1009) {
                    assert data != null;
                    // For a recording, the Uri comes from the "videoPath" string extra turned into
                    // a file Uri, replacing any data Uri.
                    String videoPath = data.getStringExtra("videoPath");
                    File file = new File(videoPath);
                    result = Uri.fromFile(file);
                }
                Log.d("WXWebView", "onActivityResult result=" + result);

                // Answers the callback type that matches how the chooser was opened, since API 21
                // and up store mValueCallbackL and older levels store mValueCallback.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (result != null ) {
                        mValueCallbackL.onReceiveValue(new Uri[]{result});
                    } else {
                        //  没有结果时回传长度为0的数组，如果没有回传，webview无法再次选择
                        mValueCallbackL.onReceiveValue(new Uri[0]);
                    }
                    // Clearing the callback keeps a later result from being delivered to a chooser
                    // that has already been answered.
                    mValueCallbackL = null;
                } else {
                    if (result != null) {
                        mValueCallback.onReceiveValue(result);
                    } else {
                        //  没有结果时回传空路径，如果没有回传，webview无法再次选择
                        mValueCallback.onReceiveValue(new Uri.Builder().build());
                    }
                    mValueCallback = null;
                }
            } else if( resultCode == Activity.RESULT_CANCELED ) {
                //  选择取消
                Log.d("WXWebView", "用户取消");
                // 回传空结果并将相关回调重置为null
                if (Build.VERSION.SDK_INT >= 21) {
                    // The callback is null-checked here, as in CameraPermissionHandler, so a
                    // cancel with no pending chooser is ignored.
                    if (mValueCallbackL != null) {
                        mValueCallbackL.onReceiveValue(new Uri[0]);
                    }
                    mValueCallbackL = null;
                } else {
                    if (mValueCallback != null) {
                        mValueCallback.onReceiveValue(new Uri.Builder().build());
                    }
                    mValueCallback = null;
                }
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The positive button confirms the result through AlertConfirmListener.
        AlertDialog dialog  = new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new AlertConfirmListener(this,result)).create();

        // A dismiss listener is also attached, because this alert stays cancelable and can close
        // without its button being pressed.
        dialog.setOnDismissListener(new AlertDismissListener(this,result));
        dialog.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        //  支持js的confirm对话框
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new ConfirmOkListener(this,result)).setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this,result)).create();
        // Making the confirm dialog non-cancelable means it can only close through OK or Cancel,
        // each with its own listener for the result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        //  对系统Prompt的定制
        if (view.getContext() != null ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);

            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            builder.setView(et);

            // The OK listener gets the EditText so it can read the typed text when clicked; Cancel
            // uses the neutral slot.
            builder.setPositiveButton(android.R.string.ok, new PromptOkListener(this,result,et)).setNeutralButton(android.R.string.cancel, new PromptCancelListener(this,result));
            // 显示
            AlertDialog dialog = builder.create();
            // As with confirm, the prompt can only be closed by one of its buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
        // True is returned even when there is no context, so the WebView never shows its own
        // prompt.
        return true;
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        //5.0以上才会调用
        mValueCallbackL = filePathCallback;

        //  判断是图片还是视频
        String[] types = fileChooserParams.getAcceptTypes();
        for( int i = 0; i < types.length; i ++) {
            if (types[i].contains("video")) {
                //  视频
                checkCameraPermission();
                return true;
            }
        }

        //  图片
        openChooserActivity();

        // Returning true tells the WebView the chooser is handled here and the stored callback
        // will be answered later.
        return true;
    }

    protected void openChooserActivity() {
        Intent intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in onActivityResult under request code 1001.
        mActivity.startActivityForResult(Intent.createChooser(intent, mSelectTitle), 1001);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // The shorter overloads pass null for the missing arguments, so a null acceptType always
        // opens the image picker, and capture is not used.
        openFileChooser( valueCallback, null);
    }

    public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooser( valueCallback, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture){
        mValueCallback = valueCallback;
        if (acceptType != null && acceptType.contains("video")) {
            checkCameraPermission();
        } else {
            openChooserActivity();
        }
    }
}
