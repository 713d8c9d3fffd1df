/*
 * Wraps the virtual campus card's server calls on top of CapecNetworkBase, which supplies the
 * context, session, customer code, ASN and the transport helpers (requestTsm, requestBelvaZa,
 * requestCommonData, requestUnionPay, postForm, json4Obj). Each public method builds a request
 * entity and sends it over one of those channels. Empty or unparseable replies become fixed error
 * codes with user-facing messages, and the method returns a typed response. Several calls also
 * write back into CapecKeyCache: card serial and outid, user info, HCE keys, and the Supwisdom
 * activation record. That activation record must exist before any other Supwisdom call, because
 * those calls sign with its stored private key. The server address returned by supwisdomQrScan is
 * the base URL for the card-pay calls.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.CapecKeyCache;
import cn.drarara.hce.util.CryptoUtil;
import cn.drarara.hce.util.DateUtils;
import cn.drarara.hce.util.DeviceInfo;
import cn.drarara.hce.util.DeviceUtils;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.req.HceGetDraraRaKeyReq;
import cn.drarara.hce.util.network.req.ReqExternalAuthBean;
import cn.drarara.hce.util.network.req.ReqGetFingerInfoBean;
import cn.drarara.hce.util.network.req.ReqVerifyWXSessionBean;
import cn.drarara.hce.util.network.req.VirtualCardUserReq;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomActivate;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPay;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPayCheck;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomQueryStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomSuspend;
import cn.drarara.hce.util.network.req.unionpay.UnionCloseUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionDefaultUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetCustomerPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetPayCodeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetQRCodeInfoReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionQrcodePayReq;
import cn.drarara.hce.util.network.req.unionpay.UnionQueryOrderReq;
import cn.drarara.hce.util.network.req.belvaza.S01006Req;
import cn.drarara.hce.util.network.req.belvaza.S06001Req;
import cn.drarara.hce.util.network.req.belvaza.S06002Req;
import cn.drarara.hce.util.network.req.belvaza.S06003Req;
import cn.drarara.hce.util.network.req.belvaza.UpdateVCardInfoReq;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.ResPayResultPush;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPay;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayCheck;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.network.res.unionpay.ResUnionCloseUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResS06003;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.network.res.belvaza.ResBelvaZa;
import cn.drarara.hce.util.se.ByteUtil;
import cn.drarara.hce.vo.UserInfoVo;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no fields of its own, but several methods overwrite the ASN and customer code held by
 * the base class (s06001, s06002, capUpdateVCardInfo). Any later call on the same instance
 * therefore reads the updated values, both in its requests and in its cache keys.
 */
public class VirtualCardApi extends CapecNetworkBase {

	/**
	 * Passes every argument to the base class unchanged and validates nothing. A blank session is
	 * caught only by the methods that check it: getCardSnr4Hce, loadCapecKey and
	 * capUpdateVCardInfo.
	 */
	public VirtualCardApi(Context context, String key, String customerCode,
			String subscriber, String sessionId, String appId, String channel) {
		super(context, key, customerCode, subscriber, sessionId, appId, channel);
	}

	/**
	 * 验证微信登录session是否有效
	 * 
	 * @return CommonDataResp
	 */
	public CommonDataResp verifyWXSession() {
		// Sends customer code, ASN, session and device fields through requestCommonData. There is
		// no network pre-check here, so the transport layer's own failure code is returned as is.
		CommonDataResp resp = requestCommonData(buildWxSessionRequest());
		return resp;
	}

