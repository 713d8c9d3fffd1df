/*
 * Runs the virtual campus-card screen. It copies the user identity from the launching intent's
 * "userjson" extra into preferences, then asks the server whether the virtual card is open and
 * either sends the user to PwdActivity or starts showing payment codes. While codes are shown, a
 * Timer fetches a new code on its own thread every 60 seconds and hands it to the main-thread
 * handler, which draws it as a QR code and a barcode. Outside debug builds a second Timer polls a
 * push-result URL every 500 ms and stops both timers on "101" or "102". The NFC tab checks HCE
 * support on a worker thread, and a bottom dialog persists the payment source that get26code
 * reads. Most methods read identity fields from mPreferUtil rather than from fields, so the
 * preference keys are the state they share.
 */
package com.drarara.mobile.virtualcard.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.base.Callback;
import cn.drarara.hce.util.network.base.response.BaseResp;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.DealingResp;
import cn.drarara.hce.util.network.res.GetVirtualCardRes;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.network.res.UpdateAppInfoRes;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;
import cn.drarara.hce.util.network.res.unionpay.ResUnionTypeVo;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.Network;
import com.drarara.mobile.virtualcard.util.QRCodeUtil;
import com.drarara.mobile.virtualcard.util.StringUtils;
import com.drarara.mobile.virtualcard.util.http.HttpCallback;
import com.drarara.mobile.virtualcard.util.http.HttpManger;
import com.drarara.mobile.virtualcard.util.http.HttpResult;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener. onClick compares the clicked view's id with ids looked up by
 * name through res, so a branch matches only when the layout uses exactly the id name given here.
 */
public class VirtualCardActivity extends BaseActivity implements View.OnClickListener {
	public final static String action = "broadcast.action";
	/**
	 * Action of the local broadcast sent by sendBroadcastToBelvaZa, which carries
	 * virtualcar_is_update_snr set to true.
	 */
	public final static String action2 = "virtualcarupdate.action";
	String strconteStringTest = "17123456789012345678";
	/**
	 * Last non-empty code delivered by the code timer. Tapping the barcode or QR image passes it
	 * as the "code18" extra to the full-screen activities, and does nothing while it is still
	 * empty.
	 */
	String code18Str = "";

	private View top_line;
	private ImageButton btnBarBack;
	ImageButton btnBarRight;
	private Button btnQrcode, btnNfc, btnSao;
	private ImageView img_unit_payay;
	private ImageView imgBarCode, imgQRcode;
	ImageView imgNfc, img_ecard_check;
	private ImageView imgClose;
	LinearLayout lineBarQrContent, lineNfcContent, lineErrorContent, lineQrcodeUnit;
	private LinearLayout lineHomeContent;
	TextView tvQrcodeTip, tvNfcTip;
	TextView tvStudentName;
	private TextView tvBarTitle;
	private TextView tvHelpTip;
	private TextView tvPayWay, tvPayWayChe;
	private View viewUnionPayTip;

	// == Popwindow
	ArrayList<String> mMenusArray;
	/**
	 * Menu dialog rebuilt on every tap of the right title-bar button; onItemClickListener
	 * dismisses it before acting on the chosen row.
	 */
	AlertDialogCommon typePop;

	/**
	 * Code-refresh timer and its task. A cancelled java.util.Timer or TimerTask cannot be
	 * scheduled again, so stopTimer nulls both and the next startTimer builds fresh ones.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	
	/**
	 * Pay-result polling timer and task, created by startPayTimer and cancelled and nulled by
	 * stopPayTimer in the same way as the code timer.
	 */
	private Timer mPayTimer;
	private TimerTask mPayTimerTask;

	private QRCodeUtil qRCodeUtil;

	List<MenuBean> menusList;
	LocalBroadcastManager localBroadcastManager;

	Window win;
	Dialog dialog;

	private ListView listview;

	boolean ischecked = true;
	/**
	 * Set true by startPayTimer. From then on every onResume restarts the code timer, so returning
	 * to the screen fetches a new code at once.
	 */
	private boolean isrestart = false;
	private boolean isUnitPay = false;
	/**
	 * Set when the user opens BankListActivity from the pay-way dialog. onResume then empties the
	 * list and reloads the user's pay types once, and clears the flag.
	 */
	boolean isRefreshBank = false;

	/**
	 * Becomes false when Network.validNet fails during onCreate. In that case onCreate skips the
	 * server's open-state check and starts the code timer directly.
	 */
	private boolean isHaveNet = true;

	/**
	 * Set true after a full-screen code activity is opened, and reset to false on a tab switch or
	 * a manual refresh tap.
	 */
	boolean is_send_broad = false;

	/**
	 * Rows of the pay-way dialog, filled one item at a time by getUserPayType's onProcess callback
	 * and read by MyAdapter. initPayWayDialog must create it before that request starts, because
	 * the callback adds to it.
	 */
	List<UnionPayWayBean> payWayList;
	MyAdapter adapter;
	List<UnionPayTypeVo> payTypesList;
	/**
	 * In-memory copy of the selected row. -1 means the campus-card balance, whose row sits outside
	 * payWayList.
	 */
	private int pay_way_cur_pos = -1;

