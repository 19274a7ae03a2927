/*
 * Builds the unregister URL, stamped with a withdrawal time in seconds; it keeps the shared
 * parameters, adds none of its own and drops the device parameters.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

public class EeafUrlWithdrawal extends EeafUrlAbstract {
	public EeafUrlWithdrawal(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		String currentDate = String.valueOf(System.currentTimeMillis() / 1000L);
		return "/qsp_unreg_cp?withdrawal_time=" + currentDate;
	}

	@Override
	public String addQueryString(String url) {
		return url;
	}

	@Override
	protected String addTracQueryString(String url) {
		return url;
	}
}
