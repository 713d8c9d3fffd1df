/*
 * Defines a serializable request contract. It holds command-name string constants and a
 * device-type constant, and accessors that identify the client app, the command and the SIM; of
 * these, only the IMSI can be set.
 */
package cn.drarara.hce.util.network.base.request;

import java.io.Serializable;

/**
 * Because this extends Serializable, every implementing class is serializable, and its
 * non-transient fields must be too for serialization to succeed.
 */
public interface IRequest extends Serializable {

	/********************************指令常量******************************************/

	//通用交易
	String SPTSM_HCE_GETCAPECKEY = "getCapecKey";
	String SPTSM_HCE_GETNEWCAPECKEY = "getDraraRaKey";
	String SPTSM_HCE_SUPPORT = "supportHCE";
	String SPTSM_HCE_VIRTUALCARDUSER = "virtualCardUser";
	
	//双通道数据交互
	String SPTSM_DATATRANSFER_BELVAZA = "TSM01008";
    String SPTSM_DATATRANSFER_BELVAZA_SUPWISDOM="TSM01010";			//多走一层转发

	//客户端日志上传
	String SPTSM_LOG_UPLOAD = "TSM01099";

    //更新虚拟卡信息
    String SPTSM_UPDATEVCARDINFO_BELVAZA="updateVCardInfo";
    //校验微信端session
    String SPTSM_VERIFYWXSESSION_BELVAZA="verifyWXSession";

	/*******************************银联相关**********************************************/
	String UNIONPAY_GETPAYCODE = "getPayCode";
	/**
	 * Interface fields are implicitly public static final, so these command names are compile-time
	 * constants shared by all implementers.
	 */
	String UNIONPAY_GETUSERPAYTYPE = "getUserPayType";
	String UNIONPAY_DEFAULTUSERPAYTYPE = "defaultUserPayType";
	String UNIONPAY_CLOSEUSERPAYTYPE = "closeUserPayType";
	String UNIONPAY_GETCUSTOMERPAYTYPE = "getCustomerPayType";
	String UNIONPAY_QRCODEPAY = "qrcodePay";


	//设备类型
	String DEVICETYPE_MOBILE = "1";// 手机

	Integer getPartner();

	/**获取客户端应用编号**/
	String getAppCode();

	/**获取客户端应用版本号**/
	Integer getAppVersion();

	/**获取交易指令**/
	String getCommand();

	/**获取IMSI**/
	String getImsi();

    /**设置imsi**/
    void setImsi(String imsi);

	String getIccid();

}
