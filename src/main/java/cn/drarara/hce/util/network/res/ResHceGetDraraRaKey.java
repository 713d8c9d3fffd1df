/*
 * Response bean that adds key values, an expiry flag, server time and version, a time correction
 * and a cache timestamp to BaseResp's result fields. Each field is set through a plain setter,
 * except time, which setTime trims.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceGetDraraRaKey extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;

	private String d;
	private String e;
	private boolean keyExpired = false;	//密钥是否过时
	private int t2;
	private float t3;
	private String time;				// 服务器时间
	private String version;				// 服务器版本号
	private long timeDiff = 0;			// 本地时间和服务器时间校正差值
	private long cacheTime = 0;			// 缓存时间

	public long getCacheTime() {
		return cacheTime;
	}

	public String getD() {
		return d;
	}

	public String getE() {
		return e;
	}

	public int getT2() {
		return t2;
	}

	public float getT3() {
		return t3;
	}

	public String getTime() {
		return time;
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	public String getVersion() {
		return version;
	}

	public boolean isKeyExpired() {
		return keyExpired;
	}

	/**
	 * setCTime and setCacheTime write the same cacheTime field, so either can be used and the last
	 * call wins.
	 */
	public void setCTime(long time) {
		this.cacheTime = time;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setD(String d) {
		this.d = d;
	}

	public void setE(String e) {
		this.e = e;
	}

	public void setKeyExpired(boolean keyExpired) {
		this.keyExpired = keyExpired;
	}
	
	public void setT2(int t2) {
		this.t2 = t2;
	}

	public void setT3(float t3) {
		this.t3 = t3;
	}

	/**
	 * A 16-character value keeps only its first 14 characters. Any other length, and null, is
	 * stored unchanged.
	 */
	public void setTime(String time) {
		// 16位时间去掉末尾两位
		if (time != null && time.length() == 16) {
			this.time = time.substring(0, time.length() - 2);
		} else {
			this.time = time;
		}
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ResHceGetDraraRaKey() {
		super();
	}

	public ResHceGetDraraRaKey(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}
}
