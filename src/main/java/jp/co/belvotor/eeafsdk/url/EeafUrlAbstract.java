/*
 * Builds request URLs for a tracking server. builder joins the protocol, host and a subclass path,
 * then appends the shared parameters, the subclass's own parameters and the device parameters, in
 * that order. Host and protocol are static, so they come from the first Context given and are
 * shared by every subclass instance.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.DebugUtil;
import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public abstract class EeafUrlAbstract {
	protected Context context;
	static String host = null;
	static String protocol = null;

	public EeafUrlAbstract() { }
	public EeafUrlAbstract(Context context) {
		this.context = context;
		// Only a constructor that finds these null looks them up; the no-argument constructor sets
		// neither them nor context.
		if (host == null) host = EeafRequestUtil.getConnectHost(this.context);
		if (protocol == null) protocol = EeafRequestUtil.getConnectProtocol(this.context);
	}

	protected String addCommonQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "ver", "7.0.2");
		url = EeafRequestUtil.addQueryString(url, "csid", EeafRequestUtil.getCsid(this.context));
		url = EeafRequestUtil.addQueryString(url, "im", EeafRequestUtil.getUpid(this.context));
		return url;
	}

	protected String addTracQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "upid", EeafRequestUtil.getUpid(this.context));
		url = EeafRequestUtil.addQueryString(url, "carrier", EeafRequestUtil.getCarrier(this.context));
		url = EeafRequestUtil.addQueryString(url, "os_type", EeafRequestUtil.getOsType(this.context));
		url = EeafRequestUtil.addQueryString(url, "model", EeafRequestUtil.getUrlEncodedModel());
		
		return url;
	}

	public abstract String getPath();
	public abstract String addQueryString(String url);

	public String builder() {
		// An unresolved protocol or host shows as the text "null".
		String url = protocol + "://" + host + this.getPath();

		// Subclasses may override the shared or device step to return the URL unchanged, which
		// drops those parameters.
		url = this.addCommonQueryString(url);
		url = this.addQueryString(url);
		url = this.addTracQueryString(url);

		DebugUtil.print("url: " + url);
		return url;
	}
}
