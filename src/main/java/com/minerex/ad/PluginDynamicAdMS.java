/*
 * Serves dynamic ads to plugin apps: it requests an ad list from the server, caches the parsed
 * per-package models for lookup by package, and overlays styled ad views on an Activity's decor
 * view. showAds posts an AdShowTask that later runs addAdsToActivity. For each style, that method
 * applies the frequency and expiry rules in shouldSkipStyle, inflates and lays out a view, and
 * attaches a DynamicAdBanner controller. Views and controllers are kept per activity class name so
 * clearActivityAds can release them. A click either opens a web activity or downloads an APK, and
 * download callbacks install it on a background thread. All callers share one process-wide
 * instance.
 */
package com.minerex.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.minerex.ad.bean.DynamicAdModel;
import com.minerex.ad.bean.DynamicAdParams;
import com.minerex.ad.bean.DynamicAppAdModel;
import com.minerex.ad.bean.DynamicStyleAdModel;
import com.minerex.ad.bean.DynamicViewAdModel;
import com.minerex.comm.download.DownloadBean;
import com.minerex.comm.download.DownloadManager2;
import com.minerex.comm.download.DownloadTask;
import com.minerex.comm.services.PluginEXTService;
import com.minerex.comm.utils.AdCacheUtils;
import com.minerex.comm.utils.ApiUrls;
import com.minerex.comm.utils.AppUtils2;
import com.minerex.comm.utils.HttpClient2;
import com.minerex.comm.utils.StringUtils2;
import com.minerex.comm.utils.report.ReportUtils;
import com.minerex.extlib.R;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.helper.log.AppLogger;
import com.minerex.extlib.helper.log.Logger2;
import com.minerex.extlib.helper.proto.AppSetting;
import com.minerex.puse.PluginHost;
import com.minerex.puse.PluginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the IDynamicAdManager binder stub and also acts as its own download listener and HTTP
 * callback, so server responses and download events arrive back on this same instance.
 */
