/*
 * Cancels every registered client, printing and skipping any that throws, then empties the shared
 * list; it runs on its own thread started by cancelAll.
 */
package com.belvaza.net;

import com.belvaza.utils.Logger2;

final class CancelAllThread extends Thread {

	@Override
	public void run() {

		for (NetClient client : ApiClient.activeClients) {
			if (client != null) {
				try {
					client.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			ApiClient.activeClients.clear();
			Logger2.debug("--清空网络请求队列:" + ApiClient.activeClients.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
