/*
 * Shows a game's update page in a WebView inside a framed card and reports the user's choice to
 * the calling activity through result codes. The whole view tree is built in code. onCreate
 * creates the header images and fills them from assets, then initWeb measures the display, sets up
 * the WebView clients, picks the page from the "gameid" and "market" extras, sizes the card and
 * nests the views. Tapping the bottom update strip returns 1006. Confirming the close dialog or
 * pressing the back key returns 1004. onPause and onDestroy also call setResult with 1006.
 */
package org.YD.AD.ydadview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class UpdateBanner extends Activity{
	/**
	 * When true, the code logs more, replaces packageName with a fixed name, reads a "testValue"
	 * extra and paints debug background colours.
	 */
	public boolean LOG_DEBUG = false;

	public RelativeLayout wvFrame = null;
	public RelativeLayout csLayout = null;
	public RelativeLayout Frameborder = null;	
	public RelativeLayout fullview = null;
	public RelativeLayout quitBtn = null;
	public RelativeLayout upBtnFrame = null;

	public ImageView ncucuLogo = null;
	public ImageView exBtn = null;
	public WebView csWeb = null;	
	public ProgressBar pb = null;	

	public Drawable drawable = null;
	public ImageView UpdateBtn = null;

	Boolean TabletYN = false;

	/**
	 * Computed in initWeb as fractions of the display size; wvOuterHeight is also used as the card
	 * width in one large-screen branch.
	 */
	private double wvOuterWidth = 0;
	private double wvOuterHeight = 0;

	/**
	 * Display size in pixels, filled by andInfo; initWeb calls andInfo before any layout math,
	 * because every size rule reads these values.
	 */
	private double width = 0;
	private double height = 0;
	
	/**
	 * Corner shapes built in initWeb: rs rounds only the bottom corners, hrs only the top corners
	 * and lrs all four corners, each with radius 15.
	 */
	public RoundRectShape rs = null;
	public RoundRectShape hrs = null;
	public RoundRectShape lrs = null;
	
	public ShapeDrawable sp = null;
	public ShapeDrawable lsp = null;
	
	public String packageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);    
		// The cookie manager instance must exist before onResume, onPause and onPageFinished call
		// getInstance on it.
		CookieSyncManager.createInstance(this);

		Bundle Bun = getIntent().getExtras();

		// These three views are created before imgLoad because imgLoad only sets bitmaps on them
		// and initWeb later adds them to the layout.
		UpdateBtn = new ImageView(this);
		exBtn = new ImageView(this);
		ncucuLogo = new ImageView(this);
		
		packageName = this.getApplication().getPackageName();
		if(LOG_DEBUG) {
			Log.d("=======package", packageName);
			packageName = "com.ydonline.tplay.ETM";
		}
		
		imgLoad();			
		// initWeb must run before setContentView and before the listeners below, because it
		// creates fullview and upBtnFrame; setting the listener earlier would dereference null.
		initWeb(Bun);
		
		setContentView(fullview);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The whole bottom strip, not only the image inside it, takes the tap and finishes with
		// result code 1006.
		upBtnFrame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent resultIntent = getIntent();
				setResult(1006, resultIntent);	
				finish();
			}
		});
		// The close image asks for confirmation first; only the positive button reaches exit(),
		// and the dialog cannot be dismissed by back or an outside touch.
		exBtn.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert_confirm = new AlertDialog.Builder(UpdateBanner.this);
				alert_confirm.setTitle("확인").setMessage("종료 하시겠습니까?").setCancelable(false).setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								exit();
							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = alert_confirm.create();
				alert.show();
			}
		});

	}

	/**
	 * Returns result code 1004 along with the launching intent, then closes the activity.
	 */
	public void exit(){
		Intent resultIntent = getIntent();
		setResult(1004, resultIntent);
		finish();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back on key down, so the activity finishes with 1004 without consulting WebView
		// history.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent resultIntent = getIntent();
			setResult(1004, resultIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One stream variable is reused for three assets, and each stream is closed before the next is
	 * opened. An IOException skips the rest: if the second asset is missing, the close button
	 * keeps its image and the logo and update button stay empty. The finally block closes
	 * whichever stream was open last.
	 */
	private void imgLoad(){
		InputStream in = null;

		try{              

			in = getResources().getAssets().open("close.png");

			Bitmap bit = BitmapFactory.decodeStream(in);

			exBtn.setImageBitmap(bit);

			in.close();
			in = getResources().getAssets().open("ncucu.png");
			Bitmap bit2 = BitmapFactory.decodeStream(in);

			ncucuLogo.setImageBitmap(bit2);

			in.close();
			in = getResources().getAssets().open("bt_update.png");
			Bitmap bit3 = BitmapFactory.decodeStream(in);

			UpdateBtn.setImageBitmap(bit3);

		}catch (IOException e) {              
			e.printStackTrace();           
			if(LOG_DEBUG)  Log.d("==========Error", e.toString());

		}finally{

			if(in != null){
				try{
					in.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}


		}
	}

	private void andInfo(){
		// Reads the default display's width and height in pixels.
		Display display = ((WindowManager) getWindow().getContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth(); 
	}

	@Override
	public void onBackPressed() {	    
		// Steps back through pages visited inside the WebView before leaving the activity.
		if(csWeb.canGoBack()) {
			csWeb.goBack();	        
		}else{
			this.finish();
			if(LOG_DEBUG) Log.d("finish", "종료");	
		}
	}

	public void initWeb(Bundle Bun){
		andInfo();
		
		// RoundRectShape takes x and y radii for the top-left, top-right, bottom-right and
		// bottom-left corners in that order; for example outerR gives zero radius to the top pair
		// and 15 to the bottom pair.
		float outerR[] = new float[] {0, 0, 0, 0, 15, 15, 15, 15} ;
        float outerH[] = new float[] {15, 15, 15, 15, 0, 0, 0, 0} ;
        float outerL[] = new float[] {15, 15, 15, 15, 15, 15, 15, 15} ;
		
		csWeb = new WebView(this);
		wvFrame = new RelativeLayout(this);
		csLayout = new RelativeLayout(this);
		quitBtn = new RelativeLayout(this);
		upBtnFrame = new RelativeLayout(this);

		fullview = new RelativeLayout(this);
		Frameborder = new RelativeLayout(this);
		pb = new ProgressBar(this);

		sp = new ShapeDrawable();	
		lsp = new ShapeDrawable();
		
		rs = new RoundRectShape(outerR, null, null);
		hrs = new RoundRectShape(outerH, null, null);
		lrs = new RoundRectShape(outerL, null, null);
		
		// A missing extras bundle leaves both values null, so the default page below is loaded.
		String gameid = Bun == null ? null : Bun.getString("gameid");
		String marketid = Bun == null ? null : Bun.getString("market");
		
		if(LOG_DEBUG){
			String testValue = Bun.getString("testValue");
			Log.d("========================testValue", testValue);	
		}

		// Default page, replaced below only when a gameid was passed.
		String url = "http://m.gamehub.example";

	

		csWeb.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
				// Any certificate error aborts the load.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				boolean returnValue = false;
				// For mailto and tel links the method returns false, so the WebView handles them
				// itself; every other link returns true after being loaded here or handed off.
				if(url.startsWith("mailto:")||url.startsWith("tel:")) {

				}else {
					// own pages stay in the WebView, everything else (and event pages) opens externally
					if(url.indexOf("gamehub")>=0 && url.indexOf("event.gamehub.example")<=0){
						view.loadUrl(url);
					}else{
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if(myIntent != null) {
							try {
								// If no installed app can open the link, the exception is
								// swallowed and nothing happens.
								startActivity(myIntent);
							}catch (ActivityNotFoundException e) { }
						}
					}
					returnValue = true;
				}
				return returnValue;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if(LOG_DEBUG) {
					Log.d("--------------------page started test", url);
				}
				// The progress bar is visible while a page loads and is hidden again in
				// onPageFinished, where cookies are also written out.
				pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				
				Log.d("--------------------page finished test", url);	
				pb.setVisibility(View.GONE);
				CookieSyncManager.getInstance().sync();
				super.onPageFinished(view, url);
			}
		});	

		csWeb.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onExceededDatabaseQuota(
					String url, String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {

				super.onExceededDatabaseQuota(url, databaseIdentifier,
						currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
				new AlertDialog.Builder(view.getContext())
				.setTitle("알림")
				.setMessage(message)
				.setPositiveButton("확인", 
						new DialogInterface.OnClickListener()	{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						result.confirm();
					}
				})
				.setCancelable(false)
				.create()
				.show();
				return true;	    		   	      
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result){	    	
				new AlertDialog.Builder(view.getContext())
				.setTitle("알림")
				.setMessage(message)
				.setPositiveButton("확인", 
						new DialogInterface.OnClickListener()	{
					@Override
					public void onClick(DialogInterface dialog, int which)	{
						result.confirm();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)	{
						result.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				})
				.show();
				return true;
			}
		});

		WebSettings cwebSetting = csWeb.getSettings();

		cwebSetting.setPluginsEnabled(true);
		cwebSetting.setPluginState(WebSettings.PluginState.ON);
		cwebSetting.setBuiltInZoomControls(false);

		cwebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		cwebSetting.setJavaScriptEnabled(true);
		cwebSetting.setJavaScriptCanOpenWindowsAutomatically(true);	     
		cwebSetting.setBuiltInZoomControls(false);
		cwebSetting.setSupportZoom(false);

		// Portrait uses 91% of the width and landscape 95%; both use 70% of the height. For
		// example, 720x1280 gives 655.2 by 896.
		if(width<height){
			wvOuterWidth = width*0.91;
			wvOuterHeight = height*0.70;
			
		}else{
			wvOuterWidth = width*0.95;
			wvOuterHeight = height*0.70;
			
		}

		DisplayMetrics metrics =
                getResources().getDisplayMetrics(); 
       
        // Converts the density scale back to dots per inch; a scale of 2.0 gives 320.
        int densityDpi = (int) (metrics.density * 160f);
		
		if(LOG_DEBUG){
			Log.d("===========DP", ": " + densityDpi);
			Log.d("test", "Width: " + width);		
			Log.d("test", "Height: " + height);	
			Log.d("test", "wvOuterWidth: " + wvOuterWidth);
			Log.d("test", "wvOuterHeight: " + wvOuterHeight);		
		}	

		// A gameid of "dmb" switches to the other host; any other id uses the standard host. The
		// id and market are appended as path segments, and a null market is appended as the text
		// "null".
		if (gameid != null){
			if(!gameid.equals("dmb")){
				url = "http://webview.gamehub.example/gameupdate/index/gameid/"+ gameid +"/marketid/"+marketid;
			}else {
				url = "http://t-webview.gamehub.example/gameupdate/index/gameid/"+ gameid +"/marketid/"+marketid;
			}
		}

		csWeb.setInitialScale(1);
		csWeb.setHorizontalScrollBarEnabled(false);
		csWeb.setVerticalScrollBarEnabled(true);	 
		csWeb.loadUrl(url);

		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams fvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout.LayoutParams wvParentParams;
		RelativeLayout.LayoutParams quitParams;
		RelativeLayout.LayoutParams fbParams;
		
		// Small portrait screens (for example 480x800) get a full-width card with no margin, and
		// small landscape screens (800x480) get full width with 20 px margins. Larger screens get
		// 20 px margins. Below 300 dpi the card width is fixed to wvOuterHeight, so a 800x1280
		// display at 160 dpi gets a card 896 px wide.
		if ((int)width<600 && (int)height<1000) {
			wvParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			quitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// Height 1 makes Frameborder a one-pixel dividing line under the header.
			fbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		}else if((int)width<1000 && (int)height<600){
			wvParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			quitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			fbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			parentParams.setMargins(20,20,20,20);			
		}else {
			parentParams.setMargins(20,20,20,20);
			if(densityDpi <300){
				wvParentParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
				quitParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
				fbParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, 1);	
			}else{
				wvParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				quitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				fbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);		
				
			}
		}

		         RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams ubtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams ubtImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		fullview.setLayoutParams(fvParams);
		
		// These ids let the BELOW and ABOVE rules refer to sibling views; they must be set before
		// layout and differ from each other.
		int quitBtnId = 101;
		int wvFrameId = 100;
		int FrameborderId = 102;
		int csWebId = 103;
		int ubtId = 104;

		quitBtn.setId(quitBtnId);
		wvFrame.setId(wvFrameId);
		csWeb.setId(csWebId);
		upBtnFrame.setId(ubtId);
		Frameborder.setId(FrameborderId);

		quitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		quitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		lgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lgParams.setMargins(20,0,0,0);

		btParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btParams.addRule(RelativeLayout.CENTER_VERTICAL);

		ubtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ubtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		wvParentParams.addRule(RelativeLayout.BELOW, FrameborderId);	    
		wvParentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// The WebView fills wvFrame down to the top of the update strip, leaving 40 px above it.
		wvParams.addRule(RelativeLayout.ABOVE, ubtId);		
		wvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wvParams.bottomMargin=40;
		
		fbParams.addRule(RelativeLayout.BELOW, quitBtnId);
		fbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		pb.setMinimumHeight(100);
		pb.setMinimumWidth(100);

		csLayout.setLayoutParams(parentParams);
		quitBtn.setLayoutParams(quitParams);
		ncucuLogo.setLayoutParams(lgParams);
		exBtn.setLayoutParams(btParams);
		wvFrame.setPadding(30,40,30,40);

		wvFrame.setLayoutParams(wvParentParams);

		ubtImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ubtImgParams.addRule(RelativeLayout.CENTER_VERTICAL);

		UpdateBtn.setLayoutParams(ubtImgParams);	
		upBtnFrame.setLayoutParams(ubtParams);

		if(LOG_DEBUG){
			csWeb.setBackgroundColor(Color.rgb(163, 204, 163));
		}
		csWeb.setLayoutParams(wvParams);

		pb.setLayoutParams(pbParams);

		Frameborder.setLayoutParams(fbParams);
		
		sp.setShape(rs);
		sp.getPaint().setColor(Color.rgb(255, 255, 255));
		
		PaintDrawable hp = new PaintDrawable();
		PaintDrawable uhp = new PaintDrawable();
		
		// Each gradient runs vertically over the current height of the view it belongs to, not the
		// height passed to resize, and repeats beyond that height; this one goes from white to
		// light grey over the close button's height.
		ShapeDrawable.ShaderFactory hsf = new ShapeDrawable.ShaderFactory() {
			public Shader resize(int width, int height) {
				LinearGradient lg = new LinearGradient(0, 0, 0, exBtn.getHeight(), new int[] {
						Color.rgb(255, 255, 255), Color.rgb(238, 238, 238)},
						new float[] { 0, 1 }, Shader.TileMode.REPEAT);
				return lg;
			}
		};
		
		 ShapeDrawable.ShaderFactory qhsf = new ShapeDrawable.ShaderFactory() {
	            public Shader resize(int width, int height) {
	                LinearGradient lg = new LinearGradient(0, 0, 0, quitBtn.getHeight(),
	                        new int[] { Color.rgb(255, 255, 255), Color.rgb(238, 238, 238)},
	                        new float[] { 0, 1 }, Shader.TileMode.REPEAT);
	                return lg;
	            }
	        };
        
        ShapeDrawable.ShaderFactory uhsf = new ShapeDrawable.ShaderFactory() {
            public Shader resize(int width, int height) {
                LinearGradient lg = new LinearGradient(0, 0, 0, upBtnFrame.getHeight(),
                        new int[] { Color.rgb(50, 51, 50), Color.rgb(30, 30, 30)},
                        new float[] { 0, 1 }, Shader.TileMode.REPEAT);
                return lg;
            }
        };

		// Header background: rounded top corners only, with the grey gradient.
		hp.setShape(hrs);
		hp.setShaderFactory(hsf);
		
		// The dark one-pixel line separating the header from the content.
		Frameborder.setBackgroundColor(Color.rgb(30, 30, 30));
		quitBtn.setBackgroundColor(Color.TRANSPARENT);
		quitBtn.setBackgroundDrawable(hp);
		
		RectShape urs = new RectShape();
		uhp.setShape(urs);
		// The update strip is a plain rectangle with a dark gradient, padded 25 px above and below
		// its image.
		uhp.setShaderFactory(uhsf);
		upBtnFrame.setPadding(0,25,0,25);
		upBtnFrame.setBackgroundDrawable(uhp);

		if(LOG_DEBUG){
			sp.getPaint().setColor(Color.rgb(181, 214, 146));	
		}						
		// White panel with rounded bottom corners, so it meets the header's rounded top.
		wvFrame.setBackgroundDrawable(sp);
		
		ShapeDrawable lhp = new ShapeDrawable();
		lhp.setShape(lrs);
		lhp.getPaint().setColor(Color.WHITE);	
		 if(LOG_DEBUG){
			csLayout.setBackgroundColor(Color.rgb(214, 230, 245));
		}else{
			csLayout.setBackgroundDrawable(lhp);	
		}
			
		// The header holds the logo on the left and the close button on the right, both vertically
		// centred.
		quitBtn.addView(ncucuLogo);
		quitBtn.addView(exBtn);

		csLayout.addView(Frameborder);
		wvFrame.addView(csWeb);
		wvFrame.addView(upBtnFrame);

		upBtnFrame.addView(UpdateBtn);
		
		csLayout.addView(quitBtn);
		csLayout.addView(wvFrame);	
		// The progress bar is added last, so it draws above the header and the web content.
		csLayout.addView(pb);
		
		fullview.addView(csLayout);

	}

	@JavascriptInterface 
	public void goUrl(){
		
		
	}


	@Override
	protected void onResume() {		

		// Resumes cookie syncing; onPause stops it again.
		CookieSyncManager.getInstance().startSync();	    
		super.onResume();
		if(LOG_DEBUG)  Log.d("Activity", "onResume()");	
	}

	@Override
	protected void onPause() {

		Intent resultIntent = getIntent();
		setResult(1006, resultIntent);	
		
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
		if(LOG_DEBUG)  Log.d("Activity", "onPause()");	    
	}

	@Override
	protected void onDestroy() {

		Intent resultIntent = getIntent();
		setResult(1006, resultIntent);	
	
		// The WebView is emptied and destroyed before super.onDestroy and must not be used
		// afterwards.
		csWeb.clearHistory();
		csWeb.clearView();
		csWeb.destroy();
		
		CookieSyncManager.getInstance().stopSync();    

		super.onDestroy();	    
		if(LOG_DEBUG)  Log.d("Activity", "onDestroy()");	    
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {	    
		// Only the base behaviour runs here; the sizes computed in initWeb are not recalculated.
		super.onConfigurationChanged(newConfig);

	}



}
