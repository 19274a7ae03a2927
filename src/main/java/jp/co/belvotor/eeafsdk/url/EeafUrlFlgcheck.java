/*
 * Builds the check URL: a fixed path plus csid, which is added in the subclass step. The shared
 * and device steps are overridden to return the URL unchanged, so no other parameters are sent.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public class EeafUrlFlgcheck extends EeafUrlAbstract {
	public EeafUrlFlgcheck(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		return "/qsdk_cp";
	}

	@Override
	public String addQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "csid", EeafRequestUtil.getCsid(this.context));
		return url;
	}

	@Override
	protected String addCommonQueryString(String url) {
		return url;
	}

	@Override
	protected String addTracQueryString(String url) {
		return url;
	}
}
