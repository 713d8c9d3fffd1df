package com.belvaza.rest.entities;

import com.beldatix.app.support.ApplicationPreference;

/**
 * Http 接口URL汇总
 */
public class ApiUrls {
    /**
     * 按学校ID集合获取学校信息
     */
    public static final String  GET_RISE_SCHOOL_LIST_URL = "cam_iface40/getRiseSchoolList.action";

    /**
     * 添加评论或评论回复
     */
    public static final String  ADD_REPLY_URL = "cam_iface40/addReply.action";
    /**
     * 根据手机号码登录或者注册用户并返回用户信息
     */
    public static final String  REGISTER_BY_TEL_AND_LOGIN_URL = "cam_iface40/registerUsersByTelAndLogin.action";
    /**
     * 调用该文件上传接口上传图片
     */
    public static final String  FILE_UPLOAD_URL = "cam_iface40/fileUpload.action";
    /**
     * 开启分享功能
     */
    public static final String  OPEN_SHARE_URL = "cam_iface40/openShare.action";
    /**
     * 创建圈子
     */
    public static final String  CREATE_CIRCLE_URL = "cam_iface40/createCircle.action";
    /**
     * 上传我的头像图片 (用于人生分享应用)
     */
    public static final String  UP_HEAD_IMG_URL = "cam_iface40/upHeadImg.action";
    /**
     * 上传封面图片 (用于人生分享应用)
     */
    public static final String  UP_COVER_IMG_URL = "cam_iface40/upCoverImg.action";
    /**
     * 通过手机号，短信验证码，和用户注册输入，注册新用户并返回用户信息
     */
    public static final String  REGISTER_BY_TEL_AND_LOGIN_NEW_URL = "cam_iface40/registerUsersByTelAndLoginNew.action";
    /**
     * 第三方登录时获取图形验证码
     */
    public static final String  GAIN_MATRIX_CAPTCHA_URL = "cam_iface40/gainMatrixCaptcha.action";
    /**
     * 第三方注册（新）
     */
    public static final String  REGISTER_BY_THIRD_NEW_URL = "cam_iface40/registerUsersByThirdNew.action";
    /**
     * 第三方登录，1.输入手机号和短信验证码2.输入注册方式
     */
    public static final String  THIRD_INPUT_MOBILE_AND_SMS_URL = "cam_iface40/thirdInputMobileAndSms.action";
    /**
     * 第三方选择学校
     */
    public static final String  THIRD_CHOOSE_SCHOOL_URL = "cam_iface40/thirdChooseSchool.action";
    /**
     * 第三方接口注册当中的跳过绑定手机
     */
    public static final String  THIRD_CANCEL_MOBILE_URL = "cam_iface40/thirdCancelMobile.action";
    /**
     * 广告接口获取闪屏
     */
    public static final String  QUERY_AD_URL = "ad/queryAd.action";
    /**
     * 验证Token的有效性
     */
    public static final String  VALIDATE_TOKEN_URL = "camp_iface/validateToken.action";
    /**
     * 服务引擎接口，获取服务列表/手机端
     */
    public static final String  SERVICE_MOBILE_URL = "camp_iface/serviceMobile.action";
    /**
     * 服务引擎接口，获取服务列表／页卡端
     */
    public static final String  SERVICE_FORM_URL = "camp_iface/serviceForm.action";
    /**
     * 学校CAS登录接口
     */
    public static final String  LOGIN_BY_SCHOOL_CAS_URL = "zzu/loginByCas.action";
    /**
     * 学校服务接口
     */
    public static final String  SCHOOL_SERVICE_URL = "zzu/service.action";
    /**
     * 广告轮播图接口
     */
    public static final String  BANNER_URL = ApplicationPreference.EVALUATION_BASE_URL + "portalServlet/banner";
    
    /**
     * 获取新消息更新
     */
    public static final String  NEW_MESSAGE_URL = ApplicationPreference.EVALUATION_BASE_URL + "portalServlet/newMessage";
    
    /**
     * 通知公告
     */
    public static final String  MSG_LIST_H5_R_URL = "http://news.university.example/msgs/vmsgisapi.dll/msglisth5?lan=r&new9=y";
    
    /**
     * 新闻
     */
    public static final String  MSG_LIST_H5_Q_URL = "http://news.university.example/msgs/vmsgisapi.dll/msglisth5?lan=q&new9=y";
    
