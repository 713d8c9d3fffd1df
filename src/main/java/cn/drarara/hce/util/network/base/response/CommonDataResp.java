package cn.drarara.hce.util.network.base.response;

public class CommonDataResp extends BaseResp {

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
