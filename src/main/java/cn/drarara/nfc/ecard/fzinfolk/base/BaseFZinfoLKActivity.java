/*
 * Reads a tapped NFC card and drives the claim and zero-charge flows for it, leaving the screen
 * itself to subclasses through abstract hooks. resolveIntent checks the tag and sends IsoDep cards
 * to a reader chosen by ecardCode. Other cards go to the MifareClassic reader, and a tag with
 * neither is rejected. Each read fills outId and the holder info, then starts an async query whose
 * callback turns the server result into a list of unclaimed items, a prompt to zero-charge, or an
 * error. Claims and zero-charges run as further AsyncTasks held in fields, so the back key, a new
 * tap and onDestroy can all see which tasks are running. Background callbacks reach the UI through
 * uiHandler or runOnUiThread.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKCompleteActivity;
import cn.drarara.nfc.ecard.fzinfolk.db.SysLogDbHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.CodeUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.DebugTimeUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.ResUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.UidCodec;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionPay4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionPayAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.FZinfoLK4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.FZinfoLKAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.GetFZinfo4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.GetFZinfoAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.M1ReadCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcInductionCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcInductionRequest;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.M1Secret;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类(逻辑处理)
 */
public abstract class BaseFZinfoLKActivity extends FZBaseNFCActivity {

	/**
	 * Extra keys that initPaddings reads from the launching intent. The same strings name the
	 * entries in the saved-state bundle.
	 */
	public final static String KEY_PARAM_SCHOOLNAME = "KEY_PARAM_SCHOOLNAME";
	public final static String KEY_PARAM_MOBILE = "KEY_PARAM_MOBILE";
	public final static String KEY_PARAM_USERID = "KEY_PARAM_USERID";
	public final static String KEY_PARAM_UNITCODE = "KEY_PARAM_UNITCODE";
	public final static String KEY_PARAM_CUSTOMERCODE = "KEY_PARAM_CUSTOMERCODE";
	public final static String KEY_PARAM_ECARDCODE = "KEY_PARAM_ECARDCODE";
	public final static String KEY_PARAM_SWP_CARDID = "KEY_PARAM_SWP_CARDID";

	/**
	 * 调试时间消耗
	 */
	public static final String KEY_PARAM_DEBUG_TIME_CONSUMING = "KEY_PARAM_DEBUG_TIME_CONSUMING";

	/**
	 * 挪动图层顶部位置的资源ID
	 */
	static final String RES_ID_TOP = "fzinfo_drawable_nfc_area_top";
	/**
	 * 挪动图层底部位置的资源ID
	 */
	static final String RES_ID_BUTTOM = "fzinfo_drawable_nfc_area_bottom";
	/**
	 * 挪动图层中间位置的资源ID
	 */
	static final String RES_ID_MIDDLE = "fzinfo_drawable_nfc_area_middle";

	/**
	 * 通知广播过滤器：领款完成
	 */
	public static final String ACTION_BROADCAST_LK_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS";
	/**
	 * 通知广播过滤器：补助冲零完成
	 */
	public static final String ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS";

	/**
	 * Extra keys on the broadcasts sent after a claim or zero-charge: the holder's outId and, for
	 * claims only, the result bean's toString().
	 */
	public static final String KEY_RES_OUTID = "KEY_RES_OUTID";
	public static final String KEY_RES_DATA = "KEY_RES_DATA";

	/**
	 * 一卡通版本号，用于区分不同方案
	 */
	private String ecardCode = EcardCodeEnum.ECODE_CAP_T.toString();

	/**
	 * 校方常量
	 */
	private String customerCode;
	/**
	 * Required as an intent extra together with customerCode whenever no SWP card id is given. It
	 * is passed to the induction request, the logger and every task.
	 */
	private String unitCode;
	/**
	 * Optional; it goes to the induction request, the logger and every task unchanged, and stays
	 * null when the extra is absent.
	 */
	private String mobile;
	/**
	 * 学校名称
	 */
	private String schoolName;
	/**
	 * SWP卡号
	 */
	private String swpCardId;
	/**
	 * 用户号
	 */
	private String userId;
	/**
	 * 调试时间消耗
	 */
	private boolean debugTimeConsuming;

	/**
	 * NFC感应异步请求
	 */
	private NfcInductionRequest nfcInductionTask;

	/**
	 * 当前M1卡的密钥
	 */
	private M1Secret m1Secret;

	/**
	 * 未领款申请项目明细
	 */
	private ResQueryUnclaimedDetail4DL unclaimedDetail;

	/**
	 * 用户编号
	 */
	private String outId;

	/**
	 * CPU领款的异步请求
	 */
	FZinfoLKAsyncTask fzInfoLKTask;

	/**
	 * M1领款的异步请求
	 */
	FZinfoLK4M1AsyncTask fzInfoLK4M1Task;
	/**
	 * CPU补助冲零的异步请求
	 */
	CommissionPayAsyncTask commissionPayTask;

	/**
	 * M1卡补助冲零
	 */
	CommissionPay4M1AsyncTask commissionPay4M1Task;

	/**
	 * CPU卡读取分中心信息的异步请求
	 */
	private GetFZinfoAsyncTask fzInfoTask;
	/**
	 * M1卡读取分中心信息的异步请求
	 */
	private GetFZinfo4M1AsyncTask fzInfoM1Task;