	/**
	 * 更新虚拟卡用户相关信息
	 * 
	 * @param name
	 *            用户姓名
	 * @param number
	 *            用户证件号码
	 * @param status
	 *            数据更新状态
	 * @return CommonDataResp 请参考返回码列表
	 */
	public CommonDataResp virtualCardUser(String name, String number, String type, VirtualCardUserStatus status) {
		// The connectivity check runs before any request is built, so offline callers get 10001
		// without touching the server.
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// status must not be null, because only its getStatus() value is sent. The msisdn is added
		// after construction because the constructor does not take it.
		VirtualCardUserReq req = new VirtualCardUserReq(getSessionId(), getCustomerCode(), name, number, type, status.getStatus());
		req.setMsisdn(getMsisdn());
		String json=requestTsm(req.toString());

		// A blank reply from requestTsm is treated as a transport failure (10003). A reply that
		// does not parse is reported separately as 10005, so the two causes can be told apart.
		if (StringUtils.isBlank(json)) {
			return new CommonDataResp(10003, "抱歉，服务开小差了~");
		}

		CommonDataResp resData = json4Obj(json, CommonDataResp.class);
		if(resData==null){
			return new CommonDataResp(10005, "抱歉，服务开小差了~");
		}
		return resData;
	}
	/**
	 * 查询虚拟卡基本信息
	 */
    public ResS06001 s06001(String outid){
        // The S06001 envelope carries a sign string built by buildRequestSign over outid. If the
        // envelope's is_result flag is false, the payload is never parsed.
        ResBelvaZa resWX=requestBelvaZa(sendS06001(outid));
        if(!resWX.is_result()){
            // A failed envelope that still carries the success constant is remapped to
            // RESULT_SYS_ERROR, so a caller never sees success on a failed call. Any other code
            // passes through unchanged.
            return new ResS06001(ResS06001.RESULT_SUCCESS==resWX.get_code()?IResponse.RESULT_SYS_ERROR:resWX.get_code(), resWX.get_message());
        }
        // The envelope's data field holds a second JSON document. If it does not parse, the method
        // answers 10000 instead of returning a half-filled object.
        ResS06001 res=json4Obj(resWX.getData(), ResS06001.class);
        if(res==null){
    		return new ResS06001(10000, "抱歉，请求无应答，请稍后重试！");
    	}
		// The cached finger-info bean for the current customer code and ASN is the merge target.
		// Only non-blank response fields overwrite it, so a reply missing outid keeps the cached
		// outid.
		CapecKeyCache cache=new CapecKeyCache(getContext());
		ResGetFingerInfoBean result=cache.getFingerInfoBean(getCustomerCode(), getAsn());
		if(result==null){
			result=new ResGetFingerInfoBean();
		}
		if(StringUtils.isNotBlank(res.getOutid())){
			result.OUTID=res.getOutid();
		}
		if(StringUtils.isNotBlank(res.getScardsnr())){
			result.SCARDSNR=res.getScardsnr();
		}
		// The merged bean is saved only when the reply carries an ASN. setAsn runs first, so the
		// bean is stored under the new ASN key. Without an ASN, the merged outid and serial are
		// not persisted.
		if(StringUtils.isNotBlank(res.getAsn())){
			setAsn(res.getAsn());
			cache.saveFingerInfoBean(getCustomerCode(),getAsn(), result);
			UserInfoVo userInfoVo=cache.getUserInfo();
			if(userInfoVo!=null){
				if(StringUtils.isNotBlank(res.getOutid())){
					userInfoVo.setOutId(res.getOutid());
				}
				// Long.valueOf needs the ASN to be a decimal number. A non-numeric value throws
				// NumberFormatException out of this method after the finger-info bean has already
				// been saved.
				userInfoVo.setAsn(Long.valueOf(getAsn()));
				cache.saveUserInfo(userInfoVo.toString());
			}
		}
        return res;
    }
    /**
     * 查询虚拟卡相关服务状态<br>
     */
    public ResS06002 s06002(String num,int status,String scardsnr,String outid){
        // S06002 sends num and status. Codes 100 and RESULT_SUCCESS_NEWVERSION both count as
        // success for this service, alongside the success constant.
        ResBelvaZa resWX=requestBelvaZa(sendS06002(num,status));
        if(!resWX.is_result()){
            // When is_result is false, any of the three success-like codes is replaced by
            // RESULT_SYS_ERROR, so a failed envelope cannot look successful.
            return new ResS06002(ResS06002.RESULT_SUCCESS==resWX.get_code()||100==resWX.get_code()||ResS06002.RESULT_SUCCESS_NEWVERSION==resWX.get_code()?IResponse.RESULT_SYS_ERROR:resWX.get_code(), resWX.get_message());
        }
        
        // Only codes 100 and RESULT_SUCCESS_NEWVERSION continue past this point. Any other code
        // returns early, again with the plain success constant remapped to a system error.
        if(100!=resWX.get_code()&&ResS06002.RESULT_SUCCESS_NEWVERSION!=resWX.get_code()){
        	return new ResS06002(ResS06002.RESULT_SUCCESS==resWX.get_code()?ResS06002.RESULT_SYS_ERROR:resWX.get_code(), resWX.get_message());
        }
        
        ResS06002 res=null;
        // Status 0 stops the HCE service and skips parsing, so res stays null and the result is
        // built from the envelope's code alone.
        if(status==0){
			DrararaVirtualCardHelper.stopHCEService(getContext(), 5);
    	}else{
    		// Only the NEWVERSION code has its data body parsed. A code-100 reply carries no
    		// parsed body, so no cache update happens for it.
    		if(ResS06002.RESULT_SUCCESS_NEWVERSION==resWX.get_code()){
    			res=json4Obj(resWX.getData(), ResS06002.class);
    			// The cache is refreshed only when status is 1 and a serial came back. Unlike
    			// s06001, outid comes from the caller's argument and the serial always overwrites
    			// the cached one.
    			if(status==1&&res!=null&&StringUtils.isNotBlank(res.getScardsnr())){
    				CapecKeyCache cache=new CapecKeyCache(getContext());
    				ResGetFingerInfoBean result=cache.getFingerInfoBean(getCustomerCode(), getAsn());
    				if(result==null){
    					result=new ResGetFingerInfoBean();
    				}
    				if(StringUtils.isNotBlank(outid)){
    					result.OUTID=outid;
    				}
    				result.SCARDSNR=res.getScardsnr();
    				if(StringUtils.isNotBlank(res.getAsn())){
    					setAsn(res.getAsn());
    					cache.saveFingerInfoBean(getCustomerCode(),getAsn(), result);
    					UserInfoVo userInfoVo=cache.getUserInfo();
    					if(userInfoVo!=null){
    						userInfoVo.setAsn(Long.valueOf(getAsn()));
    						cache.saveUserInfo(userInfoVo.toString());
    					}
    				}
    			}
    		}
    		// For any non-zero status the HCE service is started with the caller's scardsnr, not
    		// the one just returned. A non-numeric ASN makes Long.valueOf throw. That exception is
    		// caught, so the service is not started but a result is still returned.
    		try {
				DrararaVirtualCardHelper.startHCEService(getContext(), getSessionId(), Long.valueOf(getAsn()), num, scardsnr, outid, num, getCustomerCode());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
        // Final code mapping: 100 becomes RESULT_SUCCESS and NEWVERSION is kept as is. For
        // example, status 0 with code 100 yields a new ResS06002 with RESULT_SUCCESS. Status 1
        // with NEWVERSION keeps the parsed object, still carrying the NEWVERSION code.
        if(res==null){
        	res=new ResS06002(100==resWX.get_code()?ResS06002.RESULT_SUCCESS:resWX.get_code(), resWX.get_message());
        }else{
        	res.setResultCode(100==resWX.get_code()?ResS06002.RESULT_SUCCESS:resWX.get_code());
        	res.setResultMessage(resWX.get_message());
        }
        return res;
    }
    /**
     * 挂失、解挂卡片
     */
    public ResS06003 s06003(String cardSnr,int lossFlag){
        // S06003 is built without a buildRequestSign value, unlike S06001 and S06002. Only the
        // envelope's code and message are used, and no payload is parsed.
        ResBelvaZa resWX=requestBelvaZa(sendS06003(cardSnr,lossFlag));
        if(!resWX.is_result()){
            return new ResS06003(ResS06003.RESULT_SUCCESS==resWX.get_code()?IResponse.RESULT_SYS_ERROR:resWX.get_code(), resWX.get_message());
        }
        // On a successful envelope, code 100 is translated to RESULT_SUCCESS. Any other code,
        // including error codes reported with is_result true, is returned unchanged.
        return new ResS06003(100==resWX.get_code()?ResS06003.RESULT_SUCCESS:resWX.get_code(), resWX.get_message());
    }
    
	/**
	 * 分配hce密钥接口
	 * 
	 * @return ResHceGetDraraRaKey
	 */
	public ResHceGetDraraRaKey getDraraRaKey4Hce(String imei) {
		// forceUpdate is false here, so a cached, unexpired key is returned without any network
		// call. The imei argument is forwarded unchanged as loadCapecKey's idno.
		return loadCapecKey(imei, false);
	}

	/**
	 * 根据用户证件号码获取开通虚拟门卡的用户信息
	 * 
	 * @param idno 用户证件号（改动为卡号）
	 * @return ResData
	 */
	public ResData getFingerInfo(String idno) {
		// Long.parseLong turns the ASN into a number, and ByteUtil then renders it as hex; a null
		// or non-numeric ASN throws here. The sign string is built over idno.
		ReqGetFingerInfoBean bean=new ReqGetFingerInfoBean(ByteUtil.long2HexString(Long.parseLong(getAsn())), idno,buildRequestSign(idno));
		if("https://vmcard.campus.example/tsm_iface/app_service.action".contains("uattsm")){
			bean.setSessionId(getSessionId());
		}
		String json=bean.toString();
		// Sent through requestData under the action name GetFingerInfo. On this channel, RESULT
		// 100 means success.
		ResData resData=requestData("GetFingerInfo", json);
		// Even when the server reports 100, a body without SCARDSNR is turned into a -7 failure.
		// Callers can therefore rely on the serial being present whenever 100 comes back.
		if(resData.getRESULT()==100){
			ResGetFingerInfoBean resultBean=json4Obj(resData.getBODY(), ResGetFingerInfoBean.class);
			if(resultBean==null||StringUtils.isBlank(resultBean.SCARDSNR)){
				resData=new ResData(-7, "抱歉，服务开小差了~");
				return resData;
			}
			// The parsed bean is cached under the current customer code and ASN. It is also
			// attached as transParam, so getCardSnr4Hce can use it without parsing the body again.
			new CapecKeyCache(getContext()).saveFingerInfoBean(getCustomerCode(), getAsn(),resultBean);
			resData.setTransParam(resultBean);
		}
		return resData;
	}

	/**
	 * 根据用户证件号码获取一卡通卡号的密文
	 * 
	 * @param idno 用户证件号
	 * @return ResGetCardSnrBean
	 */
	public ResGetCardSnrBean getCardSnr4Hce(String idno) {
		CapecKeyCache cache=new CapecKeyCache(getContext());
		// The cache is consulted before any network access, so repeated calls normally cost
		// nothing.
		ResGetFingerInfoBean resultBean=cache.getFingerInfoBean(getCustomerCode(), getAsn());
		// A cached bean is served directly when it has no cache time or is at most 365 days old.
		// For example, an entry cached 100 days ago is returned; one cached 400 days ago falls
		// through to a refresh.
		if(resultBean!=null&&(!StringUtils.isNotBlank(resultBean.getCacheTime())||DateUtils.daysSince(resultBean.getCacheTime())<=365L)){
			return new ResGetCardSnrBean(IResponse.RESULT_SUCCESS, resultBean.DPID, resultBean.SCARDSNR);
		}
		// A refresh requires a session. Without one, even a stale cached bean is not used and
		// 10003 is returned.
		if (StringUtils.isBlank(getSessionId())) {
			Log.e("getCardSnr4Hce", "session is missing");
			return new ResGetCardSnrBean(10003, "抱歉，服务开小差了~");
		}
		ResData resFingerInfo=getFingerInfo(idno);
		
		// If the refresh fails, a stale cached bean is still returned as success. The server's
		// message is surfaced (code 10004) only when nothing is cached at all.
		if(resFingerInfo.getRESULT()!=100){
			if(resultBean!=null){
				return new ResGetCardSnrBean(IResponse.RESULT_SUCCESS, resultBean.DPID, resultBean.SCARDSNR);
			}
			return new ResGetCardSnrBean(10004, resFingerInfo.getMSG());
		}
		
		// On success, getFingerInfo always attaches a ResGetFingerInfoBean, so the cast normally
		// replaces the stale bean. If the cast fails, the stale bean is kept.
		if(resFingerInfo.getTransParam()!=null){
			try {
				resultBean=(ResGetFingerInfoBean) resFingerInfo.getTransParam();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(resultBean!=null){
			return new ResGetCardSnrBean(IResponse.RESULT_SUCCESS, resultBean.DPID, resultBean.SCARDSNR);
		}else{
			return new ResGetCardSnrBean(10003, "抱歉，服务开小差了~");
		}
	}

	/**
	 * 查询支付结果推送
	 * 
	 * @return ResPayResultPush
	 */
	public ResPayResultPush getPayResultPush(String account, String sessionId) {
		Map<String, Object> paramsMap = new HashMap<>();
		// The subscriber field is the customer code concatenated with the account. For example,
		// "1001" and "abc" give "1001abc". String.valueOf turns a null customer code into the text
		// null.
		paramsMap.put("subscriber", String.valueOf(getCustomerCode()) + account);
		paramsMap.put("sessionId", sessionId);
		// The sessionId argument is sent rather than getSessionId(), and the form goes to a fixed
		// endpoint outside the TSM and BelvaZa channels.
		String json = postForm("https://vcmessage.campus.example/api/v1/result.action", paramsMap);

		if (StringUtils.isBlank(json)) {
			return new ResPayResultPush(10003, "抱歉，服务开小差了~");
		}

		// A blank reply gives 10003 and an unparseable one gives 10004. A parsed reply is returned
		// without checking its own result code.
		ResPayResultPush res = json4Obj(json, ResPayResultPush.class);
		if (res == null) {
			return new ResPayResultPush(10004, "抱歉，服务开小差了~");
		}
		return res;
	}

	/**
	 * 获取最新分配的密钥，保证获取的密钥在有效期内
	 * 
	 * @param idno 用户证件号
	 */
	private ResHceGetDraraRaKey loadCapecKey(String idno, boolean forceUpdate) {
		CapecKeyCache cache=new CapecKeyCache(getContext());
		ResHceGetDraraRaKey cachedKey=cache.getCapecKey(getCustomerCode(), getAsn());
		// An unexpired cached key short-circuits everything, including the network and session
		// checks. The key is read before those checks so that an offline device can still use a
		// valid key.
		if (!forceUpdate&& cachedKey != null && !cachedKey.isKeyExpired()) {
			return cachedKey;
		}
		// 网络判断
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResHceGetDraraRaKey(10001, "没有检测到可用网络，请检查网络是否开启！");
		}

		// 账户判断
		if (StringUtils.isBlank(getSessionId())) {
			Log.e("getCapKey4Hce", "session is missing");
			return new ResHceGetDraraRaKey(10003, "抱歉，服务开小差了~");
		}

		// idno is passed to buildDraraRaKeyRequest as its imei argument. The request is serialized
		// and sent through requestTsm.
		String json = requestTsm(buildDraraRaKeyRequest(idno).toString());
		
		if (StringUtils.isBlank(json)) {
			Log.e("getCapKey4Hce", "tsmResData is null");
			return new ResHceGetDraraRaKey(10003, "抱歉，服务开小差了~");
		}

		ResHceGetDraraRaKey result = json4Obj(json, ResHceGetDraraRaKey.class);
		// A reply that parses but carries a non-success code is returned as is, so the caller sees
		// the server's own code rather than a generic one.
		if (result != null&&result.getResultCode()!=IResponse.RESULT_SUCCESS) {
			return result;
		}

		// Json转为对象失败
		if (result == null || StringUtils.isBlank(result.getD()) || StringUtils.isBlank(result.getE())) {
			Log.e("getCapKey4Hce", "json4Obj is null");
			return new ResHceGetDraraRaKey(10005, "抱歉，服务开小差了~");
		}
		// If D matches the cached key, the entry is updated instead of replaced, and the cached
		// entry's cache time is carried over. This keeps the key's age from being reset by a
		// repeated allocation.
		if (cachedKey != null&&result.getD().equals(cachedKey.getD())) {
			// timeDiff is getTimeDiff of the server time minus 3000. For example, a difference of
			// 5000 is stored as 2000.
			result.setTimeDiff(DateUtils.getTimeDiff(result.getTime())-3000L);
			result.setCTime(cachedKey.getCacheTime());
			cache.updateCapecKey(getCustomerCode(), getAsn(),result,false);
			return result;
		}
		result.setTimeDiff(DateUtils.getTimeDiff(result.getTime())-3000L);
		// A new D is saved as a fresh cache entry, so its cache time starts now.
		cache.saveCapecKey(getCustomerCode(), getAsn(), result);
		return result;
	}

	/**
	 * 获取V卡密码支付相关状态</br>
	 * 
	 * @return ResS01006
	 */
	public ResS01006 s01006(String num,String pwd,int status) {
	    // The S01006 BelvaZa envelope is sent through requestCommonData. A transport-level failure
	    // code is passed straight through.
	    CommonDataResp resq=requestCommonData(sendS01006(num,pwd,status));
	    if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
        	return new ResS01006(resq.getResultCode(), resq.getResultMessage());
        }
        // The data field is a second JSON document. A blank or unparseable data field both give
        // 10000.
        String json=resq.getData();
        if(StringUtils.isBlank(json)){
        	return new ResS01006(10000, "抱歉，请求无应答，请稍后重试！");
        }
        ResS01006 res=json4Obj(json, ResS01006.class);
        if(res==null){
            return new ResS01006(10000, "抱歉，请求无应答，请稍后重试！");
        } else if(!res.is_result()){
        	 // If the inner is_result is false, the success constant is remapped to
        	 // RESULT_SYS_ERROR and other codes pass through.
        	 return new ResS01006(ResS01006.RESULT_SUCCESS==res.getResultCode()?IResponse.RESULT_SYS_ERROR:res.getResultCode(), res.get_message());
        }else {
        	// Inner codes 0 and 1 both count as success and are normalized to RESULT_SUCCESS. For
        	// example, a reply with code 1 reaches the caller as RESULT_SUCCESS. Code 2 comes back
        	// as a new ResS01006 carrying 2.
        	if(res.getResultCode().intValue()==0||res.getResultCode().intValue()==1){
				res.setResultCode(ResS01006.RESULT_SUCCESS);
        		res.setResultMessage(res.get_message());
        	}else{
        		 return new ResS01006(ResS01006.RESULT_SUCCESS==res.getResultCode()?IResponse.RESULT_SYS_ERROR:res.getResultCode(), res.get_message());
        	}
        }
        return res;
	}
	
	/**
	 * 扫银联二维码 获取二维码关联的信息
	 */
	public ResUnionGetQRCodeInfo getQRCodeInfo(String qrCode) {
		
		// Every UnionPay method follows the same shape. It checks the network, builds an entity
		// from customer code and session, and adds the msisdn and device fields. It then sends
		// through requestUnionPay, mapping a blank reply to 10003 and an unparseable one to 10004.
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionGetQRCodeInfo(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		// 生成请求实体类
		UnionGetQRCodeInfoReq req = new UnionGetQRCodeInfoReq(getCustomerCode(), getSessionId(), qrCode);
		req.setMsisdn(getMsisdn());
		// Each device field is set in its own try block. If a getter fails, or getDeviceInfo
		// returned null, only that field is left unset and the request is still sent.
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionGetQRCodeInfo(10003, "抱歉，服务开小差了~");
		}

		ResUnionGetQRCodeInfo res = json4Obj(json, ResUnionGetQRCodeInfo.class);

        // A parsed reply is returned without inspecting its result code, so the caller must check
        // it.
        if (res == null) {
    		return new ResUnionGetQRCodeInfo(10004, "抱歉，服务开小差了~");
        }
		return res;
	}


	/**
	 * Builds the key-allocation request from customer code, the imei argument and the session,
	 * then adds the msisdn and device fields. Each field is set inside its own try block, so a
	 * failing getter leaves that field unset instead of aborting the request.
	 */
	protected HceGetDraraRaKeyReq buildDraraRaKeyRequest(String imei) {
		HceGetDraraRaKeyReq req = new HceGetDraraRaKeyReq(getCustomerCode(), imei, getSessionId());
		req.setMsisdn(getMsisdn());

		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());

		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return req;
	}


	/**
	 * 获得指定付款码
	 * @param qrCode 二维码
	 * @return ResUnionGetPayCode
	 */
	public ResUnionGetPayCode getPayCode(String qrCode) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionGetPayCode(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		// This read sits outside any try block. A null deviceInfo therefore throws here, unlike
		// the guarded setters below, which only swallow their own failures.
		String imei = deviceInfo.getImei();
		// 生成请求实体类
		UnionGetPayCodeReq req = new UnionGetPayCodeReq(getCustomerCode(), getSessionId(), qrCode, imei);
		req.setMsisdn(getMsisdn());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionGetPayCode(10003, "抱歉，服务开小差了~");
		}

		ResUnionGetPayCode res = json4Obj(json, ResUnionGetPayCode.class);

        if (res == null) {
    		return new ResUnionGetPayCode(10004, "抱歉，服务开小差了~");
        }
		return res;
	}

