package cn.drarara.hce.util.network.base.response;

/** A TSM answer whose data is the JSON of a forwarded command. */
public class CommonDataResp extends BaseResp {

	/** Why a call failed, as the screens' callbacks hear it. */
	public enum ResultCode {
		FAILURE
	}

	private static final long serialVersionUID = 1L;

	private String data;

	public CommonDataResp() {
		super();
	}

	public CommonDataResp(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public CommonDataResp(Integer resultCode, String resultMessage, String data) {
		setResultCode(resultCode);
		setResultMessage(resultMessage);
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
