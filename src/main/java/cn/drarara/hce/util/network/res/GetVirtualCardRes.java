package cn.drarara.hce.util.network.res;

import com.alibaba.fastjson.JSON;

/** The virtual card's state for the card screen: code 1 open, 0 not open. */
public class GetVirtualCardRes {

	private final int code;

	public GetVirtualCardRes(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
