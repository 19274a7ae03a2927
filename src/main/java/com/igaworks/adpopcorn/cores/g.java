/*
 * Advertising-ID callback from e_2.b(itemKey): a non-null AdInfo sends the held item key and the
 * ID through access$2400, and null sends nothing.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

class g implements AdvertisingIdClient.ADIDCallbackListener {
	final e_2 a;
	private final String b;

	g(e_2 owner, String itemKey) {
		a = owner;
		b = itemKey;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		if(adInfo != null){
			e_2.access$2400(a, b, adInfo.getId());
		}
	}
}