	/**
	 * Built with the no-argument Handler constructor while the activity is created, so it is bound
	 * to the main looper. Timer threads post here and all view updates run on the UI thread. what
	 * 1 carries a code string, 2 means the card was opened, and 3 means it was paused.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 动态码已取得
				closeProgressDialog();
				// The pay-way dialog is built on the first delivered code. Its checked row and
				// label are restored from preferences before the first code image is drawn.
				if (dialog == null) {
					initPayWayDialog();
					initPayWayItmeChecked();
				}
				String code = (String) msg.obj;
				// An empty string means get26code got no code, so the previous images and
				// code18Str stay as they were.
				if (code != null && !"".equals(code)) {
					code18Str = code;
					createQrCode(code);
					createBarCode(code);
				}
				break;
			case 2: // 虚拟卡已启用
				// Posted by doStartVirtualCard on success, so a freshly opened card starts showing
				// codes.
				startTimer();
				break;
			case 3: // 虚拟卡已暂停
				// Posted by doStopVirtualCard on success. The HCE service gets an empty card-info
				// extra and code refresh stops before the alert appears.
				stopHceService();
				stopTimer();
				new AlertDialog.Builder(VirtualCardActivity.this).setTitle("提示").setMessage("虚拟卡已暂停")
						.setPositiveButton("确定", null).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles the top menu built from mMenusArray. The position is the row index, so its meaning
	 * follows the order of the menus JSON loaded by getItemsName.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			if (typePop != null)
				typePop.dismissDialog();

			// Row 0 hands off to the host app through its campusapp deep link to the card-list
			// page.
			if (position == 0) { // 切换卡
				startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("campusapp://campusapp.example?page=cardsList")));
			} else if (position == 1) { // 使用帮助
				// When isGooglePlayEnabled returns false, help opens as ServiceHelpActivity;
				// otherwise it is shown in place as a HelpDialog.
				if (!isGooglePlayEnabled()) {
					Intent intent = new Intent();
					intent.setClass(VirtualCardActivity.this, ServiceHelpActivity.class);
					startActivity(intent);
				} else {
					final HelpDialog.Builder bl = new HelpDialog.Builder(mContext, res);
					bl.create().show();
				}
			} else if (position == 2) {
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("campusapp://campusapp.example")));
			} else if (position == 3) { // 暂停使用
				// Pausing goes through a confirmation dialog before any server call is made.
				stopVirtualCard();
			}
		}
	};

	/**
	 * Returns a new bitmap scaled by the same factor on both axes, with filtering on. For example,
	 * a 200 by 100 bitmap at scale 1.5 becomes 300 by 150.
	 */
	private Bitmap ImageScale(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == res.getIdId("btnBarBack_sdk_virtual_card")) {
			Log.i(TAG, "####点击了退出 btnBarBack:");
			finish();
		} else if (v.getId() == res.getIdId("btnBarRight_sdk_virtual_card")) {
			// A new dialog is built on each tap, so it lists whatever getItemsName has stored in
			// mMenusArray by that time.
			typePop = new AlertDialogCommon(mContext, res.getStyleId("sdk_virtual_card_style_dialog"),
					onItemClickListener, mMenusArray);
			typePop.init(res.getLayoutId("sdk_virtal_card_popup_top"));
			Window win = typePop.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			win.setGravity(Gravity.TOP | Gravity.LEFT);
			// When the dialog width is a pixel size, this puts its right edge 10 px from the
			// screen's right. For example, screenWidth 1080 and width 400 give x = 670. y places
			// it 20 px below the button's height.
			winParams.x = screenWidth - winParams.width - 10;
			winParams.y = btnBarRight.getHeight() + 20;
			win.setAttributes(winParams);
			typePop.showDialog();
		} else if (v.getId() == res.getIdId("btnQrcode_sdk_virtual_card")) {
			// Stopping first avoids scheduling an already scheduled task. Because the task is
			// scheduled with no delay, the restart fetches a new code immediately.
			stopTimer();
			startTimer();
			changeQrcodeOrNfc(true);
			// Screenshots are blocked again here, because switching to the NFC view cleared
			// FLAG_SECURE.
			win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		} else if (v.getId() == res.getIdId("btnNfc_sdk_virtual_card")) {
			changeQrcodeOrNfc(false);
		} else if (v.getId() == res.getIdId("btnSao_sdk_virtual_card")) {
			startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse("campusapp://campusapp.example?page=scanCheckUrl")));
		} else if (v.getId() == res.getIdId("tvQrcodeTip_sdk_virtual_card")) {
			// Tapping the QR tip acts as a manual refresh: it restarts the timer so a new code is
			// fetched at once.
			stopTimer();
			startTimer();
			is_send_broad = false;
		} else if (v.getId() == res.getIdId("imgBarCode_sdk_virtual_card")) {
			if (code18Str != null && !"".equals(code18Str)) {
				Bundle mBundle = new Bundle();
				mBundle.putString("code18", code18Str);
				Intent intent = new Intent(mContext, BarCodeActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				// Plays the zoom-in animation for the entering activity and none for this one.
				overridePendingTransition(res.getAnimId("zoomin_sdk_virtual_card"), 0);
				is_send_broad = true;
			}
		} else if (v.getId() == res.getIdId("imgQRcode_sdk_virtual_card")) {
			if (code18Str != null && !"".equals(code18Str)) {
				Bundle mBundle = new Bundle();
				mBundle.putString("code18", code18Str);
				Intent intent = new Intent(mContext, QrCodeActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(res.getAnimId("zoomin_sdk_virtual_card"), 0);
				is_send_broad = true;
			}

		} else if (v.getId() == res.getIdId("tvNfcTip_sdk_virtual_card")) {
			openBelvaZaWebView(Constant.URL_NFC4HCE);
		} else if (v.getId() == res.getIdId("tvNfcHelp_sdk_virtual_card")) {
			onCreateFAQDialog();
		} else if (v.getId() == res.getIdId("imgNfc_sdk_virtual_card")) {
			// Opens the wallet page only if the host app supplied its URL through getBelvaZaParam.
			String ecardH5Url = mPreferUtil.getString("EcardH5Url_sdk_virtal_card");
			Log.i(TAG, "####openBelvaZaWebView ecardh5url:" + ecardH5Url);
			if (!"".equals(ecardH5Url)) {
				openBelvaZaWebView(ecardH5Url);
			}
		} else if (v.getId() == res.getIdId("lineQrcodeUnit_sdk_virtual_card")) {
			showPayWayDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this activity to CloseActivityClass's shared activity list.
		CloseActivityClass.activityList.add(this);
		setContentView((res.getLayoutId("sdk_virtal_card_activity_virtual_card")));
		// From API 19 the status-bar flag is set on the window attributes, making the status bar
		// translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		Log.i(TAG, "####onCreate is_debug:" + Constant.is_debug);
		// In debug builds the fixed test identity in Constant is stored before getBelvaZaParam
		// runs, so intent data, if present, still overwrites it.
		if (Constant.is_debug) {
			mPreferUtil.saveString("Dpcode_sdk_virtal_card", Constant.test_dpcode);
			mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card", Constant.test_customerid);
			mPreferUtil.saveString("Token_sdk_virtal_card", Constant.test_token);
			mPreferUtil.saveLong("Asn_sdk_virtal_card", Constant.test_asn);
			mPreferUtil.saveString("CustomerCode_sdk_virtal_card", Constant.test_customercode);
			mPreferUtil.saveString("Mobile_sdk_virtal_card", Constant.test_mobile);
		}

		// Order matters here. getBelvaZaParam must store the identity before initAllControls reads
		// the name and outid for the header, and before any server call reads the preference keys.
		getBelvaZaParam();
		initAllControls();
		getItemsName();
		// The connectivity check happens only once, at creation. A later loss of network does not
		// change the path chosen below.
		if (!Network.validNet(mContext)) {
			isHaveNet = false;
		}

		// Offline, the timer starts anyway and get26code runs as usual. Online, the server's open
		// state chooses between the timer and the password screen, unless Constant.is_debug_qr
		// forces the timer.
		if (!isHaveNet) {
			startTimer();
		} else {
			if (Constant.is_debug_qr) {
				startTimer();
			} else {
				getVirtualCardSet();
			}
		}
	}

	/**
	 * Switches views by showing one content layout and hiding the other two, swapping the active
	 * and inactive tab icons, and dimming the inactive label to alpha 100 of 255. The scan tab
	 * always gets its inactive icon.
	 */
	final void changeQrcodeOrNfc(boolean isQrcode) {
		is_send_broad = false;
		if (isQrcode) {
			lineBarQrContent.setVisibility(View.VISIBLE);
			lineNfcContent.setVisibility(View.GONE);
			lineErrorContent.setVisibility(View.GONE);
			btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					res.getDrawableId("sdk_virtual_card_icon_qrcorde"), 0, 0);
			btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc_2"),
					0, 0);
			btnSao.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_sao_2"),
					0, 0);
			btnQrcode.setTextColor(Color.argb(255, 255, 255, 255));
			btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
		} else {
			lineBarQrContent.setVisibility(View.GONE);
			lineErrorContent.setVisibility(View.GONE);
			lineNfcContent.setVisibility(View.VISIBLE);
			btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					res.getDrawableId("sdk_virtual_card_icon_qrcorde_2"), 0, 0);
			btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc"), 0,
					0);
			btnSao.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_sao_2"),
					0, 0);
			btnQrcode.setTextColor(Color.argb(100, 255, 255, 255));
			btnNfc.setTextColor(Color.argb(255, 255, 255, 255));
			// Choosing NFC lifts the screenshot block and starts the HCE support check off the
			// main thread. The code and pay timers are left running.
			win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			goIsSupperHceThread();
		}
	}

	/**
	 * Resets the persisted pay-way choice to the campus-card balance: position -1, empty icon and
	 * payId 0. payId 0 is the value get26code treats as the campus-card path.
	 */
	final void clearCache() {
		mPreferUtil.saveInt("pay_way_cur_pos_sdk_virtal_card", -1);
		mPreferUtil.saveString("pay_way_cur_name_sdk_virtal_card", "校园卡余额");
		mPreferUtil.saveString("pay_way_cur_icon_sdk_virtal_card", "");
		mPreferUtil.saveLong("pay_way_cur_payid_sdk_virtal_card", 0L);
	}

	/**
	 * Shows a progress dialog, which the handler closes when the first code arrives, or the catch
	 * closes if scheduling throws. Scheduling an already scheduled task throws
	 * IllegalStateException, which is why onClick and onResume call stopTimer first.
	 */
	final void startTimer() {
		Log.i(TAG, "####startTimer()");
		showProgressDialog("处理中请稍后...");
		try {
			if (mTimer == null) {
				mTimer = new Timer();
			}

			if (mTimerTask == null) {
				// The task runs on the Timer's own thread, so the blocking get26code calls stay
				// off the UI thread; only the resulting Message crosses to the handler.
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						String newstrb = get26code();
						Message msg = handler.obtainMessage();
						msg.obj = newstrb;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				};
			}

			if (mTimer != null && mTimerTask != null)
				mTimer.schedule(mTimerTask, 0, 60 * 1000);

			// Outside debug builds, every code-timer start also restarts pay-result polling,
			// stopping any running poll first.
			if (!Constant.is_debug) {
				stopPayTimer();
				startPayTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeProgressDialog();
		}
	}

	/**
	 * Starts polling for the payment result and marks isrestart, so later onResume calls restart
	 * the code timer. Exceptions from scheduling are only logged.
	 */
	private void startPayTimer() {
		Log.i(TAG, "####startPayTimer()");
		isrestart = true;
		
		try {
			if (mPayTimer == null) {
				mPayTimer = new Timer();
			}

			if (mPayTimerTask == null) {
				mPayTimerTask = new TimerTask() {
					@Override
					public void run() {
						getPayResult();
					}
				};
			}

			if (mPayTimer != null && mPayTimerTask != null)
				mPayTimer.schedule(mPayTimerTask, 0, 500); //500ms
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels and nulls the code timer and task so the next startTimer can schedule fresh ones.
	 * With nothing running it does nothing.
	 */
	final void stopTimer() {
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}

			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as stopTimer, for the pay-result polling timer and task.
	 */
	final void stopPayTimer() {
		try {
			if (mPayTimer != null) {
				mPayTimer.cancel();
				mPayTimer = null;
			}

			if (mPayTimerTask != null) {
				mPayTimerTask.cancel();
				mPayTimerTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels both timers so their threads stop calling get26code and getPayResult after the
	 * activity is destroyed. The fields themselves keep their references.
	 */
	@Override
	protected void onDestroy() {
		if (mTimer != null)
			mTimer.cancel();
		if (mPayTimer != null)
			mPayTimer.cancel();
		super.onDestroy();
	}

	/**
	 * The back key is consumed and routed to CloseActivityClass.exitClient instead of the default
	 * finish; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloseActivityClass.exitClient(VirtualCardActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Grows the QR image to twice its size about its centre over one second, and keeps the
	 * enlarged state after the animation ends.
	 */
	public void Scale() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		animationSet.addAnimation(animation);
		imgQRcode.startAnimation(animation);
	}

	/**
	 * Binds every view and click listener, shows the stored name in the header, and blocks
	 * screenshots. It must run after getBelvaZaParam, since it reads the name and outid from
	 * preferences.
	 */
	private void initAllControls() {
		Log.i(TAG, "####initAllControls() is come");
		win = getWindow();

		// On devices where isFlyme is true or the manufacturer check matches, the default payment
		// category is set only if the named class loads. Elsewhere it is set directly, and any
		// exception is only logged.
		if(isFlyme() || "Meizu".equals(Build.MANUFACTURER)) {
			try {
				Class.forName("com.meizu.connectivitysettings/.nfc.PaymentDefaultDialog");
				HceCoreUtil.setDefaultPaymentCategory(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				HceCoreUtil.setDefaultPaymentCategory(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Cached for sendBroadcastToBelvaZa, whose broadcasts reach only receivers in this
		// process.
		localBroadcastManager = LocalBroadcastManager.getInstance(VirtualCardActivity.this);

		tvQrcodeTip = (TextView) findViewById(res.getIdId("tvQrcodeTip_sdk_virtual_card"));
		tvQrcodeTip.setOnClickListener(this);

		tvPayWay = (TextView) findViewById(res.getIdId("txUnitPayWay_sdk_virtual_card"));
		tvPayWayChe = (TextView) findViewById(res.getIdId("txUnitPayWayChe_sdk_virtual_card"));
		tvPayWayChe.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tvNfcTip = (TextView) findViewById(res.getIdId("tvNfcTip_sdk_virtual_card"));
		tvNfcTip.setOnClickListener(this);

		tvHelpTip = (TextView) findViewById(res.getIdId("tvNfcHelp_sdk_virtual_card"));
		tvHelpTip.setOnClickListener(this);

		tvStudentName = (TextView) findViewById(res.getIdId("tvStudentName_sdk_virtual_card"));
		viewUnionPayTip = findViewById(res.getIdId("lineCardInfo_sdk_virtual_unionpay_tip"));

		// The header shows the name and outid joined by " - ", and only when a name is stored. For
		// example, name A and outid 7 read "A - 7".
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
		if (xm != null && !"".equals(xm)) {
			tvStudentName.setText(xm + " - " + outid);
		}

		tvBarTitle = (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));
		lineBarQrContent = (LinearLayout) findViewById(res.getIdId("lineBarQrContent_sdk_virtual_card"));
		lineNfcContent = (LinearLayout) findViewById(res.getIdId("lineNfcContent_sdk_virtual_card"));
		lineErrorContent = (LinearLayout) findViewById(res.getIdId("lineErrorContent_sdk_virtual_card"));
		lineQrcodeUnit = (LinearLayout) findViewById(res.getIdId("lineQrcodeUnit_sdk_virtual_card"));
		lineQrcodeUnit.setOnClickListener(this);

		btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));
		btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));
		top_line = findViewById(res.getIdId("top_line_sdk_virtual_card"));

		btnBarBack.setOnClickListener(this);
		btnBarRight.setOnClickListener(this);

		btnQrcode = (Button) findViewById(res.getIdId("btnQrcode_sdk_virtual_card"));
		btnNfc = (Button) findViewById(res.getIdId("btnNfc_sdk_virtual_card"));
		btnSao = (Button) findViewById(res.getIdId("btnSao_sdk_virtual_card"));

		btnQrcode.setOnClickListener(this);
		btnNfc.setOnClickListener(this);
		btnSao.setOnClickListener(this);

		// The NFC and scan labels start dimmed to alpha 100. The QR label keeps its layout colour
		// until changeQrcodeOrNfc runs.
		btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
		btnSao.setTextColor(Color.argb(100, 255, 255, 255));

		imgBarCode = (ImageView) findViewById(res.getIdId("imgBarCode_sdk_virtual_card"));
		imgQRcode = (ImageView) findViewById(res.getIdId("imgQRcode_sdk_virtual_card"));
		imgNfc = (ImageView) findViewById(res.getIdId("imgNfc_sdk_virtual_card"));

		imgBarCode.setOnClickListener(this);
		imgQRcode.setOnClickListener(this);
		imgNfc.setOnClickListener(this);
		img_unit_payay = (ImageView) findViewById(res.getIdId("img_UnitPayWay_icon_sdk_virtual_card"));

		qRCodeUtil = new QRCodeUtil();

		try {
			// FLAG_SECURE keeps the window out of screenshots and the recent-apps preview while
			// codes are on screen.
			win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);// 不显示实时截图
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a TopMiddlePopup sized to the screen, with the same menu items and listener as the
	 * title-bar dialog, and keeps it in middlePopup.
	 */
	final void setPopup(int menuType) {
		Window window = getWindow();// 获取当前显示Activity的窗口
		middlePopup = new TopMiddlePopup(VirtualCardActivity.this, screenWidth, screenHeight, onItemClickListener,
				mMenusArray, menuType, window);
	}

	/**
	 * isSuperHce returns its result synchronously, so it runs on a new thread each time the NFC
	 * tab is chosen. Its return value is not used here.
	 */
	private void goIsSupperHceThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isSuperHce();
			}
		}).start();

	}

	/**
	 * Asks HceCoreUtil whether this device and account support HCE, passing the stored identity.
	 * Only a SUPPORT answer enables the NFC image's click handler, and UNSUPPORT removes it. Any
	 * other answer leaves the listener as it was and returns false. Debug builds force the answer
	 * to true and enable the handler.
	 */
	public boolean isSuperHce() {
		boolean issupper = false;
		long asn = 0;
		asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = "";
		xm = mPreferUtil.getString("Xm_sdk_virtal_card"); // 姓名
		
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");

		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		ResHceSupport resHceSupport = HceCoreUtil.checkSupport4Hce(mContext, customerCode, customerName, dpcode,
				mobile, asn, token);
		if (HceSupport.SUPPORT.getSupport() == resHceSupport.getSupport()) {
			issupper = true;
			imgNfc.setOnClickListener(this);
		} else if (HceSupport.UNSUPPORT.getSupport() == resHceSupport.getSupport()) {
			issupper = false;
			imgNfc.setOnClickListener(null);
		}

		if (Constant.is_debug) {
			issupper = true;
			imgNfc.setOnClickListener(this);
		}

		Log.i(TAG, "#######isSuperHce##################### isSupert:" + issupper);
		if (issupper) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onResume() {
		win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);// 不显示实时截图

		// Once polling has started, each return to the screen fetches a new code immediately.
		if (isrestart) {
			stopTimer();
			startTimer();
		}

		long payId = mPreferUtil.getLong("pay_way_cur_payid_sdk_virtal_card");
		Log.i(TAG, "######onResume pay_way_cur_payid_sdk_virtal_card payId:" + payId);
		// A non-zero stored payId means a bank card is selected, and only then is openWebSocket
		// started.
		if (payId != 0) {
			openWebSocket();
		}

		// Runs only after the dialog's add-card link opened BankListActivity. That link lives in
		// the dialog, so payWayList and adapter already exist here.
		if (isRefreshBank) {
			isRefreshBank = false;
			payWayList.clear();
			adapter.notifyDataSetChanged();
			getUserPayType();
		}

		super.onResume();
	}

	/**
	 * Loads the top menu labels from a JSON array on the H5 server. fastjson parses each entry
	 * into a MenuBean and only the names are kept, in array order, which fixes the positions
	 * onItemClickListener acts on. A null result, null body or HTTP error leaves mMenusArray
	 * unchanged.
	 */
	private void getItemsName() {
		try {
			String url = Constant.VirtualCardH5Server
					+ "/vitualcardh5/h5/src/data/vitualcard-menus-data.json";
			HttpManger.requestGetHttp(mContext, url, new HttpCallback() {
				@Override
				public void getHttpResult(String result) {
				}

				@Override
				public void getHttpResult(HttpResult result) {
					if (result != null) {
						String strRet = result.getPlanResultJson();
						if (strRet != null) {
							menusList = JSON.parseArray(strRet, MenuBean.class);
							mMenusArray = new ArrayList<String>();
							for (MenuBean menu : menusList) {
								mMenusArray.add(menu.getName());
							}
						}
					}
				}

				@Override
				public void getHttpErrorResponse(int errorno, String strerror) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by setPopup.
	 */
	TopMiddlePopup middlePopup;

	/**
	 * Shows the terms dialog. The checkbox and start-button callbacks given here only dismiss it;
	 * none of them record acceptance.
	 */
	final void showXiYiAlert() {
		try {
			CustomDialogXieYi.Builder builder = new CustomDialogXieYi.Builder(VirtualCardActivity.this, res);
			builder.setMessage("1.虚拟卡，归属于您已有的校园卡账户，可以在校园内使用手机完成校园卡业务。\n2.您的校园卡账户信息变更后，请及时在示例APP中更新信息，以免影响使用。");
			builder.setShowcheckbox(true, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			});
			builder.setStartButton("开始使用", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openWebSocket() {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		} catch (Exception e) {
		}
	}

	/**
	 * Applies a pay-way choice. It closes the dialog, updates the label, and shows either the
	 * campus-card icon with the name row or the row's icon, loaded by Glide, with the bank tip. It
	 * then persists position, name, icon and payId for get26code, createQrCode and
	 * initPayWayItmeChecked. Position -1 with payId 0 is the campus-card balance. The new payId
	 * takes effect at the next timer tick.
	 */
	final void setPayWayText(int pos, String payWayName, long payWayId, String payWayIcon) {
		dialog.dismiss();// 方式选择
		tvPayWay.setText("使用" + payWayName + "支付，");
		if (pos == -1) {
			img_unit_payay.setImageResource(res.getDrawableId("sdk_virtual_card_icon_belvaza"));
			viewUnionPayTip.setVisibility(View.GONE);
			tvStudentName.setVisibility(View.VISIBLE);
		} else {
			Glide.with(mContext).load(payWayIcon).into(img_unit_payay);
			viewUnionPayTip.setVisibility(View.VISIBLE);
			tvStudentName.setVisibility(View.GONE);
		}

		pay_way_cur_pos = pos;
		mPreferUtil.saveInt("pay_way_cur_pos_sdk_virtal_card", pay_way_cur_pos);
		mPreferUtil.saveString("pay_way_cur_name_sdk_virtal_card", payWayName);
		mPreferUtil.saveString("pay_way_cur_icon_sdk_virtal_card", payWayIcon);
		mPreferUtil.saveLong("pay_way_cur_payid_sdk_virtal_card", payWayId);
	}

	/**
	 * dialog exists only after the handler has received its first code, because initPayWayDialog
	 * is called from there.
	 */
	private void showPayWayDialog() {
		dialog.show();// 方式选择
	}

	/**
	 * Filling the dialog list goes through getUserPayType.
	 */
	private void setListData() {
		getUserPayType();
	}

	/**
	 * Fetches the customer-level pay types asynchronously. It keeps them in payTypesList only on
	 * RESULT_SUCCESS and logs failures. Unlike getUserPayType, it adds nothing to payWayList.
	 */
	final void getCustomerPayType() {
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");
		HceCoreUtil.asynUnionPayGetCustomerPayType(mContext, customerCode, customerName, dpcode, mobile,
			sessionId, new Callback<ResUnionTypeVo, UnionPayTypeVo>() {

			@Override
			public void onSuccess(ResUnionTypeVo respUnion) {
				if (respUnion.getResultCode() == CommonDataResp.RESULT_SUCCESS) {
					payTypesList = respUnion.getPayType();
				}
			}

			@Override
			public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
				Log.w("HCE", "#### getCustomerPayType onFailure:" + resultMsg);
			}
		});
	}

	/**
	 * Dialog rows come from onProcess, which appends one unchecked UnionPayWayBean per reported
	 * pay type; onSuccess only stores the whole list in payTypesList. The adapter is not notified
	 * here, so new rows show on the adapter's next refresh, such as a setChecked call.
	 */
	private void getUserPayType() {
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");
		HceCoreUtil.asynUnionPayGetUserPayType(mContext, customerCode, customerName, dpcode, mobile,
			sessionId, new Callback<ResUnionTypeVo, UnionPayTypeVo>() {

			@Override
			public void onSuccess(ResUnionTypeVo respUnion) {
				if (respUnion.getResultCode() == CommonDataResp.RESULT_SUCCESS) {
					payTypesList = respUnion.getPayType();
				}
			}

			@Override
			public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
			}

			@Override
			public void onProcess(Integer process, UnionPayTypeVo obj) {
				payWayList.add(new UnionPayWayBean(obj.getIssInsName(), obj.getPayId(), obj.getBankCode(), obj
						.getAccNo(), obj.getIcon(), false));
			}
		});
	}

	/**
	 * Builds the bottom-sheet pay-way dialog at full width and three fifths of the display height;
	 * on a 1920-px display lp.height is 1152. payWayList is created before setListData because the
	 * request's callbacks append to it.
	 */
	final void initPayWayDialog() {
		dialog = new Dialog(VirtualCardActivity.this, res.getStyleId("sdk_virtual_card_BottomDialog"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(res.getLayoutId("sdk_virtual_card_dialog_payway_layout"));
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(res.getStyleId("AnimBottom"));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
		window.setAttributes(lp);
		listview = (ListView) dialog.findViewById(res.getIdId("lv_bank_sdk_virtual_card"));

		payWayList = new ArrayList<UnionPayWayBean>();
		setListData();
		adapter = new MyAdapter(VirtualCardActivity.this);
		listview.setAdapter(adapter);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already selected skips setChecked but still re-applies
				// and re-saves the same choice.
				UnionPayWayBean wayBean = payWayList.get(position);
				if (wayBean.getPayid() != mPreferUtil.getLong("pay_way_cur_payid_sdk_virtal_card")) {
					adapter.setChecked(position);
				}
				setPayWayText(position, wayBean.getIssInsName(), wayBean.getPayid(), wayBean.getIcon());
			}
		});
		// 校园卡
		imgClose = (ImageView) dialog.findViewById(res.getIdId("img_unipay_close_sdk_virtual_card"));
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing restores the persisted selection, and through setPayWayText also
				// dismisses the dialog.
				initPayWayItmeChecked();
			}
		});
		img_ecard_check = (ImageView) dialog.findViewById(res.getIdId("img_ecard_check_sdk_virtual_card"));
		RelativeLayout rel_ecard_pay = (RelativeLayout) dialog.findViewById(res.getIdId("rel_ecard_pay_sdk_virtual_card"));
		rel_ecard_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The campus-card row sits outside the list. Passing -1 unchecks every list row,
				// and payId 0 selects the campus-card path in get26code.
				adapter.setChecked(-1);
				img_ecard_check.setBackgroundResource(res.getDrawableId("sdk_virtual_card_check_select"));
				setPayWayText(-1, "校园卡余额", 0, "");
			}
		});
		TextView tv_add_bankcard = (TextView) dialog.findViewById(res.getIdId("tv_add_bankcard_sdk_virtual_card"));
		tv_add_bankcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag makes onResume reload the bank list after BankListActivity returns.
				isRefreshBank = true;
				Intent intent = new Intent(mContext, BankListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Restores the selection from preferences. payId 0 means the campus-card balance, which gets
	 * its own check image. Otherwise the stored position is checked, unless it is outside
	 * payWayList, which can still be empty while getUserPayType runs; then no row is checked. The
	 * stored name and icon are re-applied either way.
	 */
	final void initPayWayItmeChecked() {
		long payId = mPreferUtil.getLong("pay_way_cur_payid_sdk_virtal_card", 0L);
		int idx = mPreferUtil.getInt("pay_way_cur_pos_sdk_virtal_card", -1);
		if (payId == 0L) {
			adapter.setChecked(-1);
			img_ecard_check.setBackgroundResource(res.getDrawableId("sdk_virtual_card_check_select"));
		} else {
			adapter.setChecked(idx);
		}
		setPayWayText(idx, mPreferUtil.getString("pay_way_cur_name_sdk_virtal_card", "校园卡余额"), payId,
				mPreferUtil.getString("pay_way_cur_icon_sdk_virtal_card", ""));
	}

	/**
	 * Adapter over payWayList. Each row shows the issuer name, a masked account number and the
	 * card icon, with the check image chosen by the item's isCheck flag.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return payWayList.size();
		}

		@Override
		public Object getItem(int position) {
			return payWayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			if (viewHold == null) {
				convertView = inflater.inflate(res.getLayoutId("sdk_virtal_card_list_child"), null, false);
				viewHold = new ViewHold();
				viewHold.img1 = (ImageView) convertView.findViewById(res.getIdId("list_child_im1"));
				viewHold.img2 = (ImageView) convertView.findViewById(res.getIdId("list_child_im2"));
				viewHold.tv1 = (TextView) convertView.findViewById(res.getIdId("list_child_tv1"));
				viewHold.tv2 = (TextView) convertView.findViewById(res.getIdId("list_child_tv2"));
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			UnionPayWayBean wayBean = (UnionPayWayBean) getItem(position);
			viewHold.tv1.setText(wayBean.getIssInsName());
			// The account is shown as its left four characters, twelve asterisks and its right
			// four characters, as StringUtils.left and right return them.
			String cardNo = StringUtils.left(wayBean.getAccNo(), 4) + "************"
					+ StringUtils.right(wayBean.getAccNo(), 4);
			viewHold.tv2.setText(cardNo);

			Log.d(TAG, "######### viewHold getView getIcon:" + wayBean.getIcon());
			// Icons are loaded by Glide from the URL the server gave, so each row's image appears
			// asynchronously.
			Glide.with(mContext).load(wayBean.getIcon()).into(viewHold.img1);
			if (wayBean.isCheck()) {
				viewHold.img2.setBackgroundResource(res.getDrawableId("sdk_virtual_card_check_select"));
			} else {
				viewHold.img2.setBackgroundResource(res.getDrawableId("sdk_virtual_card_check_normal"));
			}
			return convertView;
		}

		class ViewHold {
			private ImageView img1;
			private TextView tv1;
			private TextView tv2;
			private ImageView img2;
		}

		/**
		 * Clears every item's flag, then sets only the given position. -1 or any out-of-range
		 * index leaves all rows unchecked, which the campus-card choice relies on.
		 * notifyDataSetChanged redraws the list.
		 */
		public void setChecked(int checkPos) {
			for (UnionPayWayBean item : payWayList) {
				item.setCheck(false);
			}
			if (checkPos >= 0 && checkPos < payWayList.size()) {
				UnionPayWayBean item = (UnionPayWayBean) getItem(checkPos);
				item.setCheck(true);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 9 with data is handled, and the request code is not checked.
		// is_from_pwd_close 1 closes this screen. Any other value, including a missing key that
		// getInt reads as 0, re-syncs card info, and on success that re-checks the open state.
		if (resultCode == 0x09 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				int is_from_pwd_close = bundle.getInt("is_from_pwd_close");
				Log.i(TAG, "####getBelvaZaParam is_from_pwd_close:" + is_from_pwd_close);
				if (is_from_pwd_close == 1) {
					finish();
				} else {
					updateVCardInfo();
				}
			}
		}
	}

	final void createQrCode(String qrcodeString) {
		try {
			if (!qrcodeString.equals("")) {
				// The QR image is a square half the screen width on each side: 540 by 540 on a
				// 1080-px screen.
				Bitmap qrcodeBitmap = qRCodeUtil.Create2DCode(qrcodeString, screenWidth / 2, screenWidth / 2, -1);

				int idx = mPreferUtil.getInt("pay_way_cur_pos_sdk_virtal_card", -1);
				// A stored position other than -1 means a bank pay way. The logo is drawn onto the
				// QR image only when its resource decodes to a non-null bitmap.
				if (idx != -1) {// 不是校园卡余额支付方式
					Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), res.getDrawableId("sdk_virtual_card_icon_unionpay_logo"));
					if (logoBitmap != null) {
						qrcodeBitmap = qRCodeUtil.addLogo(qrcodeBitmap, logoBitmap);
					}
				}

				imgQRcode.setImageBitmap(qrcodeBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the user on the server as opened (status 1) or closed (status 0) through a
	 * synchronous HceCoreUtil call. It only logs the result code or error message.
	 */
	private void addVirtualUser(int status) {
		long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString(("Xm_sdk_virtal_card")); // 姓名
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
		CommonDataResp result = null;
		if (status == 1) {
			result = HceCoreUtil.virtualCardUser(mContext, customerCode, dpcode, mobile, asn, token, customerName, xm,
					outid, VirtualCardUserStatus.OPEN);
		} else if (status == 0) {
			result = HceCoreUtil.virtualCardUser(mContext, customerCode, dpcode, mobile, asn, token, customerName, xm,
					outid, VirtualCardUserStatus.CLOSE);
		}

		if (result.getResultCode() == CommonDataResp.RESULT_SUCCESS) { // 虚拟卡记录成功
			Log.d("虚拟卡用户记录接口 ResultCode:", result.getResultCode() + "");
		} else {
			Log.d("错误描述", result.getResultMessage());
		}
	}

	/**
	 * Asks the server whether the virtual card is open for this user. A response code of 1 or 0 is
	 * cached under KEY_IS_OPEN plus the mobile number; 1 then starts the code timer and 0 leads to
	 * the password screen through isGoPwdView. Any other outcome only closes the progress dialog.
	 */
	private void getVirtualCardSet() {
		showProgressDialog("处理中请稍后...");
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");
		HceCoreUtil.asynS06001(this, customerCode, customerName, dpcode, mobile, asn, sessionId,
				ecardCustomerid, new Callback<BaseResp, GetVirtualCardRes>() {
					@Override
					public void onSuccess(BaseResp baseResp) {
						Log.w("HCE", "#### get Virtual Card onSuccess:" + baseResp.toString());
						closeProgressDialog();
						// Requires both success and a bean. The bean's text is parsed again as
						// JSON to read "code", and fastjson's getIntValue gives 0 for a missing
						// key, which then counts as closed.
						if (baseResp.getResultCode() == CommonDataResp.RESULT_SUCCESS && baseResp.getBean() != null) {
							JSONObject resultJson = JSON.parseObject(baseResp.getBean().toString());
							if (resultJson != null) {
								int code = resultJson.getIntValue("code");
								if (code == 1) {
									mPreferUtil.saveString(Constant.KEY_IS_OPEN
											+ mPreferUtil.getString("Mobile_sdk_virtal_card"), "1");
									startTimer();
								} else if (code == 0) {
									mPreferUtil.saveString(Constant.KEY_IS_OPEN
											+ mPreferUtil.getString("Mobile_sdk_virtal_card"), "0");
									isGoPwdView();
								}
							}
						}
					}

					@Override
					public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
						closeProgressDialog();
						Log.w("HCE", "#### get Virtual Card onFailure:" + resultMsg);
						// On failure the cached state is used only if one exists. The non-empty
						// check keeps isGoPwdView from calling getVirtualCardSet again in a loop,
						// so with nothing cached the screen stays without a code.
						if (!"".equals(mPreferUtil.getString(Constant.KEY_IS_OPEN
								+ mPreferUtil.getString("Mobile_sdk_virtal_card")))) {
							isGoPwdView();
						}
					}
				});
	}

	/**
	 * Acts on the cached open state for the current mobile number. An empty value asks the server,
	 * "0" opens PwdActivity for a result with request code 0, "1" starts the code timer, and any
	 * other value does nothing.
	 */
	private void isGoPwdView() {
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String isOpen = mPreferUtil.getString(Constant.KEY_IS_OPEN + mobile);
		Log.i(TAG, "###is_open:" + isOpen);
		if ("".equals(isOpen)) {
			Log.i(TAG, "###请求getVirtualCardSet()本地未找到，去服务端查询");
			getVirtualCardSet();	
		} else {
			if ("0".equals(isOpen)) {
				Intent intent = new Intent();
				intent.setClass(this, PwdActivity.class);
				startActivityForResult(intent, 0);
			} else if ("1".equals(isOpen)) {
				startTimer();
			}
		}
	}

	/**
	 * Sends asynS06002 with state 1, plus the stored identity, name and outid. On success it posts
	 * message 2 so the handler starts the code timer; a failure only closes the progress dialog.
	 */
	final void doStartVirtualCard() {
		showProgressDialog("处理中请稍后...");
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card"); // 姓名
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");
		HceCoreUtil.asynS06002(this, customerCode, customerName, dpcode, mobile, asn, sessionId, ecardCustomerid,
				1, xm, outid, new Callback<BaseResp, DealingResp>() {
					@Override
					public void onSuccess(BaseResp baseResp) {
						Log.w("HCE", "### startVirtualCard onSuccess:" + baseResp.toString());
						closeProgressDialog();
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
						Log.w("HCE", "####startVirtualCard onFailure:" + resultMsg);
						closeProgressDialog();
					}
				});
	}

	/**
	 * Same request as doStartVirtualCard with state 0. On success it posts message 3, so the
	 * handler stops the HCE service and the code timer and tells the user.
	 */
	final void doStopVirtualCard() {
		showProgressDialog("处理中请稍后...");
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card"); // 姓名
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");
		HceCoreUtil.asynS06002(this, customerCode, customerName, dpcode, mobile, asn, sessionId, ecardCustomerid,
				0, xm, outid, new Callback<BaseResp, DealingResp>() {
					@Override
					public void onSuccess(BaseResp baseResp) {
						Log.w("HCE", "#### stopVirtualCard onSuccess:" + baseResp.toString());
						closeProgressDialog();
						handler.sendEmptyMessage(3);
					}

					@Override
					public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
						Log.w("HCE", "####stopVirtualCard onFailure:" + resultMsg);
						closeProgressDialog();
					}
				});
	}

	/**
	 * Confirmation dialog; only the positive button calls doStopVirtualCard.
	 */
	final void stopVirtualCard() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this, res);
		builder.setMessage("\n确定暂停使用虚拟卡？\n");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doStopVirtualCard();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Syncs card info on the server and, on success, re-runs getVirtualCardSet to decide what to
	 * show. It is called when the intent gave asn 0, when get26code gets result 110001, and when
	 * PwdActivity returns a value other than 1.
	 */
	protected void updateVCardInfo() {
		showProgressDialog("信息同步中...");

		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		String customerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");

		HceCoreUtil.asynUpdateVCardInfo(this, customerCode, customerName, dpcode, mobile, token, customerId,
				new Callback<BaseResp, UpdateAppInfoRes>() {

					@Override
					public void onSuccess(BaseResp respUnion) {
						closeProgressDialog();
						if (respUnion.getResultCode() == CommonDataResp.RESULT_SUCCESS) {
							getVirtualCardSet();
						}
					}

					@Override
					public void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg) {
						closeProgressDialog();
						Log.w("HCE", "#### updateVCardInfo onFailure:" + resultMsg);
					}
				});
	}

	/**
	 * Reads the "userjson" extra, parses it with fastjson into VirtualCardUserInfo, and copies
	 * each field into the preferences the rest of the activity reads. A missing intent, bundle or
	 * extra, an empty string, or a parse error leaves any earlier stored values untouched.
	 */
	private void getBelvaZaParam() {
		Log.i(TAG, "####getBelvaZaParam 111");
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String strUserJson = bundle.getString("userjson");
				if (strUserJson == null || "".equals(strUserJson)) {
					Log.i(TAG, "####getBelvaZaParam userjson is null");
					return;
				}

				Log.i(TAG, "####getBelvaZaParam userjson length:" + strUserJson.length());

				try {
					VirtualCardUserInfo vcUserInfo = JSON.parseObject(strUserJson, VirtualCardUserInfo.class);
					if (vcUserInfo != null) {
						mPreferUtil.saveString("CustomerCode_sdk_virtal_card", vcUserInfo.getCustomerCode());
						mPreferUtil.saveString("CustomerLogo_sdk_virtal_card", vcUserInfo.getCustomerLogo());
						mPreferUtil.saveString("CustomerName_sdk_virtal_card", vcUserInfo.getCustomerName());
						mPreferUtil.saveString("Dpcode_sdk_virtal_card", vcUserInfo.getDpcode());
						mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card", vcUserInfo.getEcardCustomerid());
						mPreferUtil.saveString("Mobile_sdk_virtal_card", vcUserInfo.getMobile());
						mPreferUtil.saveString("Outid_sdk_virtal_card", vcUserInfo.getOutid());
						mPreferUtil.saveString("Token_sdk_virtal_card", vcUserInfo.getToken());
						mPreferUtil.saveString("Xm_sdk_virtal_card", vcUserInfo.getXm());
						mPreferUtil.saveLong("Asn_sdk_virtal_card", vcUserInfo.getAsn());

						// 钱包H5地址
						Log.i(TAG, "####getBelvaZaParam ecardh5url:" + vcUserInfo.getEcardH5url());
						mPreferUtil.saveString("EcardH5Url_sdk_virtal_card", vcUserInfo.getEcardH5url());

						// 拿不到，直接去更新校园卡信息
						if (Long.valueOf(vcUserInfo.getAsn()) == 0) {
							// An asn of 0 from the host app triggers an immediate card-info sync.
							updateVCardInfo();
						}
					} else {
						Log.i(TAG, "####getBelvaZaParam vcUserInfo is null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "####getBelvaZaParam bundle is null");
			}
		} else {
			Log.i(TAG, "####getBelvaZaParam intent is null");
		}
	}

	final void createBarCode(String content) {
		// The barcode is the screen width minus 100 wide and a quarter of that high: 980 by 245 on
		// a 1080-px screen. A null result keeps the previous image.
		Bitmap cardBarcodeBitmap = qRCodeUtil.creatBarcode(mContext, content, screenWidth - 100, (screenWidth - 100) / 4, 100, true);
		if (cardBarcodeBitmap != null) {
			imgBarCode.setImageBitmap(cardBarcodeBitmap);
		}
	}
	
	/**
	 * Runs on the code timer's thread and returns the code to display, or "" when the call fails.
	 * A stored payId of 0 means the campus-card balance, so the code comes from
	 * HceCoreUtil.getToken. Any other payId is passed as a decimal string to unionPayGetPayCode
	 * for a bank-card code.
	 */
	final String get26code() {
		long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		String customerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		
		Log.i(TAG, "#######get26code# param: customerCode:" + customerCode + " --unitCode:" + dpcode + " --mobile:"
				+ mobile + " --asn:" + asn + " --customerId:" + customerId);

		String key26 = "";
		long payId = mPreferUtil.getLong("pay_way_cur_payid_sdk_virtal_card");
		if (payId == 0) {
			try {
				ResHceCapecToken resHceCapecToken = HceCoreUtil.getToken(mContext, customerCode, customerName, dpcode,
						mobile, asn, token, customerId);
				Log.i(TAG, "#######getkey26 getResultCode :" + resHceCapecToken.getResultCode());

				if (resHceCapecToken.getResultCode() == ResHceGetDraraRaKey.RESULT_SUCCESS) {
					// 成功
					key26 = resHceCapecToken.getKey();
					Log.i(TAG, "#######get26code##################### 校园卡二维码key26：" + key26);
				} else  {
					Log.i(TAG, "#######get26code错误描述:" + resHceCapecToken.getResultMessage());

					// Result 110001 triggers a card-info sync, while the empty return keeps the
					// current images.
					if (resHceCapecToken.getResultCode() == 110001) {
						updateVCardInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The bank-card branch compares against ResUnionGetPayCode.RESULT_SUCCESS and logs the
			// message on any other result, returning "".
			ResUnionGetPayCode resUnionGetPayCod = HceCoreUtil.unionPayGetPayCode(mContext, customerCode, customerName,
					dpcode, mobile, token, String.valueOf(payId));
			if (resUnionGetPayCod.getResultCode() == ResUnionGetPayCode.RESULT_SUCCESS) {
				key26 = resUnionGetPayCod.getCode();
				Log.i(TAG, "#######get26code##################### 银联二维码 key26：" + key26);
			} else {
				Log.d(TAG, "####银联二维码 msg" + resUnionGetPayCod.getResultMessage());
			}
		}

		return key26;
	}

	final void stopHceService() {
		// Starts CapecHostApduService with an empty card-info extra through startService.
		Intent intent = new Intent(this, CapecHostApduService.class);
		intent.putExtra("com.drarara.hce.core.CARD_INFO", "");
		startService(intent);
	}

	final void sendBroadcastToBelvaZa() {
		// Sends action2 through the local broadcast manager with virtualcar_is_update_snr set to
		// true.
		Intent intent = new Intent(action2);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("virtualcar_is_update_snr", true);
		intent.putExtras(mBundle);
		localBroadcastManager.sendBroadcast(intent);
		Log.i(TAG, "#### 发送本地广播 sendBroadcast()");
	}

	/**
	 * Wraps the URL in a JSON object and appends it as is as the data parameter of a campusapp
	 * webBrowser deep link; for a url of abc the data part is {"url":"abc"}. The intent has no
	 * explicit action, so only its data URI is set for resolution.
	 */
	final void openBelvaZaWebView(String url) {
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("url", url);
		String strJson = jsonParam.toJSONString();

		String strUrlAddresss = "campusapp://campusapp.example?page=webBrowser&data=" + strJson;
		Intent intent = new Intent();
		Log.i(TAG, "####openBelvaZaWebView addresss:" + strUrlAddresss);
		intent.setData(Uri.parse(strUrlAddresss));
		mContext.startActivity(intent);
	}

	final void getPayResult() {
		try {
			String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
			String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
			String token = mPreferUtil.getString("Token_sdk_virtal_card");
			// Subscriber is the customer code followed directly by outid: customer code A1 and
			// outid 99 give A199.
			String subscriber = customerCode + outid;
			// Debug builds poll with a fixed subscriber instead of the stored identity.
			if (Constant.is_debug) {
				subscriber = "344720140001"; // 专用于测试
			}

			String pushResultUrl = Constant.URL_PUSH_RESULT;
			String strUrl = pushResultUrl + "?subscriber=" + subscriber + "&sessionId=" + token;
			HttpManger.requestGetHttp(mContext, strUrl, new HttpCallback() {
				@Override
				public void getHttpResult(String result) {

				}

				@Override
				public void getHttpResult(HttpResult result) {
					if (result != null) {
						String strRet = result.getPlanResultJson();
						Log.i(TAG, "####getPayResult strRet:" + strRet);
						if (strRet != null) {
							// "101" stops both timers and closes the screen. "102" stops both
							// timers but keeps the screen open. Any other body leaves polling
							// running.
							if ("101".equals(strRet)) {
								stopTimer();
								stopPayTimer();
								finish();
							} else if ("102".equals(strRet)) {
								stopTimer();
								stopPayTimer();
							}
						}
					}
				}

				@Override
				public void getHttpErrorResponse(int errorno, String strerror) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
