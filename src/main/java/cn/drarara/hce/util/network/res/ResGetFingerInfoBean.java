package cn.drarara.hce.util.network.res;

import java.io.Serializable;

/** The virtual card's user record as GetFingerInfo answers it; the cache adds the time it was kept. */
public class ResGetFingerInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String OUTID;
	public String SCARDSNR;
	public String DPID;
	private String cacheTime;

	public String getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(String cacheTime) {
		this.cacheTime = cacheTime;
	}
}
