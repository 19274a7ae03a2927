/*
 * Builds the daily-active URL: a fixed path with no timestamp and only csid, because it replaces
 * the shared step and adds no parameters of its own. The device parameters still follow.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public class EeafUrlDau extends EeafUrlAbstract {
	protected String flag;
	protected String cp;

	public EeafUrlDau(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		return "/qsp_dau_trac?";
	}

	@Override
	public String addQueryString(String url) {
		return url;
	}

	@Override
	protected String addCommonQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "csid", EeafRequestUtil.getCsid(this.context));
		return url;
	}
}
