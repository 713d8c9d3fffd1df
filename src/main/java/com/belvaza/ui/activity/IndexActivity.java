/*
 * Main tabbed screen after login. Five bottom tabs (home, academic news, messages, notices, mine)
 * each map to a fragment that is created on first selection, then kept and hidden or shown by
 * switchFragment. The stuCircleShown preference picks between two fragment variants for the
 * message and mine tabs. onCreate gets beans from the factory, initialises the payment SDK and
 * builds the tabs. initAfterCreate then opens any pending URL, drops a leftover start advert,
 * registers the relogin receiver and schedules startup work one second later. Receivers go onto a
 * static stack that onDestroy unregisters while releasing shared managers, and leaving the screen
 * needs a double back press within two seconds.
 */
package com.belvaza.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ReloginReceiver;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.basebusiness.dialog.NicknameDialog;
import com.belvaza.bbs.business.BbsManager;
import com.belvaza.bbs.model.GetXunFeiCeLveReqData;
import com.belvaza.common.lib.permissions.utils.PermissionsConfig;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.db.DbInitializer;
import com.belvaza.db.provider.NoReadContentObserver;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.emoji.EmojiManager;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.net.NetManager;
import com.belvaza.rest.entities.bbs.PerfertUesrInfoReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.RestRequestManager;
import com.belvaza.service.LogService;
import com.belvaza.service.LotionService;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.bbs.publish.PublishManager;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.fragment.FragmentBbs;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.fragment.FragmentMessageNoBbs;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.fragment.FragmentMyNew2;
import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.EventTracker;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.StartupTracer;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.webview.fragment.WebViewFragment;
import com.zbar.lib.CaptureActivity;

import java.util.Stack;

import net.drarara.pay.DrararaPayUtils;

public class IndexActivity extends AppBaseActivity implements FragmentBbs.BbsCallback {
	/**
	 * Held as a Context for the EventTracker calls in switchTab.
	 */
	private Context context = this;

	/**
	 * Container id that fragments are added into; set in initTabs, so switchFragment must not run
	 * before it.
	 */
	private int contentViewId;
	private FragmentHomeNew homeFragment;
	private FragmentBbs bbsFragment;
	WebViewFragment academicFragment;
	FragmentMessageMenu messageMenuFragment;
	WebViewFragment noticeFragment;
	private FragmentMy myFragment;
	private FragmentMyNew2 myFragmentNew;
	private FragmentMessageNoBbs messageNoBbsFragment;
	/**
	 * Fragment now visible; null until the first switch, which lets switchFragment choose a plain
	 * add over hide-then-add.
	 */
	private BaseFragment currentFragment;

	/**
	 * Tab indices used by switchTab and by the KEY_TAB_INDEX intent extra.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_ACADEMIC = 1;
	public static final int TAB_MESSAGE = 2;
	public static final int TAB_NOTICE = 3;
	public static final int TAB_MINE = 4;
	/**
	 * Extra keys read by handleIntentExtras; the sub-tab and bind keys take effect only when
	 * KEY_TAB_INDEX is also present.
	 */
	public static final String KEY_TAB_INDEX = "arg_tab_index";
	public static final String KEY_BBS_SUBTAB_INDEX = "arg_bbs_subtab_index";
	public static final String KEY_MSG_SUBTAB_INDEX = "arg_msg_subtab_index";
	public static final String KEY_MSG_BIND_STUDENT = "arg_msg_bindStudent";

	/**
	 * Static hand-off values used once in initAfterCreate: the URL is opened in a web view and
	 * then cleared, and the advert fields are cleared by dismissAdvert.
	 */
	public static String pendingUrl;
	public static AdLoader startAdvert;
	public static AdvertInfo startAdvertInfo;
	public static String advertName;
	public static View advertView;
	public static String pendingAdvertTitle;

	private RemoteAccessor remoteAccessor;
	private String[] permissions = PermissionsConfig.PERMISSIONS;
	public static final String EXIT_HINT = "再按一次返回键退出完美校园";

	Messenger messenger = null;
	/**
	 * The observer is registered in registerNoReadObserver and unregistered in onDestroy.
	 */
	private ServiceConnection serviceConnection = new ServiceConnectionImpl(this);
	private NoReadContentObserver noReadObserver = new NoReadContentObserver(new NoReadObserver(this));
	/**
	 * Read once from stored user info in onCreate; fixes which message and mine fragment variants
	 * switchTab creates.
	 */
	boolean stuCircleShown;
	/**
	 * Static, so receivers added from any class through addReceiverToStack or addReceiversToStack
	 * are all unregistered by unregisterReceivers.
	 */
	private static Stack<BroadcastReceiver> receiverStack;
	/**
	 * Request codes for the card and student binding screens opened by checkPerfectInfo;
	 * onActivityResult reloads the login user when either returns RESULT_OK.
	 */
	private static int REQUEST_ECARD_BIND1 = 0x01;

