package cn.drarara.hce.util.network.base.response;

/** Common part of every response: the result code and message that {@link IResponse} reads. */
public class BaseResp implements IResponse {

	private static final long serialVersionUID = 1L;

	private Integer resultCode = RESULT_SUCCESS;
	private String resultMessage;
	/** What a screen's callback is handed beside the code, such as the card state. */
	private Object bean;

	public BaseResp() {
	}

	public BaseResp(Integer resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public Integer getResultCode() {
		return resultCode;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public Object getBean() {
		return bean;
	}

	public void setBean(Object bean) {
		this.bean = bean;
	}
}