    /**
     * 服务接口
     */
    public static final String SERVICE_REQUEST_URL = "service_iface40/servicenew.action";
    /**
     * 发送手机绑定短信验证码
     */
    public static final String SEND_BIND_MOBILE_URL = "cam_iface40/sendBindMobile.action";
    /**
     * 向绑定手机号码发送短信语音验证码
     */
    public static final String SEND_BIND_MOBILE_VOICE_URL = "cam_iface40/sendBindMobileToVoice.action";
    /**
     * CAS一卡通用户名与密码登录，根据CAS平台的特殊处理，参数parameter和flag为必传，如果没有则传空字符串，如果有则传对应值
     */
    public static final String LOGIN_BY_CAS_URL = "cam_iface40/loginByCAS.action";

    /**
     * 获取密匙
     */
    public static final String EXCHANGE_SECRET_KEY_URL = "cam_iface40/exchangeSecretkey.action";
    /**
     * 版本检测
     */
    public static final String  CHECK_VERSION_URL = "cam_iface40/checkVersion.action";

    /**
     * 独立域名统一认证登录
     */
    public static final String  LOGIN_BY_UNIFIED_AUTH_URL = "cam_iface40/loginByDongBeiLinDa.action";
    /**
     * 一卡通用户名和密码、学工号登录接口，登录时parameter参数就是用户名和密码，多个内容传值有分隔符","分隔例如:张三$112233$王五$1234456
     */
    public static final String LOGIN_BY_ECARD_PARAMS_URL = "cam_iface40/loginByJinZhiParamer.action";
    /**
     * 用户登录
     */
    public static final String LOGIN_URL = "cam_iface40/login.action";
    
    /**
     * 发送登录验证码
     */
    public static final String SEND_CAPTCHA_FROM_LOGIN_URL = "cam_iface40/sendCaptchaFromLogin.action";
    /**
     * 向登录用户发送短信语音验证码
     */
    public static final String SEND_CAPTCHA_FROM_LOGIN_VOICE_URL = "cam_iface40/sendCaptchaFromLoginToVoice.action";
    
    /**
     * 新手机短信验证码
     */
    public static final String SEND_CHANGE_MOBILE_NEW_URL = "cam_iface40/sendChangeMobileNew.action";
    /**
     * 新手机短信语音验证码
     */
    public static final String SEND_CHANGE_MOBILE_NEW_VOICE_URL = "cam_iface40/sendChangeMobileNewToVoice.action";
    /**
     * 根据传入参数进行登录操作,参数parameter和flag为必传，如果没有则传空字符串，如果有则传对应值
     */
    public static final String LOGIN_BY_PARAMER_URL = "cam_iface40/loginByParamer.action";
    /**
     * 旧手机短信验证码
     */
    public static final String SEND_CHANGE_MOBILE_OLD_URL = "cam_iface40/sendChangeMobileOld.action";
    /**
     * 旧手机短信语音验证码
     */
    public static final String SEND_CHANGE_MOBILE_OLD_VOICE_URL = "cam_iface40/sendChangeMobileOldToVoice.action";
    /**
     * 发送密码找回短信验证码
     */
    public static final String SEND_CAPTCHA_FROM_PASSWORD_URL = "cam_iface40/sendCaptchaFromPassword.action";
    /**
     * 发送密码找回短信语音验证码
     */
    public static final String SEND_CAPTCHA_FROM_PASSWORD_VOICE_URL = "cam_iface40/sendCaptchaFromPasswordToVoice.action";
    /**
     * 分享功能
     */
    public static final String SHARE_URL = "cam_iface40/share.action";
    /**
     * 基于经纬度获取附近的学校列表
     */
    public static final String GET_SCHOOL_LIST_BY_POSITION_URL = "cam_iface40/getSchoolListByPosition.action";
    /**
     * 发送注册短信验证码
     */
    public static final String SEND_CAPTCHA_FROM_REGISTER_URL = "cam_iface40/sendCaptchaFromRegister.action";
    /**
     * 向注册用户发送短信语音验证码
     */
    public static final String SEND_CAPTCHA_FROM_REGISTER_VOICE_URL = "cam_iface40/sendCaptchaFromRegisterToVoice.action";
    /**
     * 第三方注册用户信息
     */
    public static final String REGISTER_USERS_BY_THIRD_URL = "cam_iface40/registerUsersByThird.action";
    /**
     * 获取版本更新信息
     */
    public static final String CHECK_VERSION_ALT_URL = "cam_iface40/checkVersion.action";
    /**
     * 向绑定用户发送短信语音验证码
     */
    public static final String SEND_CAPTCHA_FROM_UNBINDING_ECARD_VOICE_URL = "cam_iface40/sendCaptchaFromUnBindingEcardToVoice.action";
    /**
     * 向绑定用户发送短信验证码或语音验证码
     */
    public static final String SEND_CAPTCHA_FROM_UNBINDING_ECARD_URL = "cam_iface40/sendCaptchaFromUnBindingEcard.action";

}
