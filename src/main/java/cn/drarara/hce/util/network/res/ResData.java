package cn.drarara.hce.util.network.res;

/** Result of a TSM command (RESULT 100 is success) with its body. */
public class ResData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int RESULT;
	private String MSG;
	private String BODY;
	private Object transParam;

	public ResData(int RESULT, String MSG) {
		this.RESULT = RESULT;
		this.MSG = MSG;
	}

	public ResData() {
	}

	public int getRESULT() {
		return RESULT;
	}

	public void setRESULT(int RESULT) {
		this.RESULT = RESULT;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String MSG) {
		this.MSG = MSG;
	}

	public String getBODY() {
		return BODY;
	}

	public void setBODY(String BODY) {
		this.BODY = BODY;
	}

	public Object getTransParam() {
		return transParam;
	}

	public void setTransParam(Object transParam) {
		this.transParam = transParam;
	}

}
