package cn.drarara.hce.util.network.res;

/** Whether the phone can be the card (0, from no answer, means unknown). */
public enum HceSupport {
	SUPPORT(1), UNSUPPORT(2);

	private final int support;

	HceSupport(int support) {
		this.support = support;
	}

	public int getSupport() {
		return support;
	}
}
