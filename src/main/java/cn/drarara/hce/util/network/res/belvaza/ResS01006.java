package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResS01006 extends BaseResp {

	private static final long serialVersionUID = 1L;

	private boolean _result;
	private String _message;
	private String status;

	public ResS01006() {
		super();
	}

	public ResS01006(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public boolean is_result() {
		return _result;
	}

	public void set_result(boolean _result) {
		this._result = _result;
	}

	public String get_message() {
		return _message;
	}

	public void set_message(String _message) {
		this._message = _message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
