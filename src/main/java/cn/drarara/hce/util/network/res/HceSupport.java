package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.IResponse;

/** Support values of the HCE check (0 means the server did not say). */
public interface HceSupport extends IResponse {
	int SUPPORT = 1;
	int UNSUPPORT = 2;
}