	/**
	 * 用户扫码支付
	 * @param qrCode 二维码
	 * @param orderId 当前订单id
	 * @param amount  交易金额，单位为分
	 * @param remark  交易备注
	 * @return ResUnionQrcodePay
	 */
	public ResUnionQrcodePay qrcodePay(String qrCode, String orderId, String amount, String remark) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionQrcodePay(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		// As in getPayCode, this unguarded read throws if deviceInfo is null.
		String imei = deviceInfo.getImei();
		// 生成请求实体类
		UnionQrcodePayReq req = new UnionQrcodePayReq(getCustomerCode(), getSessionId(), qrCode, orderId, imei, amount, remark);
		req.setMsisdn(getMsisdn());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionQrcodePay(10003, "抱歉，服务开小差了~");
		}

		// The reply's own status is not interpreted here; callers poll queryOrder with the same
		// orderId to learn the outcome.
		ResUnionQrcodePay res = json4Obj(json, ResUnionQrcodePay.class);

        if (res == null) {
    		return new ResUnionQrcodePay(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 根据订单id查询订单是否支付成功
	 * @param orderId 订单id
	 * @return ResUnionQueryOrder
	 */
	public ResUnionQueryOrder queryOrder(String orderId) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionQueryOrder(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		// 生成请求实体类
		UnionQueryOrderReq req = new UnionQueryOrderReq(getCustomerCode(), getSessionId(), orderId);
		req.setMsisdn(getMsisdn());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionQueryOrder(10003, "抱歉，服务开小差了~");
		}

		ResUnionQueryOrder res = json4Obj(json, ResUnionQueryOrder.class);

        if (res == null) {
    		return new ResUnionQueryOrder(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 用户开启或关闭用户支付类型
	 * @param userPayType 支付类型
	 * @return ResUnionCloseUserPayType
	 */
	public ResUnionCloseUserPayType closeUserPayType(String userPayType) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionCloseUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 生成请求实体类
		UnionCloseUserPayTypeReq req = new UnionCloseUserPayTypeReq(getCustomerCode(), getSessionId(), userPayType);
		req.setMsisdn(getMsisdn());
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionCloseUserPayType(10003, "抱歉，服务开小差了~");
		}

		ResUnionCloseUserPayType res = json4Obj(json, ResUnionCloseUserPayType.class);

        if (res == null) {
    		return new ResUnionCloseUserPayType(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 设置默认支付类型
	 * @param userPayType 支付类型
	 * @return ResUnionDefaultUserPayType
	 */
	public ResUnionDefaultUserPayType defaultUserPayType(String userPayType) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionDefaultUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 生成请求实体类
		UnionDefaultUserPayTypeReq req = new UnionDefaultUserPayTypeReq(getCustomerCode(), getSessionId(), userPayType);
		req.setMsisdn(getMsisdn());
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionDefaultUserPayType(10003, "抱歉，服务开小差了~");
		}

		ResUnionDefaultUserPayType res = json4Obj(json, ResUnionDefaultUserPayType.class);

        if (res == null) {
    		return new ResUnionDefaultUserPayType(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 用户支付类型查询
	 * @return ResUnionGetUserPayType
	 */
	public ResUnionGetUserPayType getUserPayType() {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionGetUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 生成请求实体类
		UnionGetUserPayTypeReq req = new UnionGetUserPayTypeReq(getCustomerCode(), getSessionId());
		req.setMsisdn(getMsisdn());
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionGetUserPayType(10003, "抱歉，服务开小差了~");
		}

		ResUnionGetUserPayType res = json4Obj(json, ResUnionGetUserPayType.class);

        if (res == null) {
    		return new ResUnionGetUserPayType(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 用户会员卡查询
	 * @return ResUnionGetCustomerPayType
	 */
	public ResUnionGetCustomerPayType getCustomerPayType() {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUnionGetCustomerPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		// 生成请求实体类
		UnionGetCustomerPayTypeReq req = new UnionGetCustomerPayTypeReq(getCustomerCode(), getSessionId());
		req.setMsisdn(getMsisdn());
		// 获取设备信息
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());// 设置 USIM卡序列号
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());// 设置 IMIE
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String json = requestUnionPay(req.toString());

		if (StringUtils.isBlank(json)) {
			return new ResUnionGetCustomerPayType(10003, "抱歉，服务开小差了~");
		}

		ResUnionGetCustomerPayType res = json4Obj(json, ResUnionGetCustomerPayType.class);

        if (res == null) {
    		return new ResUnionGetCustomerPayType(10004, "抱歉，服务开小差了~");
        }
		return res;
	}
	
	/**
	 * 用户更新设备信息
	 * @return ResUpdateVCardInfo
	 */
	public ResUpdateVCardInfo capUpdateVCardInfo(String num) {
		
		if (!NetworkUtils2.isNetworkAvailable(getContext())) {
			return new ResUpdateVCardInfo(10001, "没有检测到可用网络，请检查网络是否开启！");
		}
		
		// Both the network and the session are checked before anything is built. A missing session
		// is logged and reported as 10003.
		if (StringUtils.isBlank(getSessionId())) {
			Log.e("capUpdateVCardInfo", "session is missing");
			return new ResUpdateVCardInfo(10003, "抱歉，服务开小差了~");
		}

		// The request is signed by buildRequestSign over num and sent through requestTsm.
		String json = requestTsm(buildUpdateVCardInfoRequest(num));
		
		if (StringUtils.isBlank(json)) {
			Log.e("capUpdateVCardInfo", "tsmResData is null");
			return new ResUpdateVCardInfo(10003, "抱歉，服务开小差了~");
		}

		ResUpdateVCardInfo result = json4Obj(json, ResUpdateVCardInfo.class);

		if (result == null) {
			Log.e("capUpdateVCardInfo", "json4Obj is null");
			return new ResUpdateVCardInfo(10005, "抱歉，服务开小差了~");
		}
		
		// On success, the server's customer code and ASN overwrite the base-class values before
		// saving. The bean was loaded under the old keys but is stored under the new ones.
		if(result.getResultCode()==ResUpdateVCardInfo.RESULT_SUCCESS){
			CapecKeyCache cache=new CapecKeyCache(getContext());
			ResGetFingerInfoBean resultBean=cache.getFingerInfoBean(getCustomerCode(), getAsn());
			if(resultBean==null){
				resultBean=new ResGetFingerInfoBean();
			}
			setCustomerCode(result.getCustomerCode());
			setAsn(String.valueOf(result.getAsn()));
			// Serial and outid are overwritten even if the reply leaves them blank, unlike s06001,
			// which keeps cached values for blank fields.
			resultBean.SCARDSNR=result.getScardsnr();
			resultBean.OUTID=result.getOutid();
			cache.saveFingerInfoBean(getCustomerCode(), getAsn(),resultBean);
			UserInfoVo userInfoVo=cache.getUserInfo();
			// A missing user-info record is created here, whereas s06001 and s06002 skip the
			// user-info update when none is cached.
			if(userInfoVo==null){
				userInfoVo=new UserInfoVo();
			}
			userInfoVo.setAsn(result.getAsn());
			userInfoVo.setCustomerCode(result.getCustomerCode());
			userInfoVo.setOutId(result.getOutid());
			userInfoVo.setUserName(result.getUserName());
			userInfoVo.setCustomerName(result.getCustomerName());
			cache.saveUserInfo(userInfoVo.toString());
			
			// ProviderContract runs on a new thread that receives this instance and the new
			// serial. The method returns without waiting for it.
			new Thread(new ProviderContract(this, result.getScardsnr())).start();
		}
		return result;
	}

	/**
	 * 密码校验
	 */
	public ResData keyAuthentication(String keyData, String cardNo, String random, String suffix, String paySate) {
		// A blank suffix is replaced by EC01, and a non-blank one is sent as given. For example,
		// null becomes EC01 and AB stays AB.
		return requestData("KeyAuthentication",new ReqExternalAuthBean(keyData,cardNo,random,StringUtils.isBlank(suffix)?"EC01":suffix,paySate).toString());
	}

	/**
	 * Builds the S06001 payload with the BelvaZa account, outid and a sign over outid, then wraps
	 * it in the BelvaZa envelope under action S06001.
	 */
	private String sendS06001(String outid) {
		S06001Req req = new S06001Req(getBelvaZaAccount(),outid,buildRequestSign(outid));
		String requestJson = req.toString();
		return buildBelvaZaRequest("S06001", requestJson);
	}
	/**
	 * The first parameter is named outid, but s06002 passes num into it. The sign string is
	 * computed over that value.
	 */
	private String sendS06002(String outid,int status) {
		S06002Req req = new S06002Req(getBelvaZaAccount(),outid,status,buildRequestSign(outid));
		String requestJson = req.toString();
		return buildBelvaZaRequest("S06002", requestJson);
	}
	/**
	 * Unlike the other S06 builders, this payload carries no sign string.
	 */
	private String sendS06003(String outid,int lossFlag){
	    S06003Req req = new S06003Req(getBelvaZaAccount(),outid,lossFlag);
        String requestJson = req.toString();
        return buildBelvaZaRequest("S06003", requestJson);
	}
	/**
	 * Returns the serialized JSON, not the entity, and is signed over idno, which
	 * capUpdateVCardInfo supplies as num.
	 */
	private String buildUpdateVCardInfoRequest(String idno) {
		UpdateVCardInfoReq req = new UpdateVCardInfoReq(getCustomerCode(), getSessionId(), buildRequestSign(idno));
		req.setMsisdn(getMsisdn());
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req.toString();
	}
	/**
	 * Unlike the UnionPay requests, this one carries the ASN alongside customer code and session.
	 */
	private String buildWxSessionRequest() {
		ReqVerifyWXSessionBean req = new ReqVerifyWXSessionBean(getCustomerCode(), getAsn(), getSessionId());
		req.setMsisdn(getMsisdn());
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getContext());
		try {
			req.setAppVersion(deviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(deviceInfo.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(deviceInfo.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req.toString();
	}

	/**
	 * Plain concatenation: "02", the customer code, pe, and the device id (empty when null). For
	 * example, customer "1001", pe "A1" and device "D9" give "021001A1D9". A null customer code or
	 * pe is formatted as the text null.
	 */
	private String buildRequestSign(String pe) {
		String deviceId = DeviceUtils.getDeviceId(getContext());
		String sign = String.format(Locale.CHINA, "02%s%s%s", getCustomerCode(), pe, deviceId == null ? "" : deviceId);
		return sign;
	}

	/**
	 * 查询V卡密码支付账户状态请求参数</br>
	 * 
	 * @param nums 用户编号
	 * @param isModify 是否需要请求密码 0:不需要 1:需要
	 */
	private String sendS01006(String nums,String pwd,int isModify) {
		// Sends pwd and the modify flag inside the BelvaZa envelope under action S01006. No sign
		// string is added.
		S01006Req req = new S01006Req(getBelvaZaAccount(),nums,pwd,isModify);
		String requestJson = req.toString();
		return buildBelvaZaRequest("S01006", requestJson);
	}
	/**
	 * 虚拟卡激活功能接口调用
	 * 
	 * @param outid  管理员id
	 * @param codeBase64 扫码贴卡时获取的2维码数据
	 * @param postImmediately 是否立即发送请求
	 */
	public ResSupwisdomActivate supwisdomActivate(String outid,String codeBase64,boolean postImmediately){
	    // Without postImmediately, a cached activation is returned first, and a missing QR code
	    // yields -11112. With postImmediately, both checks are skipped and activation always runs
	    // again.
	    CapecKeyCache cache=new CapecKeyCache(getContext());
	    ResSupwisdomActivate result=null;
	    if(!postImmediately){
            result=cache.getSupwisdomActivate(getCustomerCode(), outid);
            if(result!=null){
                return result;
            }
            if(StringUtils.isBlank(codeBase64)){
                return new ResSupwisdomActivate(-11112,"功能未激活，请激活后使用！");
            }
        }
	    SupwisdomActivate reqEntity;
        String clientpubkey;
        String clientprikey;
	    try {
            // The QR payload is converted by CapecHceCoreUtil into JSON supplying pwd and uuid. A
            // conversion or key-generation exception, or an unparseable result, all give 10004
            // before anything is sent.
            String json=CapecHceCoreUtil.doRequsetDataConvert(getContext(), codeBase64);
            reqEntity=json4Obj(json, SupwisdomActivate.class);
            if(reqEntity==null){
                return new ResSupwisdomActivate(10004,"数据异常，请稍后重试！");
            }
            // A fresh key pair is generated for every activation. Only the public key is sent; the
            // private key is kept only if activation succeeds.
            Map<String,Object> map=CryptoUtil.generateKeyPair();
            clientpubkey=CryptoUtil.getPublicKey(map);
            clientprikey=CryptoUtil.getPrivateKey(map);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResSupwisdomActivate(10004,"数据异常，请稍后重试！");
        }
	    try {
    	    String json=sendSupwisdomActivate(outid, reqEntity.getPwd(), reqEntity.getUuid(), getMsisdn(), clientpubkey);
    	    CommonDataResp resq=requestCommonData(json);
    	    if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
    	        result=new ResSupwisdomActivate(resq.getResultCode(), resq.getResultMessage());
    	    }else{
        	    json=resq.getData();
        	    if(StringUtils.isBlank(json)){
                    return new ResSupwisdomActivate(10000, "抱歉，请求无应答，请稍后重试！");
                }
        	    result=json4Obj(json, ResSupwisdomActivate.class);
        	    if(result==null){
        	        Log.e("swActivate", "json4Obj is null");
        	        return new ResSupwisdomActivate(10004, "抱歉，服务开小差了~");
        	    }
        	    // A non-success retcode gets a default message when the server sent none. Such a
        	    // result is returned but never cached.
        	    if(result.getRetcode()!=IResponse.RESULT_SUCCESS){
        	        if(StringUtils.isBlank(result.getRetmsg())){
        	            result.setRetmsg("抱歉，服务开小差了~");
        	        }
        	    }else{
        	        // On success, the private key is attached and timeDiff is set to
        	        // getTimeDiff(serverutc × 1000) minus 3000. The record is then cached under
        	        // customer code and outid; every other Supwisdom method reads it from there.
        	        result.setClientprikey(clientprikey);
        	        result.setTimeDiff(DateUtils.getTimeDiff(result.getServerutc()*1000L)-3000L);
        	        cache.saveSupwisdomActivate(getCustomerCode(), outid, result);
        	    }
    	    }
    	} catch (Exception e) {
            // Any exception during sending or parsing is logged with crash info and reported as
            // 10004, so this method does not throw.
            e.printStackTrace();
            Log.e("swActivate", getCrashInfo(e));
            result=new ResSupwisdomActivate(10004, "抱歉，服务开小差了~");
        }
	    return result;
	}
	/**
	 * 生成虚拟卡激活请求
	 * 
	 * @param outid  管理员id
	 * @param clientpubkey 客户端公钥
	 */
    private String sendSupwisdomActivate(String outid,String pwd,String uuid,String msisdn,String clientpubkey) {
        // The activation request carries no signature, since the client key pair is only being
        // created; action name sw_activate.
        SupwisdomActivate req=new SupwisdomActivate(getCustomerCode(), outid, pwd, uuid, msisdn, clientpubkey);
        return buildBelvaZaRequest("sw_activate", req.toString());
    }
    /**
     * 查询虚拟卡状态接口
     * 
     * @param outid 管理员id
     * @return ResSupwisdomQueryStatus 具体返回值可参考此类
     */
    public ResSupwisdomQueryStatus supwisdomQueryStatus(String outid){
        ResSupwisdomQueryStatus result=null;
        try {
            // This is the only Supwisdom method that rejects a blank outid before the cache
            // lookup.
            if(StringUtils.isBlank(outid)){
                Log.e("supwisdomQueryStatus", "outid is missing");
                return new ResSupwisdomQueryStatus(10003, "抱歉，服务开小差了~");
            }
            CapecKeyCache cache=new CapecKeyCache(getContext());
            ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
            if(activate==null){
                return new ResSupwisdomQueryStatus(-11112,"功能未激活，请激活后使用！");
            }
            // The request uses the cached record's outid and gid, not the argument.
            // RuntimeExceptions thrown while signing are caught by the outer catch and become
            // 10004.
            String json=sendSupwisdomQueryStatus(activate.getOutid(),activate.getGid(),activate.getClientprikey());
            CommonDataResp resq=requestCommonData(json);
            if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
                result=new ResSupwisdomQueryStatus(resq.getResultCode(), resq.getResultMessage());
            }else{
                json=resq.getData();
                if(StringUtils.isBlank(json)){
                    return new ResSupwisdomQueryStatus(10000, "抱歉，请求无应答，请稍后重试！");
                }
                result=json4Obj(json, ResSupwisdomQueryStatus.class);
                if(result==null){
                    Log.e("swQueryStatus", "json4Obj is null");
                    return new ResSupwisdomQueryStatus(10004, "抱歉，服务开小差了~");
                }
                // As in activation, a non-success retcode with no message gets a default message.
                if(result.getRetcode()!=IResponse.RESULT_SUCCESS){
                    if(StringUtils.isBlank(result.getRetmsg())){
                        result.setRetmsg("抱歉，服务开小差了~");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swQueryStatus", getCrashInfo(e));
            result=new ResSupwisdomQueryStatus(10004, "抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 查询虚拟卡状态接口，含RSA验签
     * 
     * @param outid 管理员id
     */
    private String sendSupwisdomQueryStatus(String outid,String gid,String key){
        // The signing recipe shared by the sw_ status calls is as follows. Take a timestamp,
        // serialize the entity, and parse it back into a Map so the signed content covers exactly
        // the sent fields. Build the sign content and sign its UTF-8 bytes with the client private
        // key. Store the signature, then serialize the entity again into the envelope.
        String t=DateUtils.getTimestamp();
        SupwisdomQueryStatus queryReq=new SupwisdomQueryStatus(getCustomerCode(), outid, gid, t);
        Map reqParamsMap=json4Obj(queryReq.toString(), Map.class);
        // If the JSON cannot be read back as a Map, a RuntimeException is thrown; callers of this
        // builder catch it.
        if(reqParamsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(reqParamsMap,false, false);
        try {
            queryReq.setSign(CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")),key));
            return buildBelvaZaRequest("sw_querystatus", queryReq.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }
    /**
     * 虚拟卡去挂失接口
     * 
     * @param outid 管理员id
     * @return ResSupwisdomSuspend 具体返回值可参考此类
     */
    public ResSupwisdomSuspend supwisdomSuspend(String outid){
        ResSupwisdomSuspend result=null;
        try {
            // Same flow as supwisdomQueryStatus, but without the blank-outid check and without
            // defaulting an empty retmsg.
            CapecKeyCache cache=new CapecKeyCache(getContext());
            ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
            if(activate==null){
                return new ResSupwisdomSuspend(-11112,"功能未激活，请激活后使用！");
            }
            String json=sendSupwisdomSuspend(activate.getOutid(),activate.getGid(),activate.getClientprikey());
            CommonDataResp resq=requestCommonData(json);
            if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
                result=new ResSupwisdomSuspend(resq.getResultCode(), resq.getResultMessage());
            }else{
                json=resq.getData();
                if(StringUtils.isBlank(json)){
                    return new ResSupwisdomSuspend(10000, "抱歉，请求无应答，请稍后重试！");
                }
                result=json4Obj(json, ResSupwisdomSuspend.class);
                if(result==null){
                    Log.e("swSuspend", "json4Obj is null");
                    return new ResSupwisdomSuspend(10004, "抱歉，服务开小差了~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swSuspend", getCrashInfo(e));
            result=new ResSupwisdomSuspend(10004, "抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 虚拟卡去挂失接口，含RSA验签
     * 
     * @param outid 管理员id
     */
    private String sendSupwisdomSuspend(String outid,String gid,String key){
        // Uses the same sign-then-serialize recipe as sendSupwisdomQueryStatus, under action
        // sw_suspend.
        String t=DateUtils.getTimestamp();
        SupwisdomSuspend queryReq=new SupwisdomSuspend(getCustomerCode(), outid, gid, t);
        Map reqParamsMap=json4Obj(queryReq.toString(), Map.class);
        if(reqParamsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(reqParamsMap,false, false);
        try {
            queryReq.setSign(CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")),key));
            return buildBelvaZaRequest("sw_suspend", queryReq.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }
    /**
     * 查询虚拟卡密码支付状态接口
     * 
     * @param outid 管理员id
     * @return ResSupwisdomCardPwdPayStatus 具体返回值可参考此类
     */
    public ResSupwisdomCardPwdPayStatus supwisdomCardPwdPayStatus(String outid){
        ResSupwisdomCardPwdPayStatus result=null;
        try {
            // The activation record must exist, and its gid and client private key drive the
            // signed request. Any exception is reported as 10004.
            CapecKeyCache cache=new CapecKeyCache(getContext());
            ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
            if(activate==null){
                return new ResSupwisdomCardPwdPayStatus(-11112,"功能未激活，请激活后使用！");
            }
            String json=sendSupwisdomCardPwdPayStatus(activate.getOutid(),activate.getGid(),activate.getClientprikey());
            CommonDataResp resq=requestCommonData(json);
            if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
                result=new ResSupwisdomCardPwdPayStatus(resq.getResultCode(), resq.getResultMessage());
            }else{
                json=resq.getData();
                if(StringUtils.isBlank(json)){
                    return new ResSupwisdomCardPwdPayStatus(10000, "抱歉，请求无应答，请稍后重试！");
                }
                result=json4Obj(json, ResSupwisdomCardPwdPayStatus.class);
                if(result==null){
                    Log.e("swCardPwdPayStatus", "json4Obj is null");
                    return new ResSupwisdomCardPwdPayStatus(10004, "抱歉，服务开小差了~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swCardPwdPayStatus", getCrashInfo(e));
            result=new ResSupwisdomCardPwdPayStatus(10004, "抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 查询虚拟卡密码支付状态接口，含RSA验签
     * 
     * @param outid 管理员id
     */
    private String sendSupwisdomCardPwdPayStatus(String outid,String gid,String key){
        // Same signing recipe, under action sw_cardpwdpaystatus.
        String t=DateUtils.getTimestamp();
        SupwisdomCardPwdPayStatus queryReq=new SupwisdomCardPwdPayStatus(getCustomerCode(), outid, gid, t);
        Map reqParamsMap=json4Obj(queryReq.toString(), Map.class);
        if(reqParamsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(reqParamsMap,false, false);
        try {
            queryReq.setSign(CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")),key));
            return buildBelvaZaRequest("sw_cardpwdpaystatus", queryReq.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }
    /**
     * 设置虚拟卡是否开启密码支付接口
     * 
     * @param outid 管理员id
     * @param pwd 设置密码时必填
     * @param flag 1:开启密码支付    0:取消密码支付
     * @return ResSupwisdomCardPwdPaySwitch 具体返回值可参考此类
     */
    public ResSupwisdomCardPwdPaySwitch supwisdomCardPwdPaySwitch(String outid,String pwd,int flag){
        ResSupwisdomCardPwdPaySwitch result=null;
        try {
            // pwd and flag are forwarded unchanged to the signed request. The record's outid, not
            // the argument, goes into the payload.
            CapecKeyCache cache=new CapecKeyCache(getContext());
            ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
            if(activate==null){
                return new ResSupwisdomCardPwdPaySwitch(-11112,"功能未激活，请激活后使用！");
            }
            String json=sendSupwisdomCardPwdPaySwitch(activate.getOutid(),activate.getGid(),pwd,flag,activate.getClientprikey());
            CommonDataResp resq=requestCommonData(json);
            if(resq.getResultCode()!=IResponse.RESULT_SUCCESS){
                result=new ResSupwisdomCardPwdPaySwitch(resq.getResultCode(), resq.getResultMessage());
            }else{
                json=resq.getData();
                if(StringUtils.isBlank(json)){
                    return new ResSupwisdomCardPwdPaySwitch(10000, "抱歉，请求无应答，请稍后重试！");
                }
                result=json4Obj(json, ResSupwisdomCardPwdPaySwitch.class);
                if(result==null){
                    Log.e("swCardPwdPaySwitch", "json4Obj is null");
                    return new ResSupwisdomCardPwdPaySwitch(10004, "抱歉，服务开小差了~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swCardPwdPaySwitch", getCrashInfo(e));
            result=new ResSupwisdomCardPwdPaySwitch(10004, "抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 设置虚拟卡是否开启密码支付接口，含RSA验签
     * 
     * @param outid 管理员id
     */
    private String sendSupwisdomCardPwdPaySwitch(String outid,String gid,String pwd,int flag,String key){
        String t=DateUtils.getTimestamp();
        // pwd and flag are part of the entity, so they fall inside the signed content. No
        // encryption of pwd happens in this method.
        SupwisdomCardPwdPaySwitch queryReq=new SupwisdomCardPwdPaySwitch(getCustomerCode(), outid, gid, pwd, flag, t);
        Map reqParamsMap=json4Obj(queryReq.toString(), Map.class);
        if(reqParamsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(reqParamsMap,false, false);
        try {
            queryReq.setSign(CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")),key));
            return buildBelvaZaRequest("sw_cardpwdpayswitch", queryReq.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }
    /**
     * 扫二维码接口
     * 
     * @param qrCode 二维码
     * @param outid 管理员id
     * @return ResSupwisdomQrScan 具体返回值可参考此类
     */
    public ResSupwisdomQrScan supwisdomQrScan(String qrCode,String outid){
        ResSupwisdomQrScan result=null;
        // The QR format is checked before the activation lookup, so an unrecognized code returns
        // -11113 even on a device that is not activated.
        if(!HceCoreUtil.checkQrCodeSupportSupwisdom(qrCode)){
            return new ResSupwisdomQrScan(-11113,"二维码无法识别！");
        }
        CapecKeyCache cache=new CapecKeyCache(getContext());
        ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
        if(activate==null){
            return new ResSupwisdomQrScan(-11112,"功能未激活，请激活后使用！");
        }
        String preStr=".s:w010_";
        // The part after the prefix is used directly as the request URL. For example, ".s:w010_X"
        // gives "X". A code shorter than the prefix would make substring throw.
        String requestUrl=qrCode.substring(preStr.length());
        String t=DateUtils.getTimestamp();
        // The parameters are built by hand rather than from an entity: fixed s and sign_method
        // values, the cached gid, the caller's outid and a timestamp.
        Map paramsMap=new HashMap();
        paramsMap.put("s", "wmxy");
        paramsMap.put("gid", activate.getGid());
        paramsMap.put("outid", outid);
        paramsMap.put("sign_method", "RSA");
        paramsMap.put("t", t);
        String data=CryptoUtil.buildSignContent(paramsMap, false, false);
        String sign;
        // Unlike the status methods, a signing failure here escapes to the caller as a
        // RuntimeException.
        try {
            sign=CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")), activate.getClientprikey());
            Log.d("mtcle", "需要签名数据："+data+"\n签名后base64："+sign);
            paramsMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        Log.d("mtcle", "请求URL："+requestUrl+"\n请求参数："+paramsMap);
        // The form is posted directly to the scanned URL, bypassing the BelvaZa envelope.
        String json=postForm(requestUrl, paramsMap);
        Log.d("mtcle", "响应："+json);
        if(StringUtils.isBlank(json)){
            return new ResSupwisdomQrScan(-7,"抱歉，请求无应答，请稍后重试！");
        }
        result=json4Obj(json, ResSupwisdomQrScan.class);
        if(result==null){
            return new ResSupwisdomQrScan(-9,"数据异常，请稍后重试！");
        }
        // The server is cut to end at "/services" without the trailing slash. For example,
        // "a/services/q" gives index 1, end 1+10-1 = 10, so the server is "a/services". If
        // "/services/" is absent, index -1 keeps the first 8 characters.
        int i=requestUrl.indexOf("/services/");
        result.setServer(requestUrl.substring(0, i+"/services/".length()-1));
        return result;
    }
    /**
     * 贴卡开启密码支付确认接口
     * 
     * @param server 扫码拿到的服务器地址
     * @param outid 管理员id
     * @param extData 扫码拿到的插件数据
     * @param pwd 设置的密码
     * @return ResSupwisdomCardPayPwdConfirm 具体返回值可参考此类
     */
    public ResSupwisdomCardPayPwdConfirm supwisdomCardPayPwdConfirm(
            String server, String outid, String extData, String pwd) {
        ResSupwisdomCardPayPwdConfirm result=null;
        CapecKeyCache cache=new CapecKeyCache(getContext());
        ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
        if(activate==null){
            return new ResSupwisdomCardPayPwdConfirm(-11112,"功能未激活，请激活后使用！");
        }
        // The entity is created with the plain pwd, which is then replaced below. The cached gid
        // ties the request to this device's activation.
        SupwisdomCardPayPwdConfirm reqEntity=new SupwisdomCardPayPwdConfirm(getCustomerCode(), outid, activate.getGid(), extData, pwd);
        try {
            // pwd is encrypted with the server public key stored at activation and base64-encoded.
            // Any failure is rethrown as a RuntimeException to the caller.
            reqEntity.setPwd(CryptoUtil.base64Encode(CryptoUtil.encryptByPublicKey(pwd.getBytes("utf-8"), activate.getServerpubkey())));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // The Map is built after encryption, so the encrypted pwd is what gets signed and sent.
        Map paramsMap=json4Obj(reqEntity.toString(), Map.class);
        if(paramsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(paramsMap,false, false);
        String sign;
        try {
            sign=CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")), activate.getClientprikey());
            paramsMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // The server value from supwisdomQrScan has no trailing slash, so appending the path
        // yields a URL such as "a/services/hce/cardpaypwdconfirm".
        String json=postForm(String.format(Locale.CHINA, "%s%s", server,"/hce/cardpaypwdconfirm"), paramsMap);
        Log.d("mtcle", "密码确认接口入参："+paramsMap+"\n响应："+json);
        if(StringUtils.isBlank(json)){
            Log.e("swCardPayPwdConfirm", "resData is null");
            return new ResSupwisdomCardPayPwdConfirm(10003,"抱歉，服务开小差了~");
        }
        result=json4Obj(json, ResSupwisdomCardPayPwdConfirm.class);
        // A parse failure becomes 10004. A parsed reply is returned without inspecting its code.
        if(result==null){
            result=new ResSupwisdomCardPayPwdConfirm(10004,"抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 贴卡支付检查接口
     * 
     * @param server 扫码拿到的服务器地址
     * @param outid 管理员id
     * @param extData 扫码得到的插件数据
     * @return ResSupwisdomCardPayCheck 具体返回值可参考此类
     */
    public ResSupwisdomCardPayCheck supwisdomCardPayCheck(
            String server, String outid, String extData) {
        ResSupwisdomCardPayCheck result=null;
        CapecKeyCache cache=new CapecKeyCache(getContext());
        ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
        if(activate==null){
            return new ResSupwisdomCardPayCheck(-11112,"功能未激活，请激活后使用！");
        }
        // Signed the same way as the password confirmation, but no password is involved.
        SupwisdomCardPayCheck reqEntity=new SupwisdomCardPayCheck(getCustomerCode(), outid, activate.getGid(), extData);
        Map paramsMap=json4Obj(reqEntity.toString(), Map.class);
        if(paramsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(paramsMap,false, false);
        String sign;
        try {
            sign=CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")), activate.getClientprikey());
            paramsMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // Blank reply gives 10003 and unparseable reply gives 10004. Signing failures above are
        // thrown, not mapped to codes.
        String json=postForm(String.format(Locale.CHINA, "%s%s", server,"/hce/cardpaycheck"), paramsMap);
        if(StringUtils.isBlank(json)){
            Log.e("swCardPayCheck", "resData is null");
            return new ResSupwisdomCardPayCheck(10003,"抱歉，服务开小差了~");
        }
        result=json4Obj(json, ResSupwisdomCardPayCheck.class);
        if(result==null){
            result=new ResSupwisdomCardPayCheck(10004,"抱歉，服务开小差了~");
        }
        return result;
    }
    /**
     * 贴卡支付接口
     * 
     * @param server 扫码拿到的服务器地址
     * @param outid 管理员id
     * @param extData 扫码得到的插件数据
     * @param amount 需要扣费的金额，以分为单位
     * @return ResSupwisdomCardPay 具体返回值可参考此类
     */
    public ResSupwisdomCardPay supwisdomCardPay(
            String server, String outid, String extData, int amount) {
        ResSupwisdomCardPay result=null;
        CapecKeyCache cache=new CapecKeyCache(getContext());
        ResSupwisdomActivate activate=cache.getSupwisdomActivate(getCustomerCode(), outid);
        if(activate==null){
            return new ResSupwisdomCardPay(-11112,"功能未激活，请激活后使用！");
        }
        // The fourth constructor argument is passed as null. amount is forwarded as given, with no
        // client-side range check.
        SupwisdomCardPay reqEntity=new SupwisdomCardPay(getCustomerCode(), outid, activate.getGid(), null, extData, amount);
        Map paramsMap=json4Obj(reqEntity.toString(), Map.class);
        if(paramsMap==null){
            throw new RuntimeException("数据转换异常！");
        }
        String data=CryptoUtil.buildSignContent(paramsMap,false, false);
        Log.d("mtcle", "需要签名内容："+data);
        String sign;
        try {
            sign=CryptoUtil.sign(data.getBytes(Charset.forName("utf-8")), activate.getClientprikey());
            paramsMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        Log.d("mtcle", "请求url："+server+"\n卡片支付请求参数："+paramsMap);
        // Posted to the scanned server's cardpay path with the signed parameters. The server's
        // reply decides the payment result.
        String resData=postForm(String.format(Locale.CHINA, "%s%s", server,"/hce/cardpay"), paramsMap);
        if(StringUtils.isBlank(resData)){
            Log.e("swCardPay", "resData is null");
            return new ResSupwisdomCardPay(10003,"抱歉，服务开小差了~");
        }
        result=json4Obj(resData, ResSupwisdomCardPay.class);
        if(result==null){
            result=new ResSupwisdomCardPay(10004,"抱歉，服务开小差了~");
        }
        return result;
    }
}
