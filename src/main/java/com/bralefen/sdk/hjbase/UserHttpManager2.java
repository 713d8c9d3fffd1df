/*
 * Builds the SDK's HTTP requests for feeds, replies, sharing, private lives and the wallet, and
 * hands each one to HttpClient.addRequest, returning the HttpTask it gives back. Feed lists put
 * their arguments in a map and turn it into a URL with HttpUtils.formatUrlByMethod, while reply,
 * share, feed and wallet calls attach parameters to a ModelRequest one at a time. Results reach
 * the caller only through the listener passed in. The manager keeps no state of its own, though
 * some methods read the shared SDKCore showSecretLive flag to decide the privacy parameter.
 */
package com.bralefen.sdk.hjbase;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.user.bean.ShareContentBean;

import java.util.HashMap;
import java.util.Map;

public class UserHttpManager2 {

	/**
	 * Created once when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static UserHttpManager2 instance = new UserHttpManager2();

	public static UserHttpManager2 getInstance() {
		return instance;
	}

	/**
	 * The time parameter is in whole seconds, e.g. 1700000000123 ms becomes 1700000000. The id is
	 * appended as it is; the author url is encoded, so its own query stays one value.
	 */
	public static String buildLiveUrl(String id, String url) {
		long time = System.currentTimeMillis() / 1000;
		// Only the author url is encoded; id, version name and channel are joined as they are, so
		// they must not contain '&', '=' or '#' or they would break the query.
		String def = "http://h.live.example/l/index?liveid=" + id + "&author=" + Uri.encode(url)
				+ "&version=" + AppEnv.getVersionName() + "&channel=" + AppEnv.getChannel()
				+ "&time=" + time;
		return def;
	}

	public HttpTask getFocusList(String to, ModelRequestListener<FocusData> listener) {
		Map<String, String> parameter = new HashMap<String, String>();
		// The caller's paging cursor is sent as offset; no page size is given here.
		parameter.put("offset", to);
		String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.feeds, parameter);

		LogUtils.d("UserHttpManager", "getFocusList---" + url);

