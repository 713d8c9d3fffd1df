package cn.drarara.hce.util.network;

/** Fetches and caches the card key of a card that was just bound, off the main thread. */
class ProviderContract implements Runnable {

	private final VirtualCardApi api;
	private final String cardSnr;

	ProviderContract(VirtualCardApi api, String cardSnr) {
		this.api = api;
		this.cardSnr = cardSnr;
	}

	@Override
	public void run() {
		api.getDraraRaKey4Hce(cardSnr);
	}
}
