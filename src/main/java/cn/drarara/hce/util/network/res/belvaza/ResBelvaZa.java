package cn.drarara.hce.util.network.res.belvaza;

/** BelvaZa answer carried through the TSM: its flag, code, message and data. */
public class ResBelvaZa implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _result;
	private int _code;
	private String _message;
	private String data;

	public ResBelvaZa() {
	}

	public boolean is_result() {
		return _result;
	}

	public void set_result(boolean _result) {
		this._result = _result;
	}

	public int get_code() {
		return _code;
	}

	public void set_code(int _code) {
		this._code = _code;
	}

	public String get_message() {
		return _message;
	}

	public void set_message(String _message) {
		this._message = _message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