	private static int REQUEST_STUDENT_BIND2 = 0x02;
	/**
	 * Time of the last back press that showed the exit hint; starting at zero makes the first
	 * press always show the hint.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Compared with TAB_NOTICE in onKeyDown and onResume so back presses on the notice tab go to
	 * its web view.
	 */
	int currentTab;
	HomeTabView tabView;
	ApplicationPreference appPreference;
	NicknameDialog nicknameDialog;
	LoginUserResult loginUser;
	/**
	 * Gender picked in the nickname dialog; reset to male by showNicknameDialog and turned into
	 * the gender string by submitUserInfo.
	 */
	boolean isFemale;

	@Override
	protected boolean isTransparentStatus() {
		return true;
	}

	@Override
	protected boolean isChangeStatusBasr() {
		return false;
	}

	/**
	 * Creates the fragment for tab index i on first use, records a tracking event named after the
	 * tab and switches to it. Later selections reuse the same instance, so a fragment's state
	 * survives tab changes. An index outside TAB_HOME to TAB_MINE switches nothing but still
	 * resets the status bar.
	 */
	void switchTab(int i) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (i) {
		case TAB_HOME:
			EventTracker.trackEvent(context, "首页");

			if (null == homeFragment) {
				homeFragment = new FragmentHomeNew();

			}
			switchFragment(fm.beginTransaction(), homeFragment);

			break;
		case TAB_ACADEMIC:
			EventTracker.trackEvent(context, "学术动态");
			if (null == academicFragment) {
				academicFragment = new com.belvaza.webview.fragment.WebViewFragment();
				// The web view fragment gets its title and URL before it is first shown.
				academicFragment.setTitleAndUrl("学术动态", "http://www16.campus.example/msgs/vmsgisapi.dll/msglisth5?lan=r&new9=y");
			}
			switchFragment(ft, academicFragment);
			break;

		case TAB_MESSAGE:
			EventTracker.trackEvent(context, "消息");
			if (this.stuCircleShown) {
				if (messageMenuFragment == null) {
					messageMenuFragment = new FragmentMessageMenu();
				}
				switchFragment(ft, messageMenuFragment);

			} else {
				if (messageNoBbsFragment == null) {
					messageNoBbsFragment = new FragmentMessageNoBbs();
				}
				switchFragment(ft, messageNoBbsFragment);
			}
			break;
		case TAB_NOTICE:
			EventTracker.trackEvent(context, "通知公告");
			if (null == noticeFragment) {
				noticeFragment = new com.belvaza.webview.fragment.WebViewFragment();
				LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
				noticeFragment.setTitleAndUrl("通知公告", "http://www16.campus.example/msgs/vmsgisapi.dll/msglisth5?lan=q&new9=y");
			}
			switchFragment(ft, noticeFragment);
			break;

		case TAB_MINE:
			EventTracker.trackEvent(context, "我的");
			if (this.stuCircleShown) {
				if (myFragment == null) {
					myFragment = new FragmentMy();
				}
				switchFragment(ft, myFragment);
			} else {
				if (myFragmentNew == null) {
					myFragmentNew = new FragmentMyNew2();
				}
				switchFragment(ft, myFragmentNew);
			}

			break;
		}
		// Reapplied after every switch so each tab sits under a transparent status bar, in line
		// with isTransparentStatus returning true.
		StatusBarUtils.setTransparentStatusBar(IndexActivity.this, true);

	}

	/**
	 * Creates the shared stack on first use; later calls append to it until unregisterReceivers
	 * drops it.
	 */
	public static void addReceiverToStack(BroadcastReceiver receiver) {
		if (receiverStack == null) {
			receiverStack = new Stack<BroadcastReceiver>();
		}
		receiverStack.add(receiver);
	}

	/**
	 * Does nothing when the target is already current. Otherwise it adds the target on first show,
	 * hiding the current fragment if there is one, or shows it if it was already added. It then
	 * makes the target current and calls its onTabShown.
	 */
	private void switchFragment(FragmentTransaction ft, BaseFragment to) {
		if (currentFragment != to) {
			// Commits run later, so without this flush a fragment committed moments ago could
			// still report isAdded false and be added a second time.
			getSupportFragmentManager().executePendingTransactions();

			if (!to.isAdded()) { // 先判断是否被add过
				if (currentFragment == null) {
					ft.add(contentViewId, to).commit();
				} else {
					ft.hide(currentFragment).add(contentViewId, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
				}
			} else {
				ft.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			currentFragment = to;
			currentFragment.onTabShown();
		}

	}

	/**
	 * Notifies the loader with its own ad data, then clears the static advert fields so a later
	 * initAfterCreate finds startAdvertInfo null and skips this step.
	 */
	private void dismissAdvert(AdLoader advertLoader) {
		advertLoader.onAdClicked(1, advertLoader.getAdData(), false);
		startAdvertInfo = null;
		advertName = null;
		advertView = null;
	}

	/**
	 * Builds the profile request with the gender from isFemale. An empty or null nickname only
	 * shows a toast and sends nothing. Mode 1 uses the submit callback and any other mode the
	 * update callback; both get the nickname and gender.
	 */
	void submitUserInfo(String nickname, int mode) {
		PerfertUesrInfoReqData reqData = new PerfertUesrInfoReqData();
		String gender;
		if (isFemale) {
			gender = "女";
		} else {
			gender = "男";
		}
		reqData.setGender(gender);
		if (TextUtils.isEmpty(nickname)) {
			showToastMessage("昵称不能为空");
		} else {
			reqData.setNickname(nickname);
			if (mode == 1) {
				requestRemoteText(reqData, this, new UserInfoSubmitCallback(this, nickname, gender));
			} else {
				requestRemoteText(reqData, this, new UserInfoUpdateCallback(this, nickname, gender));
			}
		}
	}

	/**
	 * Varargs form of addReceiverToStack; a call with no receivers still creates the stack.
	 */
	public static void addReceiversToStack(BroadcastReceiver... receivers) {
		if (receiverStack == null) {
			receiverStack = new Stack<BroadcastReceiver>();
		}
		for (int index = 0; index < receivers.length; index++) {
			BroadcastReceiver receiver = receivers[index];
			receiverStack.add(receiver);
		}
	}

	final void requestXunFeiPolicy() {
		final GetXunFeiCeLveReqData xunfeiReqData = new GetXunFeiCeLveReqData();
		// remoteAccessor must already be set by onCreate; the reply is handled asynchronously by
		// XunFeiCallback.
		remoteAccessor.requestText("service_iface40/servicenew.action", null, xunfeiReqData.toJsonString(), new XunFeiCallback(this));
	}

	private void loadLoginAndStartService() { // 权限OK
		this.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		// With no login user bean, no service is started.
		if (this.loginUser != null) {
			Intent intent = new Intent(this, LotionService.class);
			startService(intent);
		}
	}

	private void registerReloginReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("belvaza.security.relogin");
		ReloginReceiver reloginReceiver = new ReloginReceiver(this);
		registerReceiver(reloginReceiver, filter);
		// Pushed onto the static stack so unregisterReceivers releases it in onDestroy.
		addReceiverToStack(reloginReceiver);
	}

	private void initTabs() {
		tabView = (HomeTabView) getViewById(R.id.Activity_index_Buttom_Indicator);
		// contentViewId is set before the first tab is selected, since switchFragment adds
		// fragments into that container.
		contentViewId = R.id.Activity_index_main_content;
		tabView.setOnTabChangeListener(new TabSelectListener(this));
		tabView.setCurrentTab(0);
		setBaseBackButtonShow(false);
		// 初始化数据库
		new DbInitializer().init();

	}

	void sendPublishBbsUpdate() {
		Intent intent = new Intent();
		intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
		sendBroadcast(intent);
	}

	void sendRefreshMessage() {
		Intent intent = new Intent();
		intent.setAction("ACTION_REFRESH_MESSAGE");
		sendBroadcast(intent);
	}

	boolean isNicknameChecked() {
		// Fetches the login user bean again so the flag reflects the current login state.
		this.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		return loginUser.isCheckNickname();

	}

	/**
	 * The dialog is built only once and then reused. isFemale goes back to male on every show, but
	 * the icons and text colours are set only at creation and afterwards keep whatever state the
	 * click listeners last gave them.
	 */
	void showNicknameDialog() {
		isFemale = false;
		if (nicknameDialog == null) {
			nicknameDialog = new NicknameDialog(this);
			nicknameDialog.setGenderVisible(true);
			LinearLayout leftLay = nicknameDialog.getLeftLayout();
			LinearLayout rightLay = nicknameDialog.getRightLayout();
			final ImageView imageLeft = nicknameDialog.getLeftImage();
			final ImageView imageRight = nicknameDialog.getRightImage();
			final TextView textLeft = nicknameDialog.getLeftText();
			final TextView textRight = nicknameDialog.getRightText();
			final EditText nicknameEdit = nicknameDialog.getNicknameEdit();
			// The boy icon on the right starts highlighted, matching isFemale being false.
			imageRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy_blue));
			textRight.setTextColor(getResources().getColor(R.color.text_44));
			leftLay.setOnClickListener(new NicknameClickListener(this,imageLeft, textLeft, imageRight, textRight));
			rightLay.setOnClickListener(new GenderClickListener(this,imageRight, textRight, imageLeft, textLeft));
			this.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
			nicknameEdit.setText(loginUser.getNickname());
			if(!TextUtils.isEmpty(loginUser.getNickname())){
				// Puts the cursor after the prefilled nickname; skipped when it is empty.
				nicknameEdit.setSelection(loginUser.getNickname().length());	
			}

			nicknameDialog.setNegativeButton("取消", new NicknameCancelListener(this,nicknameEdit));
			nicknameDialog.setPositiveButton("确认", new NicknameConfirmListener(this,nicknameEdit));
			// Back presses and outside taps do not dismiss the dialog.
			nicknameDialog.setCancelable(false);
		}
		nicknameDialog.show();

	}

	/**
	 * A press more than 2000 ms after the last hint shows the hint again and records the time; a
	 * press within 2000 ms exits. Example: presses at 10000 and 11500 ms exit (gap 1500), while
	 * presses at 10000 and 12500 ms (gap 2500) only show the hint twice. Returns true in both
	 * cases so the key is consumed.
	 */
	private boolean handleBackPress() {

		if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtils2.showHint(this, EXIT_HINT);
		} else {
			exitApp();
		}
		return true;
	}

	private void exitApp() {

		// Stops the request manager's thread before the application-level exit hooks and the final
		// cleanup from the base class.
		stopRemoteService();
		SystemApplication.onAppExit();
		LogService.stopLogging();
		cleanAndExitSystem();
	}

	void registerNoReadObserver() {
		// Listens to the unread-count URI and its descendant URIs.
		getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, noReadObserver);
		RestRequestManager.init(new ContentValues());
		// The isAlive guard keeps a second call from starting the thread again.
		if (!RestRequestManager.getInstance().isAlive()) {
			RestRequestManager.getInstance().start();
		}

	}

	private void stopRemoteService() {
		RestRequestManager.getInstance().quit();

	}

	final void requestPermissions() {
		// Goes on only when PermissionsUtil reports the configured permissions as granted; nothing
		// is requested here otherwise.
		if (PermissionsUtil.hasPermissions(this, permissions)) {
			this.loadLoginAndStartService();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the home and notice fragments only if they have been created.
		if (null != homeFragment) {
			homeFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (null != noticeFragment) {
			noticeFragment.onActivityResult(requestCode, resultCode, data);
		}
		// After a successful student or card binding, the cached login user is fetched again from
		// the bean factory.
		if (requestCode == REQUEST_ECARD_BIND1 || requestCode == REQUEST_STUDENT_BIND2) {
			if (resultCode == RESULT_OK) {
				// 绑定完成

				loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);

			}
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_main;
	}

	/**
	 * Runs at the end of onCreate, after the tabs exist.
	 */
	private void initAfterCreate() {
		if (!TextUtils.isEmpty(pendingUrl)) {
			WXWebViewActivity.launch(this, "", pendingUrl);
			// Cleared after opening so a later creation does not open the same URL again.
			pendingUrl = null;
		}
		if (null != startAdvertInfo) { // 如果已经加载过但是还在，去掉
			dismissAdvert(startAdvert);
		}

		// 注册重复登陆消息广播监听器
		registerReloginReceiver();
		SystemApplication.onMainPageReady();

		// The rest of startup runs through StartupRunnable 1000 ms later on the looper of the
		// thread that runs onCreate.
		new Handler().postDelayed(new StartupRunnable(this), 1000L);

	}

	final void onPostCreateHook() {

	}

	/**
	 * Unregisters every stacked receiver with this activity's context and drops the stack, so
	 * later additions start a new one; does nothing when no receiver was stacked.
	 */
	public void unregisterReceivers() {
		if (receiverStack != null) {
			for (BroadcastReceiver receiver : receiverStack) {
				unregisterReceiver(receiver);
			}
			receiverStack = null;
		}
	}

	/**
	 * Acts only when a tab index is present: it selects that tab, then posts the BBS sub-tab,
	 * message sub-tab or student-binding step to run 300 ms later.
	 */
	public void handleIntentExtras(Intent data) {
		if (data.hasExtra(IndexActivity.KEY_TAB_INDEX)) {
			int tabIndex = data.getIntExtra(IndexActivity.KEY_TAB_INDEX, 0);
			tabView.setCurrentTab(tabIndex);
			if (data.hasExtra(KEY_BBS_SUBTAB_INDEX)) {
				data.getIntExtra(KEY_BBS_SUBTAB_INDEX, 0);
				new Handler().postDelayed(new TabSwitchRunnable(this), 300L);
			}
			if (data.hasExtra(KEY_MSG_SUBTAB_INDEX)) {
				int subTabIndex = data.getIntExtra(KEY_MSG_SUBTAB_INDEX, 0);

				new Handler().postDelayed(new MessageTabRunnable(this,subTabIndex), 300L);
			}
			if (data.hasExtra(KEY_MSG_BIND_STUDENT)) {
				new Handler().postDelayed(new BindStudentRunnable(this), 300L);
			}

		}
	}

	/**
	 * Decides what happens when the user goes to post. With a bound card or student identity, or
	 * perfect type 0, it shows the student-circle toast or opens the post editor, and both are
	 * skipped when isPostCall is true. Perfect type 1 opens student binding and type 2 card
	 * binding, with results handled in onActivityResult; any other type does nothing. Example: no
	 * card, no student and type 2 opens EcardBindActivity with REQUEST_ECARD_BIND1.
	 */
	protected void checkPerfectInfo(boolean isPostCall) {
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (loginUser.getBindCard() || loginUser.getBindStu()) {
			// 完美资料通过
			if (!isPostCall) {
				if (loginUser.isStudentCircle()) {
					this.showToastRes(R.string.isStudentCircle);
				} else {
					startActivity(BbsPostNoteActivity.buildIntent(true));
				}
			}

		} else {
			if (loginUser.getPerfertType() == 0) {
				if (!isPostCall) {
					if (loginUser.isStudentCircle()) {
						this.showToastRes(R.string.isStudentCircle);
					} else {
						startActivity(BbsPostNoteActivity.buildIntent(true));
					}
				}
			} else if (loginUser.getPerfertType() == 1) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", R.id.Activity_index_main_content);
				this.openActivtyForResult(StudentBindActivity.class, bundle, REQUEST_STUDENT_BIND2);
			} else if (loginUser.getPerfertType() == 2) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", R.id.Activity_index_main_content);
				this.openActivtyForResult(EcardBindActivity.class, bundle, REQUEST_ECARD_BIND1);
			}

		}

	}

	@Override
	protected void onCreate() {
		// Beans are fetched first because the later steps read remoteAccessor, appPreference and
		// loginUser.
		remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
		appPreference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		// getUserInfo must return non-null here; the flag is read only once, so the fragment
		// variants stay fixed while this activity lives.
		stuCircleShown = appPreference.getUserInfo().isStuCircleShow();

		setSwipeBackEnable(false);
		StartupTracer.mark(200);
		// The payment SDK is initialised with the stored session; only a successful result is
		// logged.
		if (DrararaPayUtils.init(this, appPreference.getSession())) {
			Logger2.debug("初始化支付sdk用户成功");
		}

		toggleHeadTitle(false);
		initTabs();
		StartupTracer.markWithMessage(200, "--------IndexActivity  init-----------");
		AbstractActivity.clearActivitiesFromStack(this);
		initAfterCreate();

	}

	@Override
	protected void onDestroy() {
		Logger2.debug("---onDestroy---");
		// All release steps share one try block, so an exception in any step skips the steps after
		// it, but super.onDestroy still runs.
		try {
			BbsManager.getInstance().release();
			NetManager.release();
			stopRemoteService();

			getContentResolver().unregisterContentObserver(noReadObserver);
			EmojiManager.getInstance().release();
			unregisterReceivers();
			Logger2.debug("---HCE 关闭---");
			CaptureActivity.a(null);
			AsynPublishBbs.getInstance().release();
			PublishManager.getInstance().release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (this.currentTab != TAB_NOTICE)
					return handleBackPress();
				else {

					if (noticeFragment != null) {
						if (noticeFragment.canGoBack()) {
							noticeFragment.goBack();
						} else {
							return handleBackPress();
						}
						return true;
					}

				}

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBbsReady() {
		// Runs the posting check with isPostCall false, so the post editor or toast can be shown.
		this.checkPerfectInfo(false);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets the already running index screen take tab selections from later intents.
		this.handleIntentExtras(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.currentTab == IndexActivity.TAB_NOTICE) {
			if (null != noticeFragment) {
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}
