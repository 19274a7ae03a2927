/*
 * Builds the ad-truth conversion URL, stamped with the current time and carrying the app URI, cp,
 * a result flag, uid and ad_init. Callers set fields through the chained setters before builder.
 * flag and ad_init must both be set, since addQueryString calls equals on each.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;
import android.util.Log;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;

public class EeafUrlAdTruthCpi extends EeafUrlAbstract {
	protected String flag;
	protected String cp;
	protected String uid;
	private String ad_init;


	public EeafUrlAdTruthCpi(Context context) {
		super(context);
	}

	@Override
	public String getPath() {
		// Whole seconds: 1234567 ms becomes "1234".
		String currentDate = String.valueOf(System.currentTimeMillis() / 1000L);
		return "/qadtruth?conversion_time=" + currentDate;
	}

	@Override
	public String addQueryString(String url) {
		url = EeafRequestUtil.addQueryString(url, "app_uri", EeafRequestUtil.getEncodedAppUri(context));
		url = EeafRequestUtil.addQueryString(url, "cp", this.cp);
		//Resultをブラウザからアクセスがあったか判断
		if(this.flag.equals("0") && this.ad_init.equals("1")){
			// Reached only when flag is "0" and setAdInit(true) was called; any other flag, such
			// as "1", or setAdInit(false) goes to the else and sends result 0.
			Log.d("TestApp","EEAF-CPI-brwsON+result");
			url = EeafRequestUtil.addQueryString(url, "result", "1");
		}else{
			Log.d("TestApp","EEAF-CPI-brwsOFF+result");
			url = EeafRequestUtil.addQueryString(url, "result", "0");
		}
		url = EeafRequestUtil.addQueryString(url, "uid", this.uid);
		url = EeafRequestUtil.addQueryString(url, "ad_init", this.ad_init);

		return url;
	}

	public EeafUrlAdTruthCpi setCp(String cp) {
		this.cp = cp;
		return this;
	}

	public EeafUrlAdTruthCpi setFlag(String flag) {
		this.flag = flag;
		return this;
	}

	public EeafUrlAdTruthCpi setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public EeafUrlAdTruthCpi setAdInit(Boolean init) {
		this.ad_init = init ? "1" : "0";
		return this;
	}
}
