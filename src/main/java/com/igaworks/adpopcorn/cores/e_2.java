/*
 * Drives the client-side reward exchange: e_2 casts its settings argument to a_2, hands g's values
 * to m and n, and turns each reward request into a URL that a new daemon j thread receives
 * together with a type number, 2 or 3. Every request first needs an advertising ID. When g.j() is
 * true it is taken from g.h(); otherwise DeviceIDManger.getAndroidADID is given one of the
 * callbacks g, h or i, which come back in through the access$ bridges. a(String json) fills o from
 * a reward-info response, and the send methods read usn and media key back from o, so they use
 * whatever the last parse stored. The static e carries the last sent item key or rand over to the
 * result report in b(String, Context).
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.cores.c.d;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.e.a.a;
import com.igaworks.adpopcorn.cores.e.b.b;
import com.igaworks.adpopcorn.cores.e.b.c;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.List;

import org.json.JSONException;

public class e_2 {

	/**
	 * i and j are static, so a listener set through any instance replaces it for all of them, and
	 * the static c(), d() and e() notify whichever one is set.
	 */
	protected static IAdPOPcornEventListener i = null;
	protected static IAdPOPcornExtensionEventListener j = null;

	/**
	 * Holds the item key from c(itemKey, adid) or the rand from a(itemKey, rand, adid), whichever
	 * ran last; b(String, Context) reports this value as the item key.
	 */
	protected static String e;

	public static APDialogCreator.CouponBoxDialog r;

	/**
	 * Appended as the category value to the ad-page URL in a(String, String, String, boolean); it
	 * stays empty unless something assigns it.
	 */
	protected String b = "";
	protected String f_3 = "";

	protected String h = null;

	/**
	 * Reassigned by every send; reassigning the field does not stop a thread that was started
	 * earlier.
	 */
	protected j q;

	/**
	 * The only receiver of onGetRewardInfo and onDidGiveRewardItemResult; a() can fill it from
	 * CommonFrameworkImpl.
	 */
	protected IgawRewardItemEventListener k = null;

	protected com.igaworks.adpopcorn.cores.common.h l = new com.igaworks.adpopcorn.cores.common.h();

	protected Context c_3;
	/**
	 * Set to this at the end of the constructor and handed to the parser in a(String json).
	 */
	protected e_2 d;
	protected b m = new b();
	protected a n = new a();

	protected a_2 g;

	public static boolean a_4 = false;

	protected c o = new c();
	protected boolean p = false;

	Handler s = new f(this, Looper.getMainLooper());

	public e_2(Context context, com.igaworks.adpopcorn.interfaces.b settingsSrc) {
		this.c_3 = context;
		// The cast throws ClassCastException when settingsSrc is not an a_2.
		g = (a_2) settingsSrc;
		g.b(com.igaworks.adpopcorn.cores.common.a.b(context));
		g.c(com.igaworks.adpopcorn.cores.common.a.c(context));
		g.h(com.igaworks.adpopcorn.cores.common.a.f(context));
		g.a(com.igaworks.adpopcorn.cores.common.a.d(context));
		// A null or empty g.d() leads to a g.e(g.b()) call, and this happens before m.a and n.a
		// receive g's values.
		if (g.d() == null || g.d().equals("")) {
			g.e(g.b());
		}
		// b(String, String) repeats these same calls for the two key settings, and d(String)
		// repeats only the m.a call.
		m.a(g.c(), g.d(), g.e(),
				this.c_3);
		n.a(g.c(), g.e(),
				this.c_3);

		Log.d("IGAW_QA", "adpopcorn sdk version : "
				+ APUpdateLog.SDK_VERSION + " thirdparty");
		Log.d("IGAW_QA", "adpopcorn sdk usn : " + g.d());
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + g.c());

		d = this;
	}

	/**
	 * Static bridges: i calls access$2300, g calls access$2400 and h calls access$2500, reaching
	 * the private f, c and a methods.
	 */
	static void access$2300(e_2 owner, String adid) {
		owner.f(adid);
	}

	static void access$2400(e_2 owner, String itemKey, String adid) {
		owner.c(itemKey, adid);
	}

	static void access$2500(e_2 owner, String itemKey, String rand, String adid) {
		owner.a(itemKey, rand, adid);
	}

	private void a(String itemKey, String rand,
			String adid) {
		try {

			String usn = o.e();
			String mediaKey = o.c();

			// This five-argument n.a takes rand and passes no o.d() value, unlike the call in
			// c(itemKey, adid).
			String rewardUrl = n.a(usn,
					mediaKey, itemKey, rand, adid);

			// e stores rand here, not the item key, so a later b(String, Context) reports rand.
			// The write comes before start(), which makes it visible to the new thread.
			e = rand;
			q = new j(this, rewardUrl, 3);
			// As a daemon, the thread does not keep the JVM alive.
			q.setDaemon(true);
			q.start();
		} catch (Exception ex) {
			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"sendCompleteClientRewardRequestForUnity Exception - \n "
							+ ex.getMessage(),
					0);
			ex.printStackTrace();
		}
	}

	public static void c() {

		if (i != null) {
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			i.OnClosedOfferWallPage();
		}
	}

	public static void d() {

		if (j != null) {
			Log.d("IGAW_QA", "called onClosedAdPage");
			j.OnClosedAdPage();
		}
	}

	public static void e() {

		// The dialog is dismissed even when no listener j is set.
		if (r != null)
			r.dismiss();
		if (j != null) {
			Log.d("IGAW_QA", "called onClosedCouponWindow");
			j.OnClosedCouponWindow();
		}
	}

	public void a(IAdPOPcornEventListener listener) {
		i = listener;
	}

	public void a(
			IAdPOPcornExtensionEventListener listener) {
		j = listener;
	}

	public void a(IgawRewardItemEventListener listener) {
		k = listener;
	}

	private void c(String itemKey, String adid) {
		try {

			String usn = o.e();
			String mediaKey = o.c();
			String sdkKey = o.d();

			String rewardUrl = n.a(usn, mediaKey,
					sdkKey, itemKey, adid);

			// Given itemKey "gold", e becomes "gold", and a later b(String, Context) reports
			// "gold".
			e = itemKey;

			q = new j(this, rewardUrl, 3);
			q.setDaemon(true);
			q.start();
		} catch (Exception ex) {
			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"sendCompleteClientRewardRequest Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}

	protected void a(Exception ex, int type) {
		// The stack is captured at this method, so its top frame is this method and not the code
		// that threw ex.
		StackTraceElement[] elements = (new Throwable()).getStackTrace();
		l.a("IGAW_ADPOPCORN", elements, ex.toString(),
				0);
	}

	private void f(String adid) {
		try {
			String rewardUrl = m.b(adid);

			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"CONNECT TO ADPOPCORN REWARD SERVER by URL : " + rewardUrl,
					2);

			// When m.b returns null, no request thread starts and no listener is told.
			if (rewardUrl != null) {

				q = new j(this, rewardUrl, 2);
				q.setDaemon(true);
				q.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Fills o from the parsed response; the o.a() and o.b() values read in a(String, Context) come
	 * from here. JSONException propagates to the caller.
	 */
	protected List a(String json) throws JSONException {

		d rewardParser = new d(json, d);

		List rewardItemList = rewardParser.a();
		o.a(rewardParser.b());
		o.a(rewardParser.d());
		o.a(rewardParser.c());
		o.b(rewardParser.h());
		o.d(rewardParser.e());
		o.c(rewardParser.f());
		o.e(rewardParser.g());

		return rewardItemList;
	}

	public void a(Context context) {

		SharedPreferences mpref = context.getSharedPreferences(
				"adpopcorn_parameter", Context.MODE_PRIVATE);

		String sdk_usn = mpref.getString("adpopcorn_sdk_usn",
				"__UNDEFINED__USN__");

		// The sentinel default means the key is absent; only a stored value reaches d(usn).
		if (!sdk_usn.equals("__UNDEFINED__USN__"))
			d(sdk_usn);

	}

	public void b(Context context) {

		SharedPreferences mpref = context.getSharedPreferences(
				"adpopcorn_parameter", Context.MODE_PRIVATE);

		String sdk_market = mpref.getString("adpopcorn_sdk_market",
				"__UNDEFINED__MARKET__");
		// Same sentinel rule: an absent market key leaves g untouched.
		if (!sdk_market.equals("__UNDEFINED__MARKET__"))
			e(sdk_market);

	}

	public void a(String result, Context cxt) {
		List rewardItemList;

		try {

			rewardItemList = a(result);

			// A null list is logged and an empty list is silent; only a list with at least one
			// item reaches onGetRewardInfo.
			if (rewardItemList == null) {
				l.a("IGAW_ADPOPCORN_CLIENT_REWARD", "rewardItem null",
						0);
			}

			if (rewardItemList != null && rewardItemList.size() > 0) {

				IgawRewardItem[] igawRewardItems = (IgawRewardItem[]) rewardItemList
						.toArray(new IgawRewardItem[0]);

				// o.a() and o.b() were just set by the a(result) parse above.
				onGetRewardInfo(o.a(), o.b(),
						igawRewardItems);

			}

		} catch (Exception ex) {
			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 요청 실패 = \n " + ex.getMessage(),
					0);
			ex.printStackTrace();
		}
	}

	public void onGetRewardInfo(boolean isSuccess, String errorMsg,
			IgawRewardItem[] igawRewardItems) {
		// With no listener k, the result is dropped.
		if (this.k != null) {
			k.onGetRewardInfo(isSuccess, errorMsg, igawRewardItems);
		}
	}

	public void onDidGiveRewardItemResult(boolean isSuccess, String errorMsg,
			int errorCode, String itemKey) {
		if (this.k != null) {
			k.onDidGiveRewardItemResult(isSuccess, errorMsg,
					errorCode, itemKey);
		}
	}

	public void a(String itemKey, String rand) {

		l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
				"Did Give Reward Item For Unity", 2);

		try {
			// If g.j() is true, g.h() is used as the ID right away; otherwise h later calls
			// access$2500, and a null AdInfo sends nothing.
			if (g.j())
				a(itemKey, rand, g.h());
			else
				{
				DeviceIDManger.getInstance(c_3).getAndroidADID(c_3, new h(this, itemKey, rand));
				}
		} catch (Exception ex) {
			l.a(
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItemForUnity Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}

	}

	public void b(String itemKey) {
		l.a("IGAW_ADPOPCORN_CLIENT_REWARD", "Did Give Reward Item",
				2);

		try {
			// The same ID choice as the Unity variant above, with g as the callback and c(itemKey,
			// adid) as the target.
			if (g.j())
				c(itemKey, g.h());
			else {

				DeviceIDManger.getInstance(c_3).getAndroidADID(c_3, new g(this, itemKey));
			}
		} catch (Exception ex) {
			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItem Exception - \n " + ex.getMessage(),
					0);
			ex.printStackTrace();
		}

	}

	public void b(String json, Context cxt) {

		try {

			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 처리 확정 요청", 2);

			com.igaworks.adpopcorn.cores.c.c rewardResponse = c(json);

			boolean hasError = rewardResponse.b();
			int errorCode = rewardResponse.c();
			String errorMsg = rewardResponse.d();

			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"callback On Reward Completed " + hasError + "/" + errorMsg
							+ "/" + errorCode, 2);

			// e holds whatever the last send stored: after b("a") and then b("b") with no reply in
			// between, this reports "b".
			onDidGiveRewardItemResult(hasError, errorMsg, errorCode,
					e);

		} catch (Exception ex) {
			l.a("IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 처리 확정 완료 실패 - \n" + ex.getMessage(),
					0);
			ex.printStackTrace();
		}

	}

	public void b(String configName, String value) {

		// g.a runs first, so a null configName throws NullPointerException only after it. Other
		// names reach g.a alone.
		g.a(configName, value);

		if (configName.equals("igaworks_app_key")) {

			m.a(g.c(), g.d(), g.e(), this.c_3);
			n.a(g.c(), g.e(), this.c_3);

		} else if (configName.equals("igaworks_hash_key")) {

			m.a(g.c(), g.d(), g.e(), this.c_3);
			n.a(g.c(), g.e(), this.c_3);
		}
	}

	protected com.igaworks.adpopcorn.cores.c.c c(String json) throws JSONException {

		StackTraceElement[] elements = (new Throwable()).getStackTrace();
		l.a("IGAW_ADPOPCORN_CLIENT_REWARD", elements,
				"HTTP JSON Response = " + json, 3);

		com.igaworks.adpopcorn.cores.c.c rewardResponse = new com.igaworks.adpopcorn.cores.c.c(json);
		// a() runs here, before b(String, Context) reads b(), c() and d() from the response.
		rewardResponse.a();

		return rewardResponse;
	}

	public void d(String usn) {
		Log.d("IGAW_QA", "adpopcorn sdk setUsn :" + usn);
		g.e(usn);
		// Only m.a is called again here, not n.a.
		m.a(g.c(), g.d(), g.e(),
				this.c_3);
	}

	public void e(String market) {
		g.a(market);
	}

	public a_2 f() {
		return g;
	}

	public void a(boolean p) {
		this.p = p;

	}

	public boolean a() {
		// Adopts CommonFrameworkImpl's listener only while k is null and returns false when
		// neither one is set.
		if (this.k == null
				&& CommonFrameworkImpl.getClientRewardListener() != null) {
			this.a(CommonFrameworkImpl
					.getClientRewardListener());
		}
		return this.k != null;
	}

	public void b() {

		try {
			// Does nothing without a listener; otherwise the ID route matches b(itemKey) and ends
			// in f(adid) with type 2.
			if (a()) {

				if (g.j()) {
					f(g.h());
				} else {
					DeviceIDManger.getInstance(c_3).getAndroidADID(c_3, new i(this));

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public void a(String adUrl, String logoUrl, String trackid,
			boolean newWindow) {

		l.a("IGAW_ADPOPCORN", "SHOW AD PAGE ",
				2);
		boolean isInlineMode = g.f();
		try {
			// A Context that is not an Activity throws ClassCastException here; it is caught below
			// and no page opens.
			Activity activity = (Activity) c_3;
			Rect rectangle = new Rect();
			Window window = activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			// The top of the visible display frame is taken as the status bar height.
			int statusBarHeight = rectangle.top;

			// The parameters are joined with '&', so adUrl must already carry a query: "p?id=5"
			// with empty b and trackid "t1" gives "p?id=5&category=&trackid=t1".
			Intent intent = new Intent(c_3, ApBridgeActivity.class)
					.putExtra("adpopcorn_link_url", adUrl + "&category="
							+ b + "&trackid=" + trackid)
					.putExtra("adpopcorn_statusbar_h", statusBarHeight)
					.putExtra("isPopiconMode", true)
					.putExtra("calledByOtherActivity", true)
					.putExtra("isInlineMode", isInlineMode)
					.putExtra("logo", logoUrl)
					.putExtra("adpopocorn_bridge_tracking_id", trackid);

			c_3.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
}