	/**
	 * Built in initPaddings from the same codes as the tasks. resolveIntent uses it only to record
	 * tags that expose NfcA but not MifareClassic.
	 */
	private NfcLogger logger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class must be set up first, because initPaddings may call showToast and
		// finish() and it registers a dialog-close listener on the base.
		super.onCreate(savedInstanceState);
		initPaddings();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate, so each value found here overrides the one
		// initPaddings took from the intent. A key is present only if onSaveInstanceState wrote
		// it, so empty strings, a null detail or a false flag leave the onCreate values in place.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey(KEY_PARAM_CUSTOMERCODE)) {
			customerCode = savedInstanceState.getString(KEY_PARAM_CUSTOMERCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_UNITCODE)) {
			unitCode = savedInstanceState.getString(KEY_PARAM_UNITCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_MOBILE)) {
			mobile = savedInstanceState.getString(KEY_PARAM_MOBILE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_USERID)) {
			userId = savedInstanceState.getString(KEY_PARAM_USERID);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_SCHOOLNAME)) {
			schoolName = savedInstanceState.getString(KEY_PARAM_SCHOOLNAME);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_ECARDCODE)) {
			ecardCode = savedInstanceState.getString(KEY_PARAM_ECARDCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_SWP_CARDID)) {
			swpCardId = savedInstanceState.getString(KEY_PARAM_SWP_CARDID);
		}
		if (savedInstanceState.containsKey(KEY_RES_OUTID)) {
			outId = savedInstanceState.getString(KEY_RES_OUTID);
		}
		// The DATALOOK claim path needs the whole unclaimed detail, not just the item list, so it
		// is kept across recreation as a Serializable under a literal key.
		if (savedInstanceState.containsKey("ResQueryUnclaimedDetail")) {
			unclaimedDetail = (ResQueryUnclaimedDetail4DL) savedInstanceState
					.getSerializable("ResQueryUnclaimedDetail");
		}
		if (savedInstanceState.containsKey(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
			debugTimeConsuming = savedInstanceState.getBoolean(
					KEY_PARAM_DEBUG_TIME_CONSUMING, false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Empty or null strings are skipped so that the matching restore leaves its field
		// untouched rather than writing an empty value over it.
		super.onSaveInstanceState(outState);
		if (StringUtil.isNotEmpty(customerCode)) {
			outState.putString(KEY_PARAM_CUSTOMERCODE, customerCode);
		}
		if (StringUtil.isNotEmpty(unitCode)) {
			outState.putString(KEY_PARAM_UNITCODE, unitCode);
		}
		if (StringUtil.isNotEmpty(mobile)) {
			outState.putString(KEY_PARAM_MOBILE, mobile);
		}
		if (StringUtil.isNotEmpty(userId)) {
			outState.putString(KEY_PARAM_USERID, userId);
		}
		if (StringUtil.isNotEmpty(schoolName)) {
			outState.putString(KEY_PARAM_SCHOOLNAME, schoolName);
		}
		if (StringUtil.isNotEmpty(ecardCode)) {
			outState.putString(KEY_PARAM_ECARDCODE, ecardCode);
		}
		if (StringUtil.isNotEmpty(swpCardId)) {
			outState.putString(KEY_PARAM_SWP_CARDID, swpCardId);
		}
		if (StringUtil.isNotEmpty(outId)) {
			outState.putString(KEY_RES_OUTID, outId);
		}
		if (unclaimedDetail != null) {
			outState.putSerializable("ResQueryUnclaimedDetail", unclaimedDetail);
		}
		// Only true is written; a missing key on restore keeps the field at false.
		if (debugTimeConsuming) {
			outState.putBoolean(KEY_PARAM_DEBUG_TIME_CONSUMING,
					debugTimeConsuming);
		}
	}

	/**
	 * 初始化处理
	 */
	private void initPaddings() {
		// Runs once from onCreate. It checks the configuration extras, copies them into fields,
		// then starts the induction-image request, the logger and the dialog-close listener. Each
		// failed check shows a toast, calls finish() and returns before any request starts.
		Intent acIntent = getIntent();
		if (acIntent.hasExtra(KEY_PARAM_SWP_CARDID)) {
			swpCardId = acIntent.getStringExtra(KEY_PARAM_SWP_CARDID);
		}
		// With no SWP card id, both a customer code and a unit code extra must exist. Only the
		// presence of the keys is checked, not their values. A resource string is used when
		// ResUtil returns a positive id; otherwise the built-in text is shown.
		if (StringUtil.isEmpty(swpCardId)) {
			if (!acIntent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
				int resId = ResUtil.getResId(this, "string",
						"fzinfo_string_nfc_nocustomercode");
				if (resId > 0) {
					showToast(resId);
				} else {
					showToast("客户信息没有配置，请联系官方客服（2111）");
				}
				finish();
				return;
			}
			if (!acIntent.hasExtra(KEY_PARAM_UNITCODE)) {
				int resId = ResUtil.getResId(this, "string",
						"fzinfo_string_nfc_nounitcode");
				if (resId > 0) {
					showToast(resId);
				} else {
					showToast("一卡通编码没有配置，请联系官方客服（2112）");
				}
				finish();
				return;
			}
		}
		if (acIntent.hasExtra(KEY_PARAM_ECARDCODE)) {
			ecardCode = acIntent.getStringExtra(KEY_PARAM_ECARDCODE);
		}
		// The code comes from the intent or keeps the ECODE_CAP_T default. It is accepted only if
		// its CodeUtil.normalize form equals the normalized form of some EcardCodeEnum value.
		if (StringUtil.isEmpty(ecardCode)) {
			showToast("一卡通版本没有配置，请联系官方客服（2113）");
			finish();
			return;
		} else {
			boolean isExist = false;
			for (EcardCodeEnum ece : EcardCodeEnum.values()) {
				if (CodeUtil.normalize(ecardCode).equals(
						CodeUtil.normalize(ece.toString()))) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				showToast("一卡通版本配置有误，请联系官方客服（2114）");
				finish();
				return;
			}
		}
		// These extras are optional. A missing one leaves its field null, or whatever value
		// onRestoreInstanceState sets later.
		if (acIntent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
			customerCode = acIntent.getStringExtra(KEY_PARAM_CUSTOMERCODE);
		}
		if (acIntent.hasExtra(KEY_PARAM_UNITCODE)) {
			unitCode = acIntent.getStringExtra(KEY_PARAM_UNITCODE);
		}
		if (acIntent.hasExtra(KEY_PARAM_MOBILE)) {
			mobile = acIntent.getStringExtra(KEY_PARAM_MOBILE);
		}
		if (acIntent.hasExtra(KEY_PARAM_USERID)) {
			userId = acIntent.getStringExtra(KEY_PARAM_USERID);
		}
		if (acIntent.hasExtra(KEY_PARAM_SCHOOLNAME)) {
			schoolName = acIntent.getStringExtra(KEY_PARAM_SCHOOLNAME);
		}

		if (acIntent.hasExtra(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
			debugTimeConsuming = acIntent.getBooleanExtra(
					KEY_PARAM_DEBUG_TIME_CONSUMING, false);
		}
		// DebugTimeUtil is set up only when the flag is on. The same flag is then passed to every
		// task through setDebug_time_consuming.
		if (debugTimeConsuming) {
			DebugTimeUtil.init(this);
		}

		// 请求NFC感应内容
		nfcInductionTask = new NfcInductionRequest();
		// Asks for where the NFC antenna is, to pick a hint image. An induction value outside 1 to
		// 3, or a drawable ResUtil cannot find (id 0), leaves the current image unchanged.
		nfcInductionTask.request(this, customerCode, unitCode, mobile,
				new NfcInductionCallBack() {

					@Override
					public void onInduction(ResGetNfcInductionBean info) {
						int resId = 0;
						// 1:顶部 2:中部 3:底部
						if (info.getInduction() == 1) {
							resId = ResUtil.getResId(BaseFZinfoLKActivity.this, "drawable", RES_ID_TOP);
						} else if (info.getInduction() == 2) {
							resId = ResUtil.getResId(BaseFZinfoLKActivity.this, "drawable",
									RES_ID_MIDDLE);
						} else if (info.getInduction() == 3) {
							resId = ResUtil.getResId(BaseFZinfoLKActivity.this, "drawable",
									RES_ID_BUTTOM);
						}
						if (resId != 0) {
							setNfcInductionResId(resId);
						}
					}
				});

		// 日志
		logger = new NfcLogger(this, customerCode, unitCode, mobile, swpCardId);

		// 对话框关闭的取消任务按钮事件
		setOnDialogCloseClickListener(new View.OnClickListener() {

			// Closing the progress dialog sets the cancel flag on the claim and zero-charge tasks
			// only. The two read tasks, fzInfoTask and fzInfoM1Task, are not flagged here.
			@Override
			public void onClick(View v) {
				// 取消所有任务
				if (fzInfoLKTask != null) {
					fzInfoLKTask.setTaskCancelled(true);
				}
				if (fzInfoLK4M1Task != null) {
					fzInfoLK4M1Task.setTaskCancelled(true);
				}
				if (commissionPayTask != null) {
					commissionPayTask.setTaskCancelled(true);
				}
				if (commissionPay4M1Task != null) {
					commissionPay4M1Task.setTaskCancelled(true);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the induction request and every task still RUNNING. asyncTaskCancel ignores null,
		// pending and finished tasks, so calling it on all six fields needs no checks.
		if (nfcInductionTask != null) {
			nfcInductionTask.cancel();
		}
		asyncTaskCancel(fzInfoTask);
		asyncTaskCancel(fzInfoLKTask);
		asyncTaskCancel(commissionPayTask);
		asyncTaskCancel(fzInfoM1Task);
		asyncTaskCancel(fzInfoLK4M1Task);
		asyncTaskCancel(commissionPay4M1Task);
		super.onDestroy();
	}

	@Override
	protected void resolveIntent(Intent intent) {
		// 关闭常见问题对话框
		if (faqDialog != null) {
			// A new tap closes the FAQ dialog so the read results are visible.
			faqDialog.dismiss();
		}

		// Pushes the school name to the subclass on every tap, so a value restored after
		// recreation also reaches the screen.
		setSchoolName(schoolName);

		// While any of the six tasks runs, the new tap is ignored completely. outId,
		// unclaimedDetail and the card objects of the card in progress stay as they are.
		if (asyncTaskIsRuning(fzInfoTask)
				|| asyncTaskIsRuning(fzInfoLKTask)
				|| asyncTaskIsRuning(commissionPayTask)
				|| asyncTaskIsRuning(fzInfoLK4M1Task)
				|| asyncTaskIsRuning(fzInfoM1Task)
				|| asyncTaskIsRuning(commissionPay4M1Task)) {
			return;
		}

		// The user id and unclaimed detail from the previous card are cleared before the card is
		// read, so a failed read cannot leave the old card's data to be used by a later claim.
		outId = "";
		unclaimedDetail = null;

		// A null intent counts as a failed read: the UID is cleared and the user info hidden.
		if (intent == null) {
			setCardUid(null);
			showSnackToast("读卡失败！");
			cleanAndHideUserInfo();
			return;
		}

		String action = intent.getAction();

		// Only the three NFC discovery actions carry a tag; any other action falls through to the
		// branch that clears all card state.
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// A discovery intent without EXTRA_TAG clears both card handles and the UID, so a
			// later claim cannot use the previous card.
			if (tag == null) {
				setIsoDepCpu(null);
				setMifareClassic(null);
				setCardUid(null);
				showSnackToast("读卡失败，请重新放卡（2110）");
				cleanAndHideUserInfo();
				return;
			}

			// The raw tag id goes through UidCodec.toUidBytes before hex encoding. That string
			// becomes the card UID handed to every query and claim.
			byte[] idBytes = tag.getId();

			// 设置卡号
			setCardUid(HexUtil.toHexString(UidCodec.toUidBytes(idBytes)));

			IsoDep isoDep = IsoDep.get(tag);
			// An IsoDep card is read as a CPU card. Its MifareClassic view is still stored so the
			// CAP_T reader can fall back to the M1 path if the CPU selects fail.
			if (isoDep != null) {
				// CPU卡的处理
				// 尝试获取M1
				MifareClassic mifare = null;
				// Any exception from MifareClassic.get leaves mifare null, so the card is then
				// handled only as a CPU card.
				try {
					mifare = MifareClassic.get(tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setMifareClassic(mifare);
				dispatchCpuCard(isoDep);
			} else {
				setIsoDepCpu(null);
				// M1或其他卡的处理
				MifareClassic mifareClassic = MifareClassic.get(tag);
				// A tag with neither IsoDep nor MifareClassic is not supported. The user is told
				// so, and the card state is cleared before returning.
				if (mifareClassic == null) {

					NfcA nfca = NfcA.get(tag);
					if (nfca != null) {
						showSnackToast("该手机暂不支持（2105）");
						// The ATQA test needs at least two bytes, a second byte of 0x00 and a
						// first byte of 0x44, 0x04, 0x42 or 0x02. Either outcome only changes the
						// logged text, and the tag is rejected in both cases.
						byte[] atqa = null;
						try {
							atqa = nfca.getAtqa();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// 0x44 0x00 M1卡（Mifare Ultralight） 0x04 0x00
						// M1卡（Mifare Classic 1k）
						// 0x42 0x00 M1卡（Mifare Plus 2K）
						// 0x02 0x00 M1卡（Mifare Classic 4K）
						if (atqa != null && atqa.length > 1 && atqa[1] == 0x00
								&& (atqa[0] == 0x44 || atqa[0] == 0x04
										|| atqa[0] == 0x42 || atqa[0] == 0x02)) {
							// 该卡的ATQA描述为M1卡，但系统未识别
							logger.log("NfcA", "mifareClassic == null"
									+ " && nfcA != null"
									+ " but Mifare Classic tag");
						} else {
							logger.log("NfcA", "mifareClassic == null"
									+ " && nfcA != null");
						}

					} else {
						showSnackToast("该手机暂不支持（2105）");
					}
					// Clears the handles and UID so that fzInfoLK and fzInfoReQuery see no card
					// and refuse to act.
					setMifareClassic(null);
					setCardUid(null);
					cleanAndHideUserInfo();
					return;
				}
				// The M1 handle must be stored before openNfcSettings, because that method reads
				// it back through getMifareClassic().
				setMifareClassic(mifareClassic);
				openNfcSettings();
			}
		} else {
			// 清除卡信息
			setIsoDepCpu(null);
			// Non-NFC intents also wipe the card state, which keeps the UI from showing a card
			// that is no longer tapped.
			setMifareClassic(null);
			setCardUid(null);
			cleanAndHideUserInfo();
		}
	}

	/**
	 * 分发CPU读卡动作
	 * 
	 * @param isoDepCpu
	 */
	private void dispatchCpuCard(IsoDep isoDepCpu) {
		// Stores the handle through the base class, then picks a reader from ecardCode. CAP_T
		// reads the card locally and then queries. DATALOOK queries right away and fills the
		// holder info from the server reply. SUPWISDOM reads the holder file first. If no scheme
		// matches, no read starts.
		super.setIsoDepCpu(isoDepCpu);
		if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			readCapCpu();
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			queryFZInfo();
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			readSupWisdomCpu();
		}
	}

	/**
	 * 读取M1卡的信息及未领款信息
	 */
	private void openNfcSettings() {
		// Despite its name, this starts the M1 read-and-query task with a progress dialog that
		// cannot be cancelled. It is also the re-query and post-zero-charge path for M1 cards.
		updateCustomProgressDialog("正在读取卡信息，不要移开哦", false);
		fzInfoM1Task = new GetFZinfo4M1AsyncTask(this,
				getCardUid(), getMifareClassic(), customerCode, unitCode,
				mobile, new M1TaskCallBack());
		// Passes the M1 key cached by M1TaskCallBack.onSecret from an earlier read, so the task
		// can reuse it. The value is null before the first read completes.
		fzInfoM1Task.setCurrentCardM1Secret(m1Secret);
		fzInfoM1Task.setEcardCode(ecardCode);
		fzInfoM1Task.setDebug_time_consuming(debugTimeConsuming);
		// From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool is
		// named explicitly. Older releases already run them in parallel through execute().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fzInfoM1Task.execute();
		} else {
			fzInfoM1Task
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 读取ECODE_CAP_T方案的CPU卡
	 */
	private void readCapCpu() {
		// The CAP_T CPU read runs in the calling method, not in a task. Its APDU connection is
		// closed in the finally block on every path, including the early returns.
		BaseNFCAsyncTask task = new BaseNFCAsyncTask();
		byte[] uid;
		try {
			task.setIdCpu(getIsoDepCpu());
			ResData resData = task.transceiveAPDU4SelRoot();
			// RESULT 100 means the root select worked. On any other result, a card that also
			// exposed MifareClassic is handed to the M1 reader. Otherwise the server message is
			// shown.
			if (resData.getRESULT() != 100) {
				MifareClassic mifare = getMifareClassic();
				if (mifare != null) {
					setIsoDepCpu(null);
					setMifareClassic(mifare);
					openNfcSettings();
					return;
				}
				showSnackToast(resData.getMSG());
				cleanAndHideUserInfo();
				return;
			}
			// 读取卡号
			uid = task.transceiveAPDU("00B0950A0A");
			// A failed card-number read also falls back to M1 when possible. It is the last step
			// that does; later failures just report error 2109.
			if (!ApduUtil.isSuccess(uid)) {
				MifareClassic mifare = getMifareClassic();
				if (mifare != null) {
					setIsoDepCpu(null);
					setMifareClassic(mifare);
					openNfcSettings();
					return;
				}
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			// 读取余额所在文件，前3字节为余额
			byte[] person = task.transceiveAPDU("00B0820109");
			if (!ApduUtil.isSuccess(person)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}

			// The first three bytes of the response are hex-encoded and parsed as base 16. For
			// example, bytes 00 27 10 give "002710", which is a balance of 10000.
			byte[] balanceBytes = new byte[3];
			UidCodec.copy(person, 0, balanceBytes, 0, balanceBytes.length);
			long balance = Long.valueOf(
					HexUtil.toHexString(balanceBytes), 16);
			// 用户编号
			byte[] outIdByteArray = task.transceiveAPDU("00B0968414");
			if (!ApduUtil.isSuccess(outIdByteArray)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}

			// ApduUtil.getData strips the response down to its data part before decoding. The
			// trimmed UTF-8 text becomes outId, which is used by later broadcasts.
			outIdByteArray = ApduUtil.getData(outIdByteArray);
			outId = UidCodec.decode(outIdByteArray, 0,
					outIdByteArray.length, "UTF-8").trim();

			// 用户名
			byte[] userNameByteArray = task.transceiveAPDU("00B0960214");
			if (!ApduUtil.isSuccess(userNameByteArray)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			userNameByteArray = ApduUtil.getData(userNameByteArray);

			// 应用EC11、EC12中的补助额度
			int oddFare = 0;
			// Each of EC11 and EC12 is selected and then read separately. A failed select or read
			// leaves its value at 0 instead of stopping the card read.
			int subOddFareAcc = 0;

			byte[] applicationResult = task.transceiveAPDU("00A4000002EC11");
			if (ApduUtil.isSuccess(applicationResult)) {
				applicationResult = task.transceiveAPDU("805C000204");
				if (ApduUtil.isSuccess(applicationResult)) {
					oddFare = UidCodec.toInt(ApduUtil
							.getData(applicationResult));
				}
			}
			applicationResult = task.transceiveAPDU("00A4000002EC12");
			if (ApduUtil.isSuccess(applicationResult)) {
				applicationResult = task.transceiveAPDU("805C000204");
				if (ApduUtil.isSuccess(applicationResult)) {
					subOddFareAcc = UidCodec.toInt(ApduUtil
							.getData(applicationResult));
				}
			}

			// The holder name is decoded as GBK, unlike outId. The info is shown before the
			// pending-log check, so the user sees the card even if a write prompt follows.
			showAndInitUserInfo(UidCodec.decode(userNameByteArray, 0,
					userNameByteArray.length, "gbk").trim(), outId, balance,
					oddFare, subOddFareAcc);
		} catch (Exception e) {
			// Any exception during the APDU exchange ends the read with error 2109. The finally
			// block still closes the connection.
			e.printStackTrace();
			showSnackToast("读卡失败，请重新放卡（2109）");
			cleanAndHideUserInfo();
			return;
		} finally {
			// The connection is closed before checkZeroChargeLogs and queryFZInfo run, so the
			// query task opens its own access to the card.
			task.closeSEConnection();
		}
		// 检测本卡是否有补助冲零未写入的日志
		String cardNo = ApduUtil.dataToString(uid);
		// The log key is the tag UID joined with the card number read from the card. For example,
		// "A1B2C3D4" and "123" give "A1B2C3D4123". With no UID, the card number alone is the key.
		ResData resData = checkZeroChargeLogs(StringUtil
				.isNotEmpty(getCardUid()) ? getCardUid().concat(cardNo)
				: cardNo);
		// -7 means the configuration is missing, so the screen closes. 100 continues to the query.
		// 101, returned when pending logs exist, does neither and leaves the write prompt to the
		// user.
		if (resData.getRESULT() == -7) {
			// 客户信息未配置
			finish();
		} else if (resData.getRESULT() == 100) {
			queryFZInfo();
		}
	}

	/**
	 * 读取ECODE_SUPWISDOM方案的卡信息
	 */
	private void readSupWisdomCpu() {
		// The SUPWISDOM read opens the connection explicitly before any APDU. A failure there
		// returns early, and the finally block still runs closeSEConnection.
		BaseNFCAsyncTask task = new BaseNFCAsyncTask();
		try {
			task.setIdCpu(getIsoDepCpu());
			try {
				// Opening can throw before any command is sent. That case is reported as error
				// 2110 instead of the 2109 used for failed commands.
				task.openSEConnection();
			} catch (Exception e) {
				e.printStackTrace();
				showSnackToast("读卡失败，请重新放卡（2110）");
				cleanAndHideUserInfo();
				return;
			}
			// 选择MF
			byte[] cmdUid = task.transceiveAPDU("00A40000023F00");
			// 选择应用DF03
			cmdUid = task.transceiveAPDU("00A4000002DF03");
			// The result of the MF select is overwritten without being checked. Only the DF03
			// select decides whether the read goes on.
			if (!ApduUtil.isSuccess(cmdUid)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			// 读取持卡人信息文件
			byte[] cardranFactor = task.transceiveAPDU("00B096006F");
			if (!ApduUtil.isSuccess(cardranFactor)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			cardranFactor = ApduUtil.getData(cardranFactor);
			// 前32字节为用户名
			byte[] bytes4UserCode = new byte[32];
			// Bytes 0 to 31 of the holder file are decoded as GBK for the name. Bytes 66 to 85 are
			// decoded as UTF-8 for outId. Both are trimmed of padding.
			UidCodec.copy(cardranFactor, 0, bytes4UserCode, 0,
					bytes4UserCode.length);
			// 偏移66起20字节为用户编号
			byte[] bytes4Outid = new byte[20];
			UidCodec.copy(cardranFactor, 66, bytes4Outid, 0,
					bytes4Outid.length);
			outId = UidCodec.decode(bytes4Outid, 0, bytes4Outid.length, "UTF-8")
					.trim();
			// This file holds no balance or subsidy amounts, so zeros are passed to the UI.
			showAndInitUserInfo(UidCodec.decode(bytes4UserCode, 0,
					bytes4UserCode.length, "gbk").trim(), outId, 0L, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
			showSnackToast("读卡失败，请重新放卡（2109）");
			cleanAndHideUserInfo();
			return;
		} finally {
			task.closeSEConnection();
		}

		// This is reached only when the read succeeded and the connection is closed; every failure
		// path returns before it.
		queryFZInfo();
	}

	/**
	 * 读取未领款信息
	 */
	private void queryFZInfo() {
		// Each scheme uses a different GetFZinfoAsyncTask constructor. CAP_T passes the IsoDep
		// handle and swpCardId, DATALOOK passes the UID and the handle, and SUPWISDOM passes only
		// the UID. Each callback records the UID at query time.
		if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			fzInfoTask = new GetFZinfoAsyncTask(this,
					getIsoDepCpu(), customerCode,
					unitCode, mobile, swpCardId, new QueryCallBack(
							getCardUid()));
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			fzInfoTask = new GetFZinfoAsyncTask(this,
					getCardUid(), getIsoDepCpu(), customerCode, unitCode,
					mobile, new QueryCallBack(getCardUid()));
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			fzInfoTask = new GetFZinfoAsyncTask(this,
					getCardUid(), customerCode, unitCode, mobile,
					new QueryCallBack(getCardUid()));
		}
		// Runs after the branch for any scheme, so fzInfoTask must have been assigned by one of
		// the three cases above.
		fzInfoTask.setEcardCode(ecardCode);
		fzInfoTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fzInfoTask.execute();
		} else {
			fzInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/**
	 * 获取分中心信息的回调
	 * 
	 */
	class QueryCallBack implements IBaseCallBack {

		/**
		 * The UID captured when the query started, kept apart from later taps.
		 */
		String cardUid;

		public QueryCallBack(String cardUid) {
			this.cardUid = cardUid;
		}

		@Override
		public void updateProgress(String message, boolean cancelAble) {
			// Tasks may report progress from a worker thread, so the message is posted to
			// uiHandler, which runs on the main thread where the activity was built.
			uiHandler.sendMessage(uiHandler.obtainMessage(
					cancelAble ? H_SHOW_PROGRESS_CANCELABLE
							: H_SHOW_PROGRESS, message));
		}

		@Override
		public void showCommNotice(String notice) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					H_SHOW_NOTICE_COMMING, notice));
		}

		@Override
		public void doFinish(ResData resData) {
			// Closes progress and turns re-query off first. Only the default branch of each result
			// handler turns it back on.
			closeProgressDialog();
			setReQueryFZInfoEnable(false);
			// Routes by the ecardCode stored in the result, not the activity field, so each result
			// goes to the handler for the scheme that produced it.
			if (CodeUtil.encode(resData.getEcardCode()).equals(
					CodeUtil.encode(EcardCodeEnum.ECODE_CAP_T.toString()))) {
				// 交给ECODE_CAP_T方案处理结果
				handleCapResult(resData, false);
			} else if (CodeUtil.encode(resData.getEcardCode()).equals(
					CodeUtil.encode(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
				// 交给ECODE_DATALOOK方案处理结果
				handleDataLookResult(resData);
			} else if (CodeUtil.encode(resData.getEcardCode()).equals(
					CodeUtil.encode(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
				// 交给ECODE_SUPWISDOM方案处理结果
				handleSupWisdomResult(resData);
			}
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}
	}

	private void handleCapResult(ResData resData, boolean isM1Card) {
		// Shared by the CPU query and the M1 read, which differ only in isM1Card. Most branches
		// end by telling the subclass through checkExistFZInfo whether items are listed.
		switch (resData.getRESULT()) {
		case -1:
			cleanAndHideUserInfo();
			showSnackToast(resData.getMSG());
			break;
		// For 101 there are no items to list; the server text, or a default notice, explains why.
		case 101:
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackToast("有未领款，但未到领取日期，暂不能领取！");
			} else {
				showSnackToast(resData.getMSG());
			}
			checkExistFZInfo(false);
			break;
		// 102 lists items only if the body parses to a non-empty list and a message is also
		// present. Otherwise it reports that nothing is listed.
		case 102:
			List<ResReplacementBean> resReplacementBeans = null;
			try {
				resReplacementBeans = JSONObject.parseArray(
						resData.getBODY(), ResReplacementBean.class);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (resReplacementBeans == null
					|| resReplacementBeans.size() <= 0
					|| !StringUtil.isNotEmpty(resData.getMSG())) {
				checkExistFZInfo(false);
				break;
			}
			adapterClearAndAppendData(getCardUid(), resReplacementBeans);
			checkExistFZInfo(true);
			break;
		// 99 asks the user to zero-charge. The dialog listener remembers the card type, so
		// confirming starts the M1 task or the CPU task to match.
		case 99:
			checkExistFZInfo(false);
			String message = "冲零日期已到，请冲零！";
			if (StringUtil.isNotEmpty(resData.getMSG())) {
				message = resData.getMSG();
			}
			// Replaces every occurrence of the first wording with the second, so the prompt always
			// uses the same term.
			if (message.contains("充零")) {
				message = message.replaceAll("充零", "冲零");
			}
			if (isM1Card) {
				// M1卡的补助冲零
				showSingletonAlert(this, false, new ConfirmClickListener(
						true, resData), message);
			} else {
				// CPU卡的补助冲零
				showSingletonAlert(this, false, new ConfirmClickListener(
						false, resData), message);
			}
			break;
		// 100 with a body that is empty or cannot be parsed is treated the same as having no
		// unclaimed items.
		case 100:
			// 有未领款
			List<ResReplacementBean> replacements = null;
			try {
				replacements = JSONObject.parseArray(resData.getBODY(),
						ResReplacementBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (replacements == null || replacements.size() <= 0) {
				checkExistFZInfo(false);
				break;
			}
			adapterClearAndAppendData(getCardUid(), replacements);
			checkExistFZInfo(true);
			break;
		// Unknown results allow a re-query. Messages longer than 30 characters, for example a
		// 31-character server text, go to the DensityUtil2 dialog instead of the snack toast.
		default:
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					DensityUtil2.showMessages(
							this, new String[] { resData.getMSG() });
				} else {
					showSnackToast(resData.getMSG());
				}
			}
			break;
		}
	}

	private void handleDataLookResult(ResData resData) {
		// -2 and -1 both clear the holder info, as -1 does in the CAP_T handler.
		switch (resData.getRESULT()) {
		case -2:
		case -1:
			cleanAndHideUserInfo();
			showSnackToast(resData.getMSG());
			break;
		case 100:
			// For DATALOOK the holder info comes from the server reply, not from the card.
			// transParam must hold a ResQueryUnclaimedDetail4DL when RESULT is 100.
			ResQueryUnclaimedDetail4DL resQueryUnclaimedDetail4DL = (ResQueryUnclaimedDetail4DL) resData
					.getTransParam();
			// Stored for the claim: startLKTask passes this detail, not the item list, to the
			// DATALOOK claim task. It is also saved across recreation.
			unclaimedDetail = resQueryUnclaimedDetail4DL;
			outId = resQueryUnclaimedDetail4DL.getIdserial();
			showAndInitUserInfo(resQueryUnclaimedDetail4DL.getUsername(),
					outId, 0L, 0, 0);
			List<UnclaimedRecord> unclaimedRecords = resQueryUnclaimedDetail4DL
					.getTradelist();
			if (unclaimedRecords == null || unclaimedRecords.size() <= 0) {
				checkExistFZInfo(false);
				break;
			}
			List<ResReplacementBean> resReplacementBeans = new ArrayList<ResReplacementBean>();
			// Each trade record becomes a ResReplacementBean. txamt must be a decimal integer
			// string, because Integer.parseInt throws on anything else.
			for (UnclaimedRecord item : unclaimedRecords) {
				resReplacementBeans.add(new ResReplacementBean(item.getTxid(),
						Integer.parseInt(item.getTxamt()), item.getTxname()));
			}
			adapterClearAndAppendData(getCardUid(), resReplacementBeans);
			checkExistFZInfo(true);
			break;
		default:
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					DensityUtil2.showMessages(
							this, new String[] { resData.getMSG() });
				} else {
					showSnackToast(resData.getMSG());
				}
			}
			break;
		}
	}

	private void handleSupWisdomResult(ResData resData) {
		// SUPWISDOM results carry the item list ready-made in transSparams, so nothing is parsed
		// from the body.
		switch (resData.getRESULT()) {
		case 100:
			// 有未领款
			List<ResReplacementBean> replacements = (List<ResReplacementBean>) resData
					.getTransSparams();
			if (replacements == null || replacements.size() <= 0) {
				checkExistFZInfo(false);
				break;
			}
			adapterClearAndAppendData(getCardUid(), replacements);
			checkExistFZInfo(true);
			break;
		default:
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					DensityUtil2.showMessages(
							this, new String[] { resData.getMSG() });
				} else {
					showSnackToast(resData.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * M1卡获取分中心信息的回调
	 * 
	 */
	class M1TaskCallBack implements M1ReadCallBack {

		/**
		 * The M1 read reports more than the CPU query does: it toggles re-query, clears info and
		 * sends parsed sector data and the card key. Each goes through uiHandler or runOnUiThread.
		 */
		@Override
		public void updateProgress(String message, boolean cancelAble) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					cancelAble ? H_SHOW_PROGRESS_CANCELABLE
							: H_SHOW_PROGRESS, message));
		}

		@Override
		public void showCommNotice(String notice) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					H_SHOW_NOTICE_COMMING, notice));
		}

		@Override
		public void doFinish(ResData resData) {
			// Always treated as an M1 result, so a 99 result leads to the M1 zero-charge task.
			closeProgressDialog();
			handleCapResult(resData, true);
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}

		@Override
		public void onEnableReQuery() {
			// Re-query toggles and clearing come from the worker thread and are applied on the
			// main thread by MainHandler.
			uiHandler
					.sendMessage(uiHandler.obtainMessage(H_ENABLE));
		}

		@Override
		public void onDisableReQuery() {
			uiHandler
					.sendMessage(uiHandler.obtainMessage(H_DISABLE));
		}

		@Override
		public void onCleanUserInfo() {
			uiHandler
					.sendMessage(uiHandler.obtainMessage(H_CLEAN));
		}

		@Override
		public void onParsed(ResParseM1SectorDataBean resParseM1SectorDataBean) {
			// Parsed sector data is applied on the UI thread, because it writes outId and updates
			// views.
			MainActivityRunnable mainActivityRunnable = new MainActivityRunnable(
					resParseM1SectorDataBean);
			runOnUiThread(mainActivityRunnable);
		}

		class MainActivityRunnable implements Runnable {

			ResParseM1SectorDataBean bean;

			public MainActivityRunnable(ResParseM1SectorDataBean bean) {
				this.bean = bean;
			}

			@Override
			public void run() {
				// outId from the M1 sector data is later used by the claim and zero-charge
				// broadcasts.
				outId = bean.getOutid();
				showAndInitUserInfo(bean.getUsername(), outId,
						bean.getCustomerid(), bean.getOddfare(),
						bean.getSuboddfareacc());
			}
		}

		@Override
		public void onSecret(M1Secret secret) {
			// Caches the key for the M1 read and claim tasks that follow. It is kept across taps
			// until another read reports a new one.
			m1Secret = secret;
		}
	}

	/**
	 * 检查本卡是否有补助冲零未写入的日志
	 * 
	 * @param cardUid
	 * @return
	 */
	private ResData checkZeroChargeLogs(String cardUid) {
		// Returns 101 when pending logs exist and shows a write prompt. Returns -7 after a toast
		// when the configuration is missing. Otherwise returns 100. The configuration checks apply
		// only when no SWP card id is set.
		ResData resData = null;
		List<SysLog> sysLogs = querySysLogs(cardUid);
		// Pending logs are checked before the configuration, so a card with unwritten records gets
		// the prompt even if the codes are missing.
		if (sysLogs.size() > 0) {
			resData = new ResData(101, "");
			showSingletonAlert(
					BaseFZinfoLKActivity.this,
					false,
					new LKRetryListener(getCardUid(), sysLogs),
					String.format(
							"您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！",
							sysLogs.size()));
		} else if (StringUtil.isEmpty(swpCardId) && StringUtil.isEmpty(customerCode)) {
			// Each missing code shows its own resource string, or built-in text when the resource
			// is not found. readCapCpu closes the screen on -7.
			resData = new ResData(-7, "");
			int resId = ResUtil.getResId(this, "string",
					"fzinfo_string_nfc_nocustomercode");
			if (resId > 0) {
				showToast(getString(resId));
			} else {
				showToast("客户信息没有配置，请联系官方客服（2111）");
			}
		} else if (StringUtil.isEmpty(swpCardId) && StringUtil.isEmpty(unitCode)) {
			resData = new ResData(-7, "");
			int resId = ResUtil.getResId(this, "string",
					"fzinfo_string_nfc_nounitcode");
			if (resId > 0) {
				showToast(getString(resId));
			} else {
				showToast("一卡通编码没有配置，请联系官方客服（2112）");
			}
		} else {
			// 100 lets readCapCpu go on to the unclaimed-item query.
			resData = new ResData(100, "");
		}
		return resData;
	}

	/**
	 * 查询写入日志记录
	 */
	private List<SysLog> querySysLogs(String cardUid) {
		// Returns a new list, which is empty when there are no rows. A SQLiteException is printed
		// rather than thrown, so the caller may get only the rows read before the failure.
		SQLiteException exception = null;
		Cursor cursor = null;
		SysLogDbHelper helper = null;
		List<SysLog> logs = new ArrayList<SysLog>();
		try {
			helper = new SysLogDbHelper(this);
			helper.open();
			// Rows are looked up by the key built in readCapCpu. Only the content column is copied
			// into each SysLog.
			cursor = helper.query(new String[] { "id",
					"content" }, cardUid);
			int size = cursor.getCount();
			// Moving to the first row before the count check keeps the do-while from reading an
			// empty cursor.
			cursor.moveToFirst();
			if (size > 0) {
				do {
					SysLog sysLog = new SysLog();
					sysLog.setContent(cursor.getString(cursor
							.getColumnIndexOrThrow("content")));
					logs.add(sysLog);
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			// The exception is printed in finally, after the cursor and helper are closed.
			exception = e;
		} finally {
			if (exception != null) {
				exception.printStackTrace();
			}
			if (cursor != null) {
				cursor.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
		return logs;
	}

	/**
	 * 执行领款操作
	 * 
	 * @param cardUid
	 * @param items
	 */
	protected void fzInfoLK(String cardUid, List<ResReplacementBean> items) {
		// Uses the default progress text and lets the user cancel.
		fzInfoLK(cardUid, items, "正在领款，不要移动卡片哦", true);
	}

	/**
	 * 执行领款操作
	 * 
	 * @param cardUid
	 * @param items
	 */
	protected void fzInfoLK(String cardUid, List<ResReplacementBean> items,
			String msg, boolean isCancel) {
		// 防止重复点击
		if (asyncTaskIsRuning(fzInfoLKTask)
				|| asyncTaskIsRuning(commissionPayTask)
				|| asyncTaskIsRuning(fzInfoLK4M1Task)
				|| asyncTaskIsRuning(fzInfoM1Task)
				|| asyncTaskIsRuning(commissionPay4M1Task)) {
			// A tap while a claim, a zero-charge or the M1 read runs does nothing, which prevents
			// a second claim from starting.
			return;
		}
		// 按卡类型选择领款流程
		if (getIsoDepCpu() != null) {
			// A CPU handle takes priority. The M1 flow is used only when no IsoDep is stored, and
			// with neither the card must be tapped again.
			startLKTask(cardUid, items, msg, isCancel);
		} else if (getMifareClassic() != null) {
			startLKM1(cardUid, items);
		} else {
			showSnackToast("读卡失败，请重新放卡（2110）");
			cleanAndHideUserInfo();
		}
	}

	/**
	 * CPU卡应用领款流程
	 * 
	 * @param cardUid
	 * @param items
	 */
	private void startLKTask(String cardUid,
			List<ResReplacementBean> items, String msg, boolean isCancel) {
		// A null or empty msg falls back to the default text for the dialog.
		String progressMsg = StringUtil.isEmpty(msg) ? "正在领款，不要移动卡片哦" : msg;
		updateCustomProgressDialog(progressMsg, isCancel);
		if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			// Only the CAP_T task receives the dialog title and cancel setting. It also receives
			// swpCardId and the selected items.
			fzInfoLKTask = new FZinfoLKAsyncTask(this,
					getIsoDepCpu(), cardUid, customerCode,
					unitCode, mobile, swpCardId, items, new LKCallBack(
							false));
			fzInfoLKTask.setProgressDialogTitle(msg);
			fzInfoLKTask.setProgressDialogCancelable(isCancel);
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			// DATALOOK claims use unclaimedDetail from the last query rather than the items passed
			// in.
			fzInfoLKTask = new FZinfoLKAsyncTask(this,
					getIsoDepCpu(), cardUid, unclaimedDetail,
					customerCode, unitCode, mobile, new LKCallBack(false));
		} else if (CodeUtil.encode(ecardCode).equals(
				CodeUtil.encode(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			fzInfoLKTask = new FZinfoLKAsyncTask(this, cardUid,
					getIsoDepCpu(), customerCode, unitCode,
					mobile, items, new LKCallBack(false));
		}
		fzInfoLKTask.setEcardCode(ecardCode);
		fzInfoLKTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fzInfoLKTask.execute();
		} else {
			fzInfoLKTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * M1卡领款流程
	 * 
	 * @param cardUid
	 * @param items
	 */
	private void startLKM1(String cardUid,
			List<ResReplacementBean> items) {
		// The M1 claim always allows cancelling and uses the fixed text; msg and isCancel apply
		// only to CPU claims.
		updateCustomProgressDialog("正在领款，不要移动卡片哦", true);
		fzInfoLK4M1Task = new FZinfoLK4M1AsyncTask(this,
				getMifareClassic(), cardUid, customerCode, unitCode,
				mobile, items, new LKCallBack(true));
		// Passes the key cached by the last M1 read.
		fzInfoLK4M1Task.setCurrentCardM1Secret(m1Secret);
		fzInfoLK4M1Task.setDebug_time_consuming(debugTimeConsuming);
		fzInfoLK4M1Task.setEcardCode(ecardCode);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fzInfoLK4M1Task.execute();
		} else {
			fzInfoLK4M1Task
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 领款流程回调
	 * 
	 */
	class LKCallBack implements IBaseCallBack {

		/**
		 * Chooses which task field doFinish and doCancel read the successful items and result bean
		 * from.
		 */
		private boolean m1Mode;

		public LKCallBack(boolean m1Mode) {
			this.m1Mode = m1Mode;
		}

		@Override
		public void updateProgress(String message, boolean cancelAble) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					cancelAble ? H_SHOW_PROGRESS_CANCELABLE
							: H_SHOW_PROGRESS, message));
		}

		@Override
		public void showCommNotice(String notice) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					H_SHOW_NOTICE_COMMING, notice));
		}

		@Override
		public void doFinish(ResData resData) {
			closeProgressDialog();
			// The success list and result bean are read from the task that finished, picked by
			// m1Mode.
			doLKCompleteResult(resData, m1Mode ? fzInfoLK4M1Task
					.getReplacementsSuccess() : fzInfoLKTask
					.getReplacementsSuccess(), m1Mode ? fzInfoLK4M1Task
					.getBelvaZaLKInfoBean() : fzInfoLKTask
					.getBelvaZaLKInfoBean());
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
			// A cancel still goes through the completion path with a null result. Items that
			// already succeeded reach the complete screen, and no failure text is shown.
			doLKCompleteResult(null, m1Mode ? fzInfoLK4M1Task
					.getReplacementsSuccess() : fzInfoLKTask
					.getReplacementsSuccess(), m1Mode ? fzInfoLK4M1Task
					.getBelvaZaLKInfoBean() : fzInfoLKTask
					.getBelvaZaLKInfoBean());
		}
	}

	/**
	 * 领款成功后的处理
	 * 
	 * @param resData
	 * @param items
	 */
	protected void doLKCompleteResult(ResData resData,
			List<ResReplacementBean> items, BelvaZaLKInfoBean bean) {
		// Attaches userId before the bean is serialized into the broadcast.
		bean.setUserId(userId);
		// 发送领款完成广播
		Intent intent = new Intent(ACTION_BROADCAST_LK_SUCCESS);
		intent.putExtra(KEY_RES_OUTID, outId);
		intent.putExtra(KEY_RES_DATA, bean.toString());
		// The broadcast is sent before the outcome is checked, so receivers hear of it even when
		// no item succeeded.
		sendBroadcast(intent);

		// At least one successful item leads to the summary screen and closes this one. A non-100
		// result still gets its message shown as a toast first.
		if (items.size() > 0) {
			if (resData != null && resData.RESULT != 100) {
				// 结果非成功时显示提示信息
				showToast(resData.getMSG());
			}
			// OPFARE values are summed and divided by 100 for the summary. For example, 1500 plus
			// 250 gives 1750, shown as 17.5.
			float oPFARE = 0;
			for (ResReplacementBean resReplacementBean : items) {
				oPFARE += resReplacementBean.OPFARE;
			}
			Intent acIntent = new Intent(this,
					FZinfoLKCompleteActivity.class);
			acIntent.putExtra("KEY_PARAM_SUCCESSNUM", items.size());
			acIntent.putExtra("KEY_PARAM_SUCCESSFARE", oPFARE / 100);
			startActivity(acIntent);
			finish();
		} else {
			if (resData != null && resData.RESULT != 100) {
				// 结果非成功时显示提示信息
				showSnackToast(resData.getMSG());
			}
			cleanAndHideUserInfo();
		}
	}

	/**
	 * 重新读取未领款信息
	 * 
	 */
	protected void fzInfoReQuery() {
		// CPU cards repeat the query only. M1 cards repeat the full sector read, because that task
		// does the query itself.
		if (getIsoDepCpu() != null) {
			queryFZInfo();
		} else if (getMifareClassic() != null) {
			openNfcSettings();
		} else {
			showSnackToast("读卡失败，请重新放卡（2110）");
			cleanAndHideUserInfo();
		}
	}

	/**
	 * 启动补助冲零事务
	 */
	private void startCommissionPayTask() {
		// Starts the CPU zero-charge without opening a dialog here; the task reports progress
		// through ZeroChargeCallBack.
		commissionPayTask = new CommissionPayAsyncTask(
				this, getIsoDepCpu(), customerCode, unitCode,
				mobile, swpCardId, new ZeroChargeCallBack(false));
		commissionPayTask.setDebug_time_consuming(debugTimeConsuming);
		commissionPayTask.setEcardCode(ecardCode);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			commissionPayTask.execute();
		} else {
			commissionPayTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 补助冲零回调
	 * 
	 */
	class ZeroChargeCallBack implements IBaseCallBack {

		/**
		 * Chooses the reload after a successful zero-charge: the M1 read or the CPU query.
		 */
		boolean reloadM1;

		public ZeroChargeCallBack(boolean reloadM1) {
			this.reloadM1 = reloadM1;
		}

		@Override
		public void updateProgress(String message, boolean cancelAble) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					cancelAble ? H_SHOW_PROGRESS_CANCELABLE
							: H_SHOW_PROGRESS, message));
		}

		@Override
		public void showCommNotice(String notice) {
			uiHandler.sendMessage(uiHandler.obtainMessage(
					H_SHOW_NOTICE_COMMING, notice));
		}

		@Override
		public void doFinish(ResData resData) {
			// On 100, receivers are told, the message is shown and the card is read again. The
			// progress dialog stays open for the reload, which closes it when done.
			if (resData.getRESULT() == 100) {
				// 发送补助冲零完成广播
				Intent intent = new Intent(
						ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS);
				intent.putExtra(KEY_RES_OUTID, outId);
				sendBroadcast(intent);

				showSnackToast(resData.getMSG());
				// 重新读取分中心信息
				if (reloadM1) {
					openNfcSettings();
				} else {
					queryFZInfo();
				}
			} else {
				// On failure the dialog is closed and no reload runs.
				closeProgressDialog();
				showSnackToast(resData.getMSG());
			}
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}

	}

	/**
	 * M1卡补助冲零
	 * 
	 * @param cardUid
	 * @param result
	 */
	private void startCommissionPay(String cardUid, ResData result) {
		// Uses mContext from the base class and a callback that reloads through the M1 reader.
		commissionPay4M1Task = new CommissionPay4M1AsyncTask(
				mContext, getMifareClassic(), cardUid, customerCode,
				unitCode, mobile, new ZeroChargeCallBack(true));
		// The body is optional. An empty body, or one that cannot be parsed, leaves the task
		// without a CommissionPayBodyBean.
		if (StringUtil.isNotEmpty(result.getBODY())) {
			CommissionPayBodyBean bean = null;
			try {
				bean = JSONObject.parseObject(result.getBODY(),
						CommissionPayBodyBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bean != null) {
				commissionPay4M1Task.setCommissionPayBody(bean);
			}
		}
		commissionPay4M1Task.setEcardCode(ecardCode);
		commissionPay4M1Task.setDebug_time_consuming(debugTimeConsuming);
		// The dialog is shown after setup and before the task starts.
		updateCustomProgressDialog("正在冲零，请稍候...");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			commissionPay4M1Task.execute();
		} else {
			commissionPay4M1Task
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 确认补助冲零
	 */
	class ConfirmClickListener implements DialogInterface.OnClickListener {

		boolean fromM1;
		ResData result;

		public ConfirmClickListener(boolean fromM1, ResData result) {
			this.fromM1 = fromM1;
			this.result = result;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button starts a zero-charge; any other button just closes the
			// dialog.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				if (fromM1) {
					startCommissionPay(getCardUid(), result);
				} else {
					startCommissionPayTask();
				}
			}
		}
	}

	/**
	 * 写入未处理完成的补助冲零日期
	 */
	class LKRetryListener implements DialogInterface.OnClickListener {

		String cardUid;
		List<SysLog> records;

		public LKRetryListener(String cardUid, List<SysLog> records) {
			this.cardUid = cardUid;
			this.records = records;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any other button dismisses the prompt, so the logs stay stored and the prompt
			// appears again on the next tap.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// 补录冲零日期
				resumeLKWithLogs(cardUid, records);
			}
		}
	}

	/**
	 * 写入上次未写入的日志
	 * 
	 * @param cardUid
	 * @param records
	 */
	private void resumeLKWithLogs(String cardUid, List<SysLog> records) {
		// Writes the stored log records back through the CPU claim task. It is held in
		// fzInfoLKTask so the running-task guards, dialog-close cancel and onDestroy all cover it.
		// The callback only shows the result and does not re-query.
		fzInfoLKTask = new FZinfoLKAsyncTask(this, getIsoDepCpu(), cardUid, customerCode, unitCode, mobile, swpCardId, new IBaseCallBack() {

			@Override
			public void updateProgress(String message, boolean cancelAble) {
				uiHandler.sendMessage(uiHandler.obtainMessage(cancelAble ? H_SHOW_PROGRESS_CANCELABLE : H_SHOW_PROGRESS, message));
			}

			@Override
			public void showCommNotice(String notice) {
				uiHandler.sendMessage(uiHandler.obtainMessage(H_SHOW_NOTICE_COMMING, notice));
			}

			@Override
			public void doFinish(ResData resData) {
				closeProgressDialog();
				showSnackToast(resData.getMSG());
			}

			@Override
			public void doCancel() {
				closeProgressDialog();
			}
		}, records);
		fzInfoLKTask.setEcardCode(ecardCode);
		fzInfoLKTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fzInfoLKTask.execute();
		} else {
			fzInfoLKTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 判断异步任务是否正在运行中
	 * 
	 * @param task
	 * @return
	 */
	protected boolean asyncTaskIsRuning(
			AsyncTask<Integer, Integer, ResData> task) {
		// A PENDING or FINISHED task counts as not running, so a task that has ended no longer
		// blocks new taps or the back key.
		return task != null
				&& task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/**
	 * 取消异步任务的执行
	 * 
	 */
	protected void asyncTaskCancel(AsyncTask<Integer, Integer, ResData> task) {
		// cancel(true) may interrupt the task's worker thread. Tasks that are not running are left
		// alone.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}

	/**
	 * Message codes for uiHandler; each matches one case in MainHandler.handleMessage.
	 */
	private static final int H_SHOW_PROGRESS = 1;

	private static final int H_SHOW_NOTICE_COMMING = 2;

	private static final int H_SHOW_PROGRESS_CANCELABLE = 3;

	private static final int H_ENABLE = 4;

	private static final int H_DISABLE = 5;

	private static final int H_CLEAN = 6;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper that
	 * handles the task callbacks.
	 */
	Handler uiHandler = new MainHandler(this);

	static class MainHandler extends Handler {

		/**
		 * A weak reference means queued messages do not keep a finished activity in memory.
		 */
		WeakReference<BaseFZinfoLKActivity> activityRef;

		MainHandler(BaseFZinfoLKActivity activity) {
			this.activityRef = new WeakReference<BaseFZinfoLKActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseFZinfoLKActivity activity = activityRef.get();
			switch (msg.what) {
			case H_SHOW_PROGRESS:
				// obj is the text the callback posted; only the progress and notice codes carry
				// one.
				activity.updateCustomProgressDialog(msg.obj.toString());
				break;
			case H_SHOW_PROGRESS_CANCELABLE:
				activity.updateCustomProgressDialog(msg.obj.toString(), true);
				break;
			case H_SHOW_NOTICE_COMMING:
				activity.showSnackToast(msg.obj.toString());
				break;
			case H_ENABLE:
				activity.setReQueryFZInfoEnable(true);
				break;
			case H_DISABLE:
				activity.setReQueryFZInfoEnable(false);
				break;
			case H_CLEAN:
				activity.cleanAndHideUserInfo();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 是否存在未领款信息
	 * 
	 * @param isExists
	 *            true表示有未领款，false表示无
	 */
	protected abstract void checkExistFZInfo(boolean isExists);

	/**
	 * 清理并隐藏用户信息
	 */
	protected abstract void cleanAndHideUserInfo();

	/**
	 * 设置单个用户未领款信息
	 * 
	 * @param cardUid
	 * @param resReplacementBeans
	 */
	protected abstract void adapterClearAndAppendData(String cardUid,
			List<ResReplacementBean> resReplacementBeans);

	/**
	 * 显示并初始化用户信息
	 * 
	 * @param userName
	 * @param outId
	 * @param balance
	 * @param oddFare
	 * @param subOddFareAcc
	 */
	protected abstract void showAndInitUserInfo(String userName, String outId,
			long balance, int oddFare, int subOddFareAcc);

	/**
	 * 设置是否允许再次重新查询窗口数据
	 * 
	 * @param enable
	 */
	protected abstract void setReQueryFZInfoEnable(boolean enable);

	/**
	 * 设置学校名称
	 * 
	 * @param schoolName
	 */
	protected abstract void setSchoolName(String schoolName);

	/**
	 * 设置NFC感应提示图片资源ID
	 * 
	 * @param resId
	 */
	protected abstract void setNfcInductionResId(int resId);

	/**
	 * Built on first use and reused after that; resolveIntent closes it when a card is tapped.
	 */
	Dialog faqDialog;

	protected Dialog onCreateFAQDialog() {
		return onCreateFAQDialog("fzinfo_drawable_nfc_faq_");
	}

	protected Dialog onCreateFAQDialog(String respreFix) {
		// The dialog is built only once, so later calls with a different prefix show the images
		// from the first build.
		if (faqDialog == null) {
			// The style is taken from the first resource that exists: "dialog", then the
			// fullscreen style, then the default theme.
			int resId = ResUtil.getResId(this, "style", "dialog");
			if (resId != 0) {
				faqDialog = new Dialog(this, resId);
			} else {
				resId = ResUtil.getResId(this, "style",
						"fzinfo_style_nfc_fullscreen_dialog");
				if (resId != 0) {
					faqDialog = new Dialog(this, resId);
				} else {
					faqDialog = new Dialog(this);
				}
			}
			// Only a tap on the image area or the back key closes it, not a touch outside.
			faqDialog.setCanceledOnTouchOutside(false);

			ScrollView v = new ScrollView(this);
			v.setFadingEdgeLength(0);
			v.setOverScrollMode(View.OVER_SCROLL_NEVER);
			v.setVerticalScrollBarEnabled(false);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			LinearLayout layout = new LinearLayout(this);
			layout.setPadding(0, getPadding10(), 0, getPadding10());
			layout.setBackgroundColor(Color.parseColor("#666666"));
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Any tap on the image column dismisses the dialog.
			layout.setClickable(true);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					faqDialog.dismiss();
				}
			});
			v.addView(layout, lp);
			int index = 0;
			// Looks for the drawables prefix1 to prefix4. Missing ones are skipped, and index
			// keeps the images that exist in order with no gaps.
			for (int i = 0; i < 4; i++) {
				resId = ResUtil.getResId(this, "drawable",
						respreFix + (i + 1));
				if (resId != 0) {
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageResource(resId);
					LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.addView(imageView, index, childLp);
					index++;
				}
			}

			// The no-title feature must be requested before setContentView, or the dialog throws.
			faqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			faqDialog.setContentView(v, params);
		}
		// Shown before the window is adjusted, so the size and alpha below apply to the window as
		// displayed on every call.
		faqDialog.show();

		Window window = faqDialog.getWindow();
		if (window != null) {
			// Makes the window fill the screen at 0.8 alpha with no decor padding.
			WindowManager.LayoutParams lp = window.getAttributes();
			// 设置宽度
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// 设置高度
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.alpha = 0.8f;
			window.setAttributes(lp);
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
		return faqDialog;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back press goes to doBack, which always returns true, so the base class never gets
		// it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return doBack();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * While any of the six tasks runs, leaving is refused and a notice shown; otherwise the screen
	 * closes.
	 */
	protected boolean doBack() {
		if (asyncTaskIsRuning(fzInfoTask)
				|| asyncTaskIsRuning(fzInfoLKTask)
				|| asyncTaskIsRuning(commissionPayTask)
				|| asyncTaskIsRuning(fzInfoLK4M1Task)
				|| asyncTaskIsRuning(fzInfoM1Task)
				|| asyncTaskIsRuning(commissionPay4M1Task)) {
			showSnackToast("任务正在执行，请不要退出...");
			return true;
		} else {
			finish();
			return true;
		}
	}

}
