package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomActivate extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	private String outid;
	private String gid;
	private String pkey;
	private String seed32;
	private String serverpubkey;
	private long serverutc;
	private String clientprikey;
	private long timeDiff;
	private boolean b;

	public ResSupwisdomActivate() {
		super();
	}

	public ResSupwisdomActivate(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getPkey() {
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public String getSeed32() {
		return seed32;
	}

	public void setSeed32(String seed32) {
		this.seed32 = seed32;
	}

	public String getServerpubkey() {
		return serverpubkey;
	}

	public void setServerpubkey(String serverpubkey) {
		this.serverpubkey = serverpubkey;
	}

	public long getServerutc() {
		return serverutc;
	}

	public void setServerutc(long serverutc) {
		this.serverutc = serverutc;
	}

	public String getClientprikey() {
		return clientprikey;
	}

	public void setClientprikey(String clientprikey) {
		this.clientprikey = clientprikey;
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}

	public boolean isB() {
		return b;
	}

	public void setB(boolean b) {
		this.b = b;
	}

}
