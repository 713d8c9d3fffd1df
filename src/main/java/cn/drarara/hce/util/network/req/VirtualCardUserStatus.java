package cn.drarara.hce.util.network.req;

/** Update state sent with virtualCardUser: open or close the virtual card. */
public enum VirtualCardUserStatus {
	OPEN(1), CLOSE(0);

	private final int status;

	VirtualCardUserStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
