/*
 * Builds the socket-tracking URL, stamped with the current time in seconds, adding cp, uid and
 * sales after the shared parameters and before the device ones.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public class EeafUrlPreparerequest extends EeafUrlAbstract {
	protected String cp;
    protected String uid;
    /**
     * Sent as "0" when setSales is not called; cp and uid are passed as null if their setters are
     * never called.
     */
    protected int sales = 0;

	public EeafUrlPreparerequest(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		String currentDate = String.valueOf(System.currentTimeMillis() / 1000L);
		return "/qsp_cp_socket_trac?conversion_time=" + currentDate;
	}

	@Override
	public String addQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "cp", this.cp);
		url = EeafRequestUtil.addQueryString(url, "uid", this.uid);
		url = EeafRequestUtil.addQueryString(url, "sales", Integer.toString(this.sales));

		return url;
	}

	public EeafUrlPreparerequest setCp(String cp) {
		this.cp = cp;
		return this;
	}

	public EeafUrlPreparerequest setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public EeafUrlPreparerequest setSales(int sales) {
		this.sales = sales;
		return this;
	}
}
