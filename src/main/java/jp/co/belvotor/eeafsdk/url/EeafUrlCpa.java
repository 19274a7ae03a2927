/*
 * Builds the CPA conversion URL, stamped with the current time in seconds and carrying cp, a
 * result flag, sales, uid and ad_init. The setters return this for chaining. cp_point and ad_init
 * must be set before builder, because addQueryString calls equals on them.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public class EeafUrlCpa extends EeafUrlAbstract {
	protected String cp;
	protected String cp_point;
	protected String uid;
	/**
	 * Sent as "0" when setSales is never called.
	 */
	protected int sales = 0;
	private String ad_init;


	public EeafUrlCpa(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		String currentDate = String.valueOf(System.currentTimeMillis() / 1000L);
		return "/qsp_cpa_trac?conversion_time=" + currentDate;
	}

	@Override
	public String addQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "cp", this.cp);
		//Resultをブラウザからアクセスがあったか判断
		if(this.cp_point.equals(this.cp) && this.ad_init.equals("1")){
			// Reached only when cp_point equals cp and ad_init is "1": cp "5", cp_point "5" and
			// setAdInit(true) give result 1, while cp_point "6" gives 0.
			url = EeafRequestUtil.addQueryString(url, "result", "1");
		}else{
			url = EeafRequestUtil.addQueryString(url, "result", "0");
		}
		url = EeafRequestUtil.addQueryString(url, "sales", Integer.toString(this.sales));
		url = EeafRequestUtil.addQueryString(url, "uid", this.uid);
		url = EeafRequestUtil.addQueryString(url, "ad_init", this.ad_init);

		return url;
	}

	public EeafUrlCpa setCp(String cp) {
		this.cp = cp;
		return this;
	}
	
	public EeafUrlCpa setCpPoint(String cp_point) {
		this.cp_point = cp_point;
		return this;
	}

	public EeafUrlCpa setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public EeafUrlCpa setSales(int sales) {
		this.sales = sales;
		return this;
	}

	public EeafUrlCpa setAdInit(Boolean init) {
		this.ad_init = init ? "1" : "0";
		return this;
	}
}
