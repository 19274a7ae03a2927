/*
 * Advertising-ID callback from e_2.a(itemKey, rand): a non-null AdInfo passes the held item key,
 * the rand and the ID to access$2500, and null sends nothing.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

class h implements AdvertisingIdClient.ADIDCallbackListener {
	final e_2 a;
	private final String b;
	private final String c;

	h(e_2 owner, String itemKey, String rand) {
		a = owner;
		b = itemKey;
		c = rand;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		if(adInfo != null){
			e_2.access$2500(a, b, c, adInfo.getId());
		}
	}
}