public class PluginDynamicAdMS extends IDynamicAdManager.Stub
		implements DownloadTask.DownloadListener<DownloadBean>, HttpClient2.HttpCallback {
	/**
	 * Filled only by initInstance; getInstance falls back to the holder's object without storing
	 * it, and both paths yield the same SingletonHolder instance.
	 */
	private static final AtomicReference<PluginDynamicAdMS>
			INSTANCE = new AtomicReference();
	// 已展示样式的缓存有效期（一天）
	private static long cacheDuration = 24L * 60 * 60 * 1000;

	/**
	 * 根据插件包名缓存的广告列表
	 */
	private List<DynamicAppAdModel> appAdList = Collections
			.synchronizedList(new ArrayList<DynamicAppAdModel>());
	/**
	 * Turned on after the first successfully parsed response; until then getAppAd returns null for
	 * every package.
	 */
	private AtomicBoolean adListReady = new AtomicBoolean(false);
	/**
	 * Set by refreshAds so the next accepted response clears appAdList before adding, instead of
	 * merging into it; dismissAd leaves it alone, so its single-package result is merged.
	 */
	private AtomicBoolean resetAdListOnLoad = new AtomicBoolean(false);
	/**
	 * Keyed by activity class name; addAdsToActivity overwrites the entry on each run and
	 * clearActivityAds removes it.
	 */
	private Map<String, List<View>> activityAdViews = new HashMap<String, List<View>>();
	private Map<String, List<BaseAdController>> activityAdLifecycleItems = new HashMap<>();
	/**
	 * Holds only the most recent task; a second showAds call replaces it before the first has run.
	 */
	private AdShowTask pendingShowTask;
	private Handler handler;
	private DownloadManager2 downloader;
	/**
	 * Packages with a download started by reportAdEvent and not yet finished or failed;
	 * handleAdClick shows a notice instead of starting another download for them.
	 */
	private List<String> downloadingPkgs = new ArrayList<String>();

	private PluginDynamicAdMS() {
	}

	/**
	 * Returns the first stored style equal to next whose showTime lies within cacheDuration, or
	 * null. Equal but expired entries are passed over and the scan continues; e.g. an entry shown
	 * 25 hours ago exceeds the 24-hour window and does not match.
	 */
	private DynamicStyleAdModel findRecentStyle(DynamicViewAdModel previous, DynamicStyleAdModel next) {
		long curr = System.currentTimeMillis();
		DynamicStyleAdModel matched = null;

		for (DynamicStyleAdModel style : previous.styles) {
			if (!next.equals(style)) {
				continue;
			}
			if (curr - style.showTime <= cacheDuration) {
				matched = style;
				break;
			}
		}

		return matched;
	}
	/**
	 * Builds a banner over the style's images, wires its select, item-click and dismiss listeners,
	 * then starts it on the pager; the returned banner is kept as a controller so it can be
	 * released later.
	 */
	private DynamicAdBanner buildAdLayer(DynamicStyleAdModel style, ViewGroup viewGroup, ViewPager adPager,
										 Activity activity, View adView) {
		DynamicAdBanner banner = new DynamicAdBanner(ClientEnv.getInstance().getContext(),
				style.images, viewGroup);
		banner.setSelectListener(new DynamicStyleCallback(this, activity, adView, style));
		banner.setItemClickListener(new StyleAdItemClickListener(this, style, activity));
		banner.setDismissListener(new StyleAdDismissListener(this, activity, style));
		banner.start(adPager);
		return banner;
	}
	/**
	 * Removes decor children whose tag is the activity class name joined with the type, e.g.
	 * "com.example.MainActivity" and 2 give "com.example.MainActivity2", so only overlays of that
	 * type for this activity are affected.
	 */
	void removeAdView(Activity act, int type) {
		if (act == null)
			return;
		ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
		String targetStr = act.getComponentName().getClassName();
		for (int i = 0; i < decorView.getChildCount(); i++) {
			View key = decorView.getChildAt(i);
			if ((targetStr + type).equals(key.getTag())) {
				decorView.removeViewAt(i); // 移除带有该类型标记的广告View
			}
		}
	}
	/**
	 * Tags the new view first, then clears old overlays of the same type; the new view is not yet
	 * a decor child, so the removal cannot take it away. Any exception is only printed and the
	 * view stays unattached.
	 */
	void addAdView(Activity activity, View adView, int type) {
		if (adView == null)
			return;
		try {
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ViewGroup rootView = (ViewGroup) activity
					.getWindow().getDecorView();
			adView.setTag(activity.getComponentName()
					.getClassName() + type);
			removeAdView(activity, type); // 添加广告前先移除同类型的旧广告
			rootView.addView(adView, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Passes package, version, channel and isBatch=1 to PluginEXTService; if the version string is
	 * not an integer the version extra is left out and the service is still started.
	 */
	private void startDownloadService(Context context, DownloadBean apkInfo) {
		Intent intent = new Intent(context, PluginEXTService.class);
		intent.putExtra("pkg", apkInfo.getKey());
		try {
			intent.putExtra("version", Integer.parseInt(apkInfo.getVersion()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("channel", apkInfo.getOrg());
		intent.putExtra("isBatch", 1);
		context.startService(intent);
	}
	/**
	 * The listener receives the style's type, so pressing close removes only the overlay of that
	 * type.
	 */
	private void setCloseListener(ImageView closeAdBtn,
								  final Activity activity, final int type) {
		closeAdBtn.setOnClickListener(new AdClickListener(this, activity, type));
	}
	/**
	 * For showStyle 1 or 4 the outer group takes the style's size and the content spans its width.
	 * Otherwise the group fills the screen and the content takes the style size unless a fill flag
	 * overrides it: fillWidth alone gives MATCH_PARENT by WRAP_CONTENT, fillHeight alone the
	 * reverse, and both give MATCH_PARENT in each direction.
	 */
	private void applyImageLayout(ImageView closeAdBtn, LayoutParams parentGroupParams, DynamicStyleAdModel style, LayoutParams adImageParams) {
		if (style.showStyle == 2) {
			closeAdBtn.setPadding(25, 0, 0, 25);
		}
		if (style.showStyle == 1 || style.showStyle == 4) {
			parentGroupParams.width = style.width;
			parentGroupParams.height = style.height;
			adImageParams.width = LayoutParams.MATCH_PARENT;
			adImageParams.height = style.height;
		} else { // 对于非全屏广告，设置宽度
			adImageParams.width = style.width;
			adImageParams.height = style.height;
			parentGroupParams.width = LayoutParams.MATCH_PARENT;
			parentGroupParams.height = LayoutParams.MATCH_PARENT;
			if (style.fillWidth && !style.fillHeight) {
				adImageParams.width = LayoutParams.MATCH_PARENT;
				adImageParams.height = LayoutParams.WRAP_CONTENT;
			} else if (style.fillHeight && !style.fillWidth) {
				adImageParams.height = LayoutParams.MATCH_PARENT;
				adImageParams.width = LayoutParams.WRAP_CONTENT;
			}
			if (style.fillWidth && style.fillHeight) {
				adImageParams.width = LayoutParams.MATCH_PARENT;
				adImageParams.height = LayoutParams.MATCH_PARENT;
			}
		}
	}
	/**
	 * Edits the existing LayoutParams objects in place, so viewGroup's params must already be
	 * RelativeLayout params or the cast fails. The order is background, then size, then position
	 * rules.
	 */
	private void applyAdLayout(ImageView closeAdBtn,
							   RelativeLayout RLGroupAd, RelativeLayout RLAdContent, ViewGroup viewGroup, final DynamicStyleAdModel style) {
		LayoutParams adImageParams = (RelativeLayout.LayoutParams) RLAdContent.getLayoutParams();
		LayoutParams parentGroupParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();

		applyBackgroundColor(RLGroupAd, RLAdContent, style);
		applyImageLayout(closeAdBtn, parentGroupParams, style, adImageParams);
		applyPositionRules(parentGroupParams, style, adImageParams);
	}
	/**
	 * Styles 1 and 4 center the outer group and only apply vertical rules to the content; other
	 * styles apply both horizontal and vertical rules to the content.
	 */
	private void applyPositionRules(LayoutParams parentGroupParams,
									DynamicStyleAdModel style, LayoutParams adImageParams) {
		if (style.showStyle == 1 || style.showStyle == 4) {
			parentGroupParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			applyVerticalRules(style, adImageParams);
		} else {
			applyHorizontalRules(style, adImageParams);
			applyVerticalRules(style, adImageParams);
		}
	}
	/**
	 * A bgColor of 0 means the resource color ad_bg is used. Color is applied only when
	 * showBackground is set, to the content for styles 1 and 4 and to the outer group otherwise.
	 */
	private void applyBackgroundColor(RelativeLayout RLGroupAd, RelativeLayout RLAdContent, DynamicStyleAdModel style) {
		int bgColor = style.bgColor != 0 ? style.bgColor : ClientEnv.getInstance().getContext().getResources().getColor(R.color.ad_bg);

		if (style.showStyle == 1 || style.showStyle == 4) {
			if (style.showBackground) {
				RLAdContent.setBackgroundColor(bgColor);
			}
		} else if (style.showBackground) {
			RLGroupAd.setBackgroundColor(bgColor);
		}
	}

	/**
	 * Same steps as the pageType 0 branch in addAdsToActivity, except the page indicator view is
	 * handed to the banner as its group.
	 */
	private void initPagerViews(final NoScrollViewPager pager, final View adInfo, final View adView, final ImageView closeAdBtn,
								final RelativeLayout RLGroupAd, final RelativeLayout RLAdContent, final DynamicStyleAdModel style, final Activity activity, List<BaseAdController> controllers, String className, List<View> adViews) {
		// paged style: the ads turn page by page with the page indicator below the pager
		applyAdLayout(closeAdBtn, RLGroupAd, RLAdContent, pager, style);
		controllers.add(buildAdLayer(style, (ViewGroup) adInfo, pager, activity, adView));
		activityAdLifecycleItems.put(className, controllers);
		activityAdViews.put(className, adViews);
	}

	/**
	 * Forwarding accessors let the listener helper classes call this instance's members.
	 */
	static void access$4500(PluginDynamicAdMS adManager, Activity activity, int type) {
		adManager.removeAdViewIfAny(activity, type);
	}

	static void access$5000(PluginDynamicAdMS adManager, Activity activity, View adView, int type) {
		adManager.addAdView(activity, adView, type);
	}

	static void access$6700(PluginDynamicAdMS adManager, DynamicAdModel ad, Activity activity, int type) {
		adManager.handleAdClick(ad, activity, type);
	}

	/**
	 * actionType 2 opens the web ad activity with FLAG_ACTIVITY_NEW_TASK, which is needed because
	 * it is started from the application context rather than an activity. Any other type downloads
	 * through ClientEnv unless the package is already in downloadingPkgs. In every case the click
	 * is reported with event 7 and the overlay of that type is removed.
	 */
	void handleAdClick(DynamicAdModel ad,Activity activity,int type ) {
		if (2 == ad.actionType) {
			Intent intent = new Intent(
					ClientEnv.getInstance().getContext(),
					PluginEXTWebAdActivity.class);
			intent.putExtra("webUrl", ad.url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ClientEnv.getInstance().getContext().startActivity(intent);
		} else {
			if (downloadingPkgs.contains(ad.pkg)) {
				Toast.makeText(activity, activity.getString(R.string.plugin_ad_downloading),
						Toast.LENGTH_SHORT).show();
			} else {
				// 下载apk
				ClientEnv.getInstance().downloadApp(ad.url, ad.pkg, ad.versionCode,
						ad.channel);
				if (activity != null) {
					Toast.makeText(activity, "正在下载" + ad.name,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		ReportUtils.report(ad.pkg, String.valueOf(ad.versionCode), ad.channel, 7);
		removeAdViewIfAny(activity, type);
	}
	/**
	 * Precedence is centering, then a positive left margin, then right alignment; alignRight and a
	 * positive marginRight both add the same ALIGN_PARENT_RIGHT rule.
	 */
	private void applyHorizontalRules( DynamicStyleAdModel style,
									  LayoutParams adImageParams) {
		if (style.centerHorizontal) {
			adImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (style.marginLeft > 0) {
			adImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			adImageParams.leftMargin = style.marginLeft;
		} else {
			if (style.alignRight) {
				adImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			if (style.marginRight > 0) {
				adImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adImageParams.rightMargin = style.marginRight;
			}
		}
	}
	/**
	 * Returns true when this style must not be shown now. A recent cached match passes its
	 * counters to the new style; with an interval, shows are skipped until showCount is a multiple
	 * of showInterval+1. For example, with interval 2 and cached count 1: 1%3≠0 skips (count 2);
	 * next 2%3≠0 skips (3); next 3%3=0 shows if remainCount>0, raising the count to 4 and lowering
	 * remainCount. Without a match, showTime restarts at now.
	 */
	private boolean shouldSkipStyle(DynamicViewAdModel cachedViewAd, DynamicStyleAdModel style, Activity activity) {
		if (cachedViewAd != null && !cachedViewAd.styles.isEmpty()) {
			DynamicStyleAdModel cachedStyle = findRecentStyle(cachedViewAd, style);
			if (cachedStyle != null) {
				style.remainCount = cachedStyle.remainCount;
				style.showTime = cachedStyle.showTime;
				style.showCount = cachedStyle.showCount;
				if ((style.showInterval > 0)
						&& (cachedStyle.showCount > 0)
						&& (cachedStyle.showCount % (style.showInterval + 1) != 0)) {
					++style.showCount;
					return true;
				}
			} else {
				style.showTime = System.currentTimeMillis();
			}
		} else {
			style.showTime = System.currentTimeMillis();
		}
		// An exhausted show budget removes any existing overlay of this type and skips the style.
		if (style.remainCount <= 0) {
			removeAdView(activity, style.showStyle);
			return true;
		}
		++style.showCount;
		--style.remainCount;
		return false;
	}
	/**
	 * Never returns null, because obtainInstance always yields the holder's object.
	 */
	public static PluginDynamicAdMS getInstance() {
		PluginDynamicAdMS instance = INSTANCE.get();
		if (instance == null) {
			instance = obtainInstance();
		}
		return instance;
	}

	private void removeAdViewIfAny(Activity activity, int type) {
		if (activity != null) {
			removeAdView(activity, type);
		}
	}

	/**
	 * Runs on the activity's main looper via AdShowTask. The inflated view is not attached here;
	 * it is passed to the banner's select listener. After the loop the whole viewAd, with the
	 * counters updated by shouldSkipStyle, is saved under its key so the next visit sees them.
	 */
	private void addAdsToActivity(Activity activity, DynamicViewAdModel viewAd)  {
		String viewName = activity.getComponentName().getClassName();
		AppLogger.debug("aba", "==ad==dynamic add ad 2 activity, activity=" + viewName);

		DynamicViewAdModel cachedViewAd = (DynamicViewAdModel) AdCacheUtils.read(activity,
				viewAd.key);
		List<BaseAdController> controllers = new ArrayList<>();
		List<View> adViews = new ArrayList<>();
		for (int i=0; i < viewAd.styles.size(); i++) {
			DynamicStyleAdModel style = viewAd.styles.get(i);
			if (shouldSkipStyle(cachedViewAd, style, activity)) {
				removeAdView(activity, style.showStyle);
				continue;
			}
			// 获取广告布局
			View adView = LayoutInflater.from(ClientEnv.getInstance().getContext())
					.inflate(R.layout.ext_dynamic_ad_view, null);
			adViews.add(adView);
			RelativeLayout RLGroupAd = (RelativeLayout) adView
					.findViewById(R.id.ext_parent_group);
			RelativeLayout RLAdContent = (RelativeLayout) adView
					.findViewById(R.id.ext_content);
			// 关闭按钮
			ImageView closeAdBtn = (ImageView) adView
					.findViewById(R.id.ext_close_ad_btn);
			closeAdBtn.setImageBitmap(BitmapFactory.decodeResource(ClientEnv
					.getInstance().getContext().getResources(), R.drawable.close_ad_btn));
			// 处理广告的内容部分
			NoScrollViewPager adPager = (NoScrollViewPager) adView
					.findViewById(R.id.ext_Pager);
			View adInfo = adView.findViewById(R.id.ext_PageIndicator);
			// pageType 0 uses ext_viewGroup as the banner group; any other value uses the paged
			// layout with the indicator.
			if (style.pageType == 0) {
				ViewGroup viewGroup = (ViewGroup) adView.findViewById(R.id.ext_viewGroup);
				applyAdLayout(closeAdBtn, RLGroupAd, RLAdContent, adPager, style);
				controllers.add(buildAdLayer(style,viewGroup, adPager, activity, adView));
				activityAdLifecycleItems.put(viewName, controllers);
				activityAdViews.put(viewName,adViews);
			} else {
				initPagerViews(adPager, adInfo, adView, closeAdBtn, RLGroupAd, RLAdContent, style, activity,
						controllers,viewName,adViews);


			}
			setCloseListener(closeAdBtn, activity, style.showStyle);
		}
		//缓存view_ad
		AdCacheUtils.save(activity, viewAd.key, viewAd);
	}

	/**
	 * Precedence is centering, then a positive top margin, then bottom alignment, mirroring
	 * applyHorizontalRules.
	 */
	private void applyVerticalRules(DynamicStyleAdModel style,
									LayoutParams adImageParams) {
		if (style.centerVertical) {
			adImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if (style.marginTop > 0) {
			adImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adImageParams.topMargin = style.marginTop;
		} else {
			if (style.alignBottom) {
				adImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			if (style.marginBottom > 0) {
				adImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adImageParams.bottomMargin = style.marginBottom;
			}
		}
	}

	/**
	 * Stores the holder instance so INSTANCE is non-null from then on.
	 */
	public static void initInstance() {
		INSTANCE.set(obtainInstance());
	}

	/**
	 * Runs LaunchAppRunnable on a new thread so the caller, often a download callback, is not
	 * blocked.
	 */
	private void installApkAsync(String apkPath) {
		Thread task = new Thread(new LaunchAppRunnable(this, apkPath));
		task.start();
	}

	private static PluginDynamicAdMS obtainInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Linear scan returning the first entry with a matching package; empty input or a list not yet
	 * loaded gives null.
	 */
	@Override
	public DynamicAppAdModel getAppAd(String pkg) {
		if (StringUtils2.isEmpty(pkg) || !isAdListReady()) {
			return null;
		}

		DynamicAppAdModel ad = null;
		for (DynamicAppAdModel item : appAdList) {
			if (pkg.equals(item.pkg)) {
				ad = item;
				break;
			}
		}
		AppLogger.debug("aba", "==ad==dynamic get plugin ad model, pkg=" + pkg
				+ ", has ad=" + (ad != null));
		return ad;
	}

	/**
	 * Does nothing when there are no app settings; otherwise requests ads for every setting and
	 * marks the next response to replace the list.
	 */
	@Override
	public void refreshAds() {
		List<AppSetting> pluginSettings = ClientEnv.getInstance().getAppSettings();
		if ((pluginSettings == null) || pluginSettings.isEmpty()) {
			return;
		}

		List<DynamicAdParams> adParamsList = new ArrayList<DynamicAdParams>();
		for (AppSetting item : pluginSettings) {
			adParamsList.add(new DynamicAdParams(item));
		}
		resetAdListOnLoad.set(true);
		requestAdList(adParamsList);
	}

	/**
	 * Cancels the delayed show only if it targets this activity, then releases the controllers
	 * recorded for this activity's class name.
	 */
	public void clearActivityAds(Activity activity) {
		if (activity == null) {
			return;
		}
		String activityName = activity.getComponentName().getClassName();
		if (handler != null && pendingShowTask.activity == activity) {
			handler.removeCallbacks(pendingShowTask);
			handler = null;
		}
		List<View> adViews = activityAdViews.remove(activityName);
		if (adViews == null) {
			return;
		}
		List<BaseAdController> lifecycleItems = activityAdLifecycleItems
				.remove(activityName);
		if (lifecycleItems != null) {
			for (BaseAdController item : lifecycleItems) {
				item.release();
			}
		}
	}

	/**
	 * Posts the show 800 ms later on the activity's main looper, replacing any earlier handler and
	 * task.
	 */
	public void showAds(Activity activity, DynamicViewAdModel viewAd) {
		if (viewAd == null || viewAd.styles.isEmpty()) {
			return;
		}

		pendingShowTask = new AdShowTask(activity, viewAd);
		handler = new Handler(activity.getMainLooper());
		handler.postDelayed(pendingShowTask, 800);
	}

	/**
	 * Launches the package if it is installed; otherwise installs an APK already on disk, or
	 * downloads it when a URL is given. With an empty URL and no file, nothing happens.
	 */
	@Override
	public void reportAdEvent(String url, String pkg, int version, String channel) {
		if (ClientEnv.getInstance().isAppInstalled(pkg)) {
			PluginManager.launchApp(pkg);
		} else {
			File apkDir = new File(AppUtils2.getRootDir(),
					".plugin_app");
			// the name the download below gives the APK (package + ".apk"), so a downloaded one is found
			File fileReal = new File(apkDir, pkg + ".apk");
			if (fileReal.exists()) {
				installApkAsync(fileReal.getAbsolutePath());
			} else {
				downloader = DownloadManager2.getInstance();
				if (!StringUtils2.isEmpty(url)) {
					DownloadBean bean = new DownloadBean();
					bean.setKey(pkg);
					bean.setPostfix(".apk");
					bean.setUrl(url);
					bean.setOrg(channel);
					bean.setVersion("" + version);
					startDownloadService(PluginHost.context, bean);
					DownloadTask task = new DownloadTask<>(
							"adDownload", AppUtils2.getRootDir()
							+ "/.plugin_app", bean,
							this);
					downloader.addTask("adDownload", task);
					downloadingPkgs.add(pkg);
				}
			}
		}
	}

	/**
	 * Sends the host package, a group code, the host version and a JSON list of plugin parameters;
	 * the reply comes back through onResponse. If JSON building fails, the jsondata sent holds
	 * whatever was built so far.
	 */
	public void requestAdList(List<DynamicAdParams> adParamsList) {
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("pkg", ClientEnv.getInstance().getContext().getPackageName());

		String baiduChannel = AppUtils2.getChannel(ClientEnv.getInstance().getContext());
		if(TextUtils.isEmpty(baiduChannel ))
		{
			// Fixed fallback group code used when the host has no channel.
			baiduChannel = "cx_block_wmxy";
		}
		requestData.put("grp", baiduChannel);
		requestData.put("ver", StringUtils2
				.getVersion(ClientEnv.getInstance().getContext()));
		JSONObject jsonData = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			for (DynamicAdParams item : adParamsList) {
				JSONObject jsonItem = new JSONObject();
				jsonItem.put("pkg_name", item.getPkgName());
				jsonItem.put("ver_code", item.getVerCode());
				jsonItem.put("dest_grp_code", item.getDestGrpCode());
				jsonArray.put(jsonItem);
			}
			jsonData.putOpt("list", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestData.put("jsondata", jsonData.toString());
		HttpClient2.request(ApiUrls.GET_DYNAMIC_AD_LIST, requestData, this);
		Logger2
				.debug("test-lg",
						"==ad==getAdListForNet GET_DYNAMIC_AD_LIST --" + ApiUrls.GET_DYNAMIC_AD_LIST + requestData);
	}

	private long lastRequestTime;
	private String currentPkg;
	/**
	 * Requests ads for one package only and, because resetAdListOnLoad is untouched, merges the
	 * result into the existing list; a package with no AppSetting causes no request.
	 */
	@Override
	public void dismissAd(String pkg) {
		if (!StringUtils2.isEmpty(pkg)) {
			long currentTime = System.currentTimeMillis();
			currentPkg = pkg;
			lastRequestTime = System.currentTimeMillis();
			AppSetting appSetting = ClientEnv.getInstance().getAppSetting(pkg);
			if (appSetting == null) {
				Logger2.debug("test-lb",
						"asynInitSinglePluginAdList appSetting == null ");
				return;
			}
			List<DynamicAdParams> adParamsList = new ArrayList<DynamicAdParams>();
			adParamsList.add(new DynamicAdParams(appSetting));
			requestAdList(adParamsList);

		}
	}

	/**
	 * Accepts a response only when success is true and err_code is 0; a missing err_code reads as
	 * -1 and is rejected.
	 */
	@Override
	public void onResponse(String adListResult) {
		Logger2.debug("test-lb", "==ad==dynamic ad callBack 广告结果 success == "
				 + adListResult);
		if (StringUtils2.isEmpty(adListResult)) {
			return;
		}

		try {
			JSONObject resultObj = new JSONObject(adListResult);
			if (resultObj.optBoolean("success")
					&& resultObj.optInt("err_code", -1) == 0) {
				JSONArray adListArray = resultObj.optJSONArray("list");
				if (adListArray != null) {
					if (resetAdListOnLoad.get()) {
						appAdList.clear();
						resetAdListOnLoad.set(false);
					}
					// Replacement relies on DynamicAppAdModel equality: with list [A, B] and a
					// response holding B', B is removed and B' appended, giving [A, B'].
					for (int i = 0; i < adListArray.length(); ++i) {
						DynamicAppAdModel item = new DynamicAppAdModel();
						item.parse(adListArray.optJSONObject(i));
						if (appAdList.contains(item)) {
							appAdList.remove(item);
						}
						appAdList.add(item);
					}
					// Set even when the array is empty, so an empty result still counts as ready.
					adListReady.set(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isAdListReady() {
		return adListReady.get();
	}

	/**
	 * For type 4 the package leaves downloadingPkgs and the downloaded path is installed; for
	 * types 6 and 7 it leaves the list and the download task is cancelled.
	 */
	@Override
	public void onWhereCallback(int type, DownloadBean apkInfo, Object reserve) {
		if (type == 4) {
			downloadingPkgs.remove(apkInfo.getKey());
			installApkAsync(apkInfo.getPath());
		} else if (type == 6 || type == 7) {
			downloadingPkgs.remove(apkInfo.getKey());
			downloader.cancelTask("adDownload", "ad");
		}
	}

	/**
	 * The JVM creates INSTANCE the first time this holder class is used.
	 */
	private static class SingletonHolder {
		static PluginDynamicAdMS INSTANCE = new PluginDynamicAdMS();
	}

	/**
	 * Keeps the activity and ad model until run, which adds the ads on the handler's thread.
	 */
	private class AdShowTask implements Runnable {
		private Activity activity;
		private DynamicViewAdModel viewAd;

		AdShowTask(Activity activity, DynamicViewAdModel viewAd) {
			this.activity = activity;
			this.viewAd = viewAd;
		}

		@Override
		public void run() {
			addAdsToActivity(activity, viewAd);
		}
	}
}