		return HttpClient.addRequest(new ModelRequest<FocusData>(0, url, listener));

	}

	public HttpTask getTagFeeds(ModelRequestListener<BaseBean> listener) {
		// No parameters are added, but the empty map still goes through formatUrlByMethod so the
		// URL is built the same way as the others.
		Map<String, String> parameter = new HashMap<String, String>();
		String url = HttpUtils
				.formatUrlByMethod(HttpConstant.Login.getTagFeeds, parameter);

		LogUtils.d("UserHttpManager", "getFocusList---" + url);

		return HttpClient.addRequest(new ModelRequest<BaseBean>(0, url, listener));

	}

	/**
	 * "privacy" is sent as "Y" when showSecretLive is set, else as "N".
	 */
	public HttpTask getUserFeeds(String uid, int num, String offset,
								 ModelRequestListener<FocusData> listener) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("uid", uid);
		// Reposts are always excluded from a user's feed.
		parameter.put("repost", "N");
		if (SDKCore.getInstance().showSecretLive) {
			parameter.put("privacy", "Y");
		}
		// Concatenating with an empty string turns the count into text, e.g. 20 becomes "20".
		parameter.put("num", "" + num);
		parameter.put("offset", offset);
		if (!SDKCore.getInstance().showSecretLive) {
			parameter.put("privacy", "N");
		}

		String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getUserFeeds, parameter);

		LogUtils.d("LIVE_DEBUG", "getUserFeeds---" + url);

		return HttpClient.addRequest(new ModelRequest<FocusData>(0, url, listener));
	}

	public HttpTask getVideoList(String uid, int num, String offset,
								 ModelRequestListener<FocusData> listener) {
		Map<String, String> parameter = new HashMap<String, String>();
		// A null or empty uid leaves the key out entirely rather than sending an empty value; the
		// uid is sent under the key name.
		if (!TextUtils.isEmpty(uid)) {
			parameter.put("name", uid);
		}
		parameter.put("num", "" + num);
		parameter.put("offset", offset);

		String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getVideos, parameter);

		LogUtils.d("UserHttpManager", "getVideoList---" + url);

		return HttpClient.addRequest(new ModelRequest<FocusData>(0, url, listener));
	}

	public HttpTask getReplies(String relateid, String oid,
							   ModelRequestListener<ReplyInfo> listener) {
		// With an oid, paging continues from it with direct "0"; with a null or empty oid, offset
		// becomes "0" and direct "1", e.g. getReplies("p9", null, l) posts pid=p9, offset=0,
		// direct=1.
		String direct = "0";
		if (TextUtils.isEmpty(oid)) {
			oid = "0";
			direct = "1";
		}
		ModelRequest<ReplyInfo> request = new ModelRequest<ReplyInfo>(1,
				HttpConstant.REPLY.getReplies, listener);
		// Each reply call sends the feed's relateid under the key pid.
		request.addPostParameter("pid", relateid);
		request.addPostParameter("offset", oid);
		request.addPostParameter("direct", direct);
		return HttpClient.addRequest(request);
	}

	public HttpTask reportReply(String relateid, String rid, String reason,
								ModelRequestListener<ReplyBean> listener) {
		ModelRequest<ReplyBean> request = new ModelRequest<ReplyBean>(1,
				HttpConstant.REPLY.reportReply, listener);
		request.addPostParameter("pid", relateid);
		request.addPostParameter("rid", rid);
		request.addPostParameter("reason", reason);
		return HttpClient.addRequest(request);
	}

	public HttpTask deleteReply(String relateid, String rid,
								ModelRequestListener<ReplyBean> listener) {
		ModelRequest<ReplyBean> request = new ModelRequest<ReplyBean>(1,
				HttpConstant.REPLY.deleteReply, listener);
		request.addPostParameter("pid", relateid);
		request.addPostParameter("rid", rid);
		return HttpClient.addRequest(request);
	}

	public HttpTask sendReply(String relateid, String qid, String content, String type,
							  ModelRequestListener<ReplyBean> listener) {
		ModelRequest<ReplyBean> request = new ModelRequest<ReplyBean>(1,
				HttpConstant.REPLY.sendReply, listener);
		request.addPostParameter("pid", relateid);
		request.addPostParameter("qid", qid);
		request.addPostParameter("content", content);
		request.addPostParameter("type", type);
		return HttpClient.addRequest(request);
	}

	public HttpTask delFeed(String relateid, ModelRequestListener<BaseBean> listener) {
		// Uses the two-argument ModelRequest constructor and a get parameter, unlike the reply
		// calls, which pass 1 and add post parameters.
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(HttpConstant.FEED.delFeed, listener);
		request.addGetParameter("relateid", relateid);
		return HttpClient.addRequest(request);
	}

	public HttpTask getFeed(String relateid, boolean secretlive,
							ModelRequestListener<FocusInfo> listener) {
		ModelRequest<FocusInfo> request = new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed, listener);
		request.addGetParameter("relateid", relateid);
		// Privacy follows the caller's flag here, not SDKCore, and "N" is never sent; when false
		// the key is left out.
		if (secretlive) {
			request.addGetParameter("privacy", "Y");
		}
		return HttpClient.addRequest(request);
	}

	public HttpTask getShareInfo(String id, String author, String title,
								 int video, String shareWay, ModelRequestListener<ShareContentBean> listener) {
		// Stays null when id is empty, so callers must handle a null task.
		HttpTask task = null;
		// An empty id fails at once through the listener with code -1 and a null error, and
		// nothing is queued; without a listener the call does nothing.
		if (TextUtils.isEmpty(id)) {
			if (listener != null) {
				listener.onFailure(null, -1, "参数错误");
			}
		} else {
			String type = "";
			// Maps the numeric kind to a type name: 1 live, 2 replay, 3 image, 4 video. Any other
			// value leaves type empty, so it is not sent; case 2 falls into default, which only
			// breaks.
			switch (video) {
				case 3:
					type = "image";
					break;
				case 4:
					type = "video";
					break;
				case 1:
					type = "live";
					break;
				case 2:
					type = "replay";
				default:
					break;
			}
			ModelRequest<ShareContentBean> request = new ModelRequest<ShareContentBean>(1, HttpConstant.Other.getShareInfo, listener);
			request.addPostParameter("relateid", id);
			// Each optional field is added only when non-empty, so null and "" are treated alike.
			if (!TextUtils.isEmpty(author)) {
				request.addPostParameter("author", author);
			}
			if (!TextUtils.isEmpty(type)) {
				request.addPostParameter("type", type);
			}
			if (!TextUtils.isEmpty(shareWay)) {
				request.addPostParameter("towhere", shareWay);
			}
			if (!TextUtils.isEmpty(title)) {
				request.addPostParameter("title", title);
			}
			task = HttpClient.addRequest(request);
		}
		return task;
	}

	public HttpTask getSecretLiveList(int num, String to,
									  ModelRequestListener<FocusData> listener) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("num", "" + num);
		parameter.put("offset", to);
		String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getPrivateLives, parameter);
		LogUtils.d("UserHttpManager", "getSecretLiveList---" + url);

		return HttpClient.addRequest(new ModelRequest<FocusData>(0, url, listener));
	}

	public HttpTask checkPrivateLive(JsonRequestListener listener) {
		// A fixed absolute address with no parameters; the answer arrives as JSON through a
		// JsonRequest rather than as a parsed model.
		String url = "https://api.open.live.example/live/checkPrivateLive?";
		return HttpClient.addRequest(new JsonRequest(0, url, listener));
	}

	/**
	 * "Y" is sent for "privacy" whenever showSecretLive is set; otherwise none is sent.
	 */
	public HttpTask getLiveList(String cate, int num, String to,
								ModelRequestListener<FocusData> listener) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("name", cate);
		parameter.put("num", "" + num);
		if (SDKCore.getInstance().showSecretLive) {
			parameter.put("privacy", "Y");
		}
		parameter.put("offset", to);
		String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeeds, parameter);

		LogUtils.d("UserHttpManager", "getLiveList---" + url);

		return HttpClient.addRequest(new ModelRequest<FocusData>(0, url, listener));
	}

	public HttpTask getWallet(ModelRequestListener<WalletBean> listener) {
		// The caller's listener is wrapped so results pass through WalletRequestListener, which
		// forwards them and tolerates a null listener.
		ModelRequestListener<WalletBean> l = new WalletRequestListener(this, listener);
		ModelRequest<WalletBean> request = new ModelRequest<WalletBean>(HttpConstant.WALLET.getWallet, l);
		// The third-party token is sent as pay_ticket only when present; without one the request
		// carries no parameters.
		if (!TextUtils.isEmpty(UserUtils.getThirdPartyToken())) {
			request.addPostParameter("pay_ticket", UserUtils.getThirdPartyToken());
		}
		return HttpClient.addRequest(request);
	}

}
