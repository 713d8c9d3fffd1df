package cn.drarara.hce.util.network.base.response;

import java.io.Serializable;

/**
 * Result codes shared by all responses; anything other than 0 or 101 means the call failed.
 */
public interface IResponse extends Serializable {

	//消息返回码
	Integer RESULT_SUCCESS = 0;		// 调用成功
    /**
     * Counts as success, but also signals that a newer client is available.
     */
    Integer RESULT_SUCCESS_NEWVERSION = 101;    //调用成功且有客户端更新
	Integer RESULT_NOSESSION = 95;			// 无会话

	Integer RESULT_NOSUPORT = 96;			// 不支持返回码定义

	Integer RESULT_FORMAT_ERROR = 97;		// 返回数据格式错误

	Integer RESULT_COMM_ERROR = 2101;		// 后台通讯故障

	Integer RESULT_SYS_ERROR = 2102;		// 返回内部系统错误

	Integer RESULT_APP_NOTFOUND = 2301;		// 应用未找到

	/**
	 * Network connection failure.
	 */
	Integer RETCODE_NETERROR = 10003;		// 表示网络连接异常	
	
	/**获取返回码*/
	Integer getResultCode();

	/**获取返回信息*/
	String getResultMessage();
}
