/*
 * Advertising-ID callback from e_2.b(): a non-null AdInfo passes the ID to access$2300, and null
 * sends nothing.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

class i implements AdvertisingIdClient.ADIDCallbackListener {
	final e_2 a;

	i(e_2 owner){
		a = owner;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		if(adInfo != null){
			e_2.access$2300(a, adInfo.getId());
		}

	}
}
