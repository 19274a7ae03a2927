/*
 * Shows a full-screen close banner: a rounded frame holds a WebView that loads a promotion page
 * chosen by the gameid and market extras, and a close button sits above the frame's right edge.
 * onCreate starts a background download of the button image, then initBanner reads the display
 * size, builds the views, sets up the WebView and sizes each part as a fraction of the screen,
 * using its own ratios for several exact resolutions. The Activity finishes in one of two ways,
 * and each returns the launching intent: the button sets result 1005, and the page calling
 * AppEvent.exit() sets 1004.
 */
package org.YD.AD.ydadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class CloseBannerLauncher extends Activity {
	
	// Display size in pixels, filled by andInfo; initBanner reads these fields, so andInfo must
	// run before any sizing.
	private double width = 0.0;
	private double height = 0.0;
	
	// Pixel sizes derived in initBanner from width and height, then cast to int for the layout
	// params.
	private double webViewHeight = 0.0;
	private double webViewWidth = 0.0;
	private double imgButtonHeight = 0.0;
	private double imgButtonWidth = 0.0;
	private double wvOuterWidth = 0.0;
	private double wvOuterHeight = 0.0;
	
	// Set from isTablet in initBanner and written to the log.
	Boolean TabletYN = false;
	
  	public RelativeLayout closeBanner = null;
    public RelativeLayout wvFrame = null;
    public RelativeLayout rectFrame = null;
    public WebView closeBannerWeb = null;
    public RelativeLayout quitBtn = null;
    public ProgressBar pb = null;
    public Button btn = null;
    public ShapeDrawable sp = null;
    public RoundRectShape rs = null;
    public ImageView qButton = null;
    public Drawable drawable = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cookie manager instance must exist before onPageFinished calls
        // CookieSyncManager.getInstance().sync().
        CookieSyncManager.createInstance(this);
    	// Extras may be null; initBanner treats a null bundle like a missing gameid.
    	Bundle Bun = getIntent().getExtras();
    	
        // The download starts before btn exists, but onPostExecute is posted to the main thread,
        // which cannot run it until onCreate returns, so btn is set by then.
        imgLoad();
        initBanner(Bun);
        // closeBanner is only created inside initBanner, so this must follow it.
        setContentView(closeBanner);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // btn is created in initBanner, so the listener can only be attached after it.
        btn.setOnClickListener(new View.OnClickListener() {
        	 
            @Override
            public void onClick(View v) {
 
            	// The same intent that started the Activity is handed back with result code 1005.
            	Intent resultIntent = getIntent();
        		setResult(1005, resultIntent);
                finish();
            }
        });
        
    }
    
  //이미지 처리를 위한 AsyncTask BEGIN
    private class imgTask extends AsyncTask<Integer, Void, Integer> {

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	@Override
    	protected Integer doInBackground(Integer... params) {

    		drawable = LoadImageFromWeb("https://static.adhost.example/madhost/img/bt_close.png");
    		
    		return 0;
    	}

    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
            // Runs on the main thread; if the download failed, drawable is null and the button's
            // background is cleared.
            btn.setBackgroundDrawable(drawable);
    	}
    }
  //이미지 처리를 위한 AsyncTask END

	private void imgLoad(){
		new imgTask().execute();
	}
    
    
    
    // Opens the URL's content as a stream and decodes it into a Drawable; any exception is printed
    // and yields null. The stream is closed in finally, and errors on close are ignored.
    private Drawable LoadImageFromWeb(String url)
    {
      Drawable d = null;
      InputStream is = null;
      try
      {
        is = (InputStream) new URL(url).getContent();
        d = Drawable.createFromStream(is, "src name");
      }
      catch (Exception e) {System.out.println("Exc="+e);}
      finally
      {
        if (is != null) try { is.close(); } catch (IOException e) {}
      }
      
      return d;
    }
    
    
    
    private void andInfo(){
    				
    	// The default display's getWidth and getHeight give the current pixel size, so the values
    	// swap when the device is rotated.
    	WindowManager wm = (WindowManager)getWindow().getContext().getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	
    	@SuppressWarnings("deprecation")
		int height = display.getHeight();
    	@SuppressWarnings("deprecation")
		int width = display.getWidth();
      	
      	// Assigns to the fields; the locals of the same names shadow them inside this method.
      	this.height = height;
      	this.width = width;
    }
    
    
    // Tests one bit of screenLayout: true only when (screenLayout & 4) equals 4.
    private boolean isTablet() {
    	
		int xlargeBit = 0x4;

		Configuration config = getWindow().getContext().getResources().getConfiguration();

		return (config.screenLayout & xlargeBit) == xlargeBit;
    	
	}
    
    // Divides by the system display density and truncates, e.g. 480 px at density 3.0 gives 160.
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
    
    // True only for https URLs on the promotion host; scheme and host are compared ignoring case,
    // so an http link to the same host is not a match.
    private static boolean isPromotionUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "mpromotion.adhost.example".equalsIgnoreCase(uri.getHost());
    }
    
    public void initBanner(Bundle Bun){
    	    
    	andInfo();
    	TabletYN = isTablet();
    	
    	// Four x/y radius pairs, one per corner, 15 px each; with no inner rect the shape is a
    	// filled rounded rectangle.
    	final float[] rect = new float[] { 15, 15, 15, 15, 15, 15, 15, 15};
    	rectFrame = new RelativeLayout(CloseBannerLauncher.this);
    	wvFrame = new RelativeLayout(CloseBannerLauncher.this);
    	closeBannerWeb = new WebView(CloseBannerLauncher.this);
    	closeBanner = new RelativeLayout(CloseBannerLauncher.this);
    	quitBtn = new RelativeLayout(CloseBannerLauncher.this);
    	pb = new ProgressBar(CloseBannerLauncher.this);
    	btn = new Button(CloseBannerLauncher.this);
    	sp = new ShapeDrawable();
    	rs = new RoundRectShape(rect, null, null);
    	
    	// No extras, or a missing gameid, selects the fallback URL below.
    	String gameid = Bun == null ? null : Bun.getString("gameid");
    	String market = Bun == null ? null : Bun.getString("market");
    	
    	//배너 용 webview 설정
    	closeBannerWeb.setWebViewClient(new WebViewClient(){
    		

          	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            	// Any SSL error cancels the load instead of proceeding.
            	handler.cancel();

          	}
          	
          	//메일/전화는 WebView에 맡기고, 프로모션 외 링크는 Intent로, 프로모션 페이지는 WebView에서 로드
          	public boolean shouldOverrideUrlLoading(WebView view, String url) {
                
                // Returning false lets the WebView process mail and phone links itself.
                if (url.startsWith("mailto:")||url.startsWith("tel:")) {
                    
                    return false;
                	
                }else if(!isPromotionUrl(url)){
                	
                    // Links off the promotion host open in another app; if none can handle the
                    // intent, the exception is swallowed and nothing happens.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    
					      if(myIntent != null) 
					      { 
						      try
						      {  
							      startActivity(myIntent);
						      }
						      catch(ActivityNotFoundException  e)
						      {
						      }
					      }
          			
                }else{
                	view.loadUrl(url);
                }
                
                Log.d("--------------------page override test", url);
                
                // True for both the intent case and the promotion case, so the WebView never
                // navigates on its own to the original URL.
                return true;
          		
          	}
    
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
        		Log.d("--------------------page started test", url);
				
				// pb is shown at each page start and hidden in onPageFinished.
				pb.setVisibility(View.VISIBLE);
					
				super.onPageStarted(view, url, favicon);
				
			}

			public void onPageFinished(WebView view, String url) {
			
    		  	Log.d("--------------------page finished test", url);
    			
				pb.setVisibility(View.GONE);
			
				// Writes cookies gathered during the page load to storage.
				CookieSyncManager.getInstance().sync(); 
				
				super.onPageFinished(view, url); 
			}
		});

		closeBannerWeb.setWebChromeClient(new WebChromeClient()
		{

			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
			{
				super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
			}

			// Returning true means the app shows the dialog itself; the page's script waits until
			// result.confirm() is called.
			public boolean onJsAlert(WebView webView, String url, String message, final JsResult result)
			{
				// setCancelable(false) leaves the button as the only way to close, so confirm is
				// always reached.
				new AlertDialog.Builder(webView.getContext()).setTitle("알림").setMessage(message)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(false).create().show();

				return true;
			}

			// JS 실행 취소시 행동하기위한 설정.
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
			{
				// Dismissing the dialog with back cancels the result, like the cancel button.
				new AlertDialog.Builder(view.getContext()).setTitle("확인").setMessage(message)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();

				return true;
			}
		});
		
    	WebSettings cwebSetting = closeBannerWeb.getSettings();
    	
    	cwebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    	// Plugins on, zoom off and JavaScript able to open windows on its own.
    	cwebSetting.setPluginsEnabled(true);
    	cwebSetting.setPluginState(WebSettings.PluginState.ON);
    	cwebSetting.setBuiltInZoomControls(false);
    	
    	cwebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
    	
    	// Required for the page to call the AppEvent bridge.
    	cwebSetting.setJavaScriptEnabled(true);
    	cwebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    	
    	cwebSetting.setBuiltInZoomControls(false);
    	cwebSetting.setSupportZoom(false);

    	// Bridge object exposed to page script as AppEvent; only methods marked
    	// @JavascriptInterface can be called from the page.
    	final class JavascriptMethods {

    		JavascriptMethods() {}
    		
    		@JavascriptInterface 
    		public void exit(){
                Intent resultIntent = getIntent();
                // Result code 1004 tells the caller the page itself asked to close, unlike the
                // button's 1005.
                setResult(1004, resultIntent);
				finish();
			}
    		
    	}
    	
    	closeBannerWeb.addJavascriptInterface( new JavascriptMethods(), "AppEvent" );    	
    	
    	// A scale of 1 with no scroll bars fits the page to the WebView's size.
    	closeBannerWeb.setInitialScale(1);
    	closeBannerWeb.setHorizontalScrollBarEnabled(false);
    	closeBannerWeb.setVerticalScrollBarEnabled(false);
    	
    	StringBuilder closeUrl = new StringBuilder();
    	// With a gameid, the path ends in gameid and market; a null market is appended as the text
    	// "null". Without a gameid the fixed fallback address is loaded.
    	if(gameid!=null){
        	closeUrl.append("https://mpromotion.adhost.example/mclose/index/gameid/");
        	closeUrl.append(gameid);
        	closeUrl.append("/market/");
        	closeUrl.append(market);	    		
    	}else {
    		closeUrl.append("http://m.adhost.example");
    	}
    	
    	closeBannerWeb.loadUrl(closeUrl.toString());
    	
    	//세로 화면: 기본 비율 적용 후 해상도별 보정
		if(this.width < this.height){
			    		
			// Base portrait ratios; each exact resolution below replaces them. For 1080x1920 the
			// outer frame is 982.8 x 693.12, the web view 933.66 x 634.20 and the button 85.01 x
			// 53.37.
			wvOuterWidth = width * 0.91;
			wvOuterHeight = height * 0.361;
	    	webViewWidth = wvOuterWidth * 0.95;
	    	webViewHeight = wvOuterHeight * 0.915;
	    	imgButtonWidth = wvOuterWidth * 0.0865;
	    	imgButtonHeight = wvOuterHeight * 0.077;
	    	btn.setWidth((int) imgButtonWidth);
	    	
	 		// Each match rewrites all six sizes; the pairs are distinct, so at most one block
	 		// applies.
	 		if(this.width == 768 && this.height == 1280) {
	    		
		    	    wvOuterWidth = width * 0.9;
					wvOuterHeight = height * 0.38;
			    	webViewWidth = wvOuterWidth * 0.95;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 600 && this.height == 1024) {
	    		
		    	    wvOuterWidth = width * 0.91;
					wvOuterHeight = height * 0.37;
			    	webViewWidth = wvOuterWidth * 0.95;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 800 && this.height == 1280) {
	    		
			    	wvOuterWidth = width * 0.71;
					wvOuterHeight = height * 0.309;
			    	webViewWidth = wvOuterWidth * 0.95;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
	    	}
	    	
	 		if(this.width == 720 && this.height == 1280) {
	    		
			    	// For 720x1280 the frame is 648 x 460.8, the web view 618.84 x 421.63 and the
			    	// button 56.05 x 35.48, later truncated to 618 x 421 and 56 x 35.
			    	wvOuterWidth = width * 0.9;
					wvOuterHeight = height * 0.36;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 480 && this.height == 800) {
	    		
			    	wvOuterWidth = width * 0.95;
					wvOuterHeight = height * 0.43;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 480 && this.height == 854) {
	    		
			    	wvOuterWidth = width * 0.9;
					wvOuterHeight = height * 0.355;
			    	webViewWidth = wvOuterWidth * 0.95;
			    	webViewHeight = wvOuterHeight * 0.915;
			    	imgButtonWidth = wvOuterWidth * 0.0865;
			    	imgButtonHeight = wvOuterHeight * 0.077;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
		}else{	 		
			
			// Landscape, or a square screen since width equal to height falls here. For 1280x720
			// the base ratios give a frame of 704 x 496.8, before the 1280x720 block below changes
			// the height ratio to 0.686.
			wvOuterWidth = width * 0.55;
			wvOuterHeight = height * 0.69;
	    	webViewWidth = wvOuterWidth * 0.955;
	    	webViewHeight = wvOuterHeight * 0.92;
	    	imgButtonWidth = wvOuterWidth * 0.0859;
	    	imgButtonHeight = wvOuterHeight * 0.0755;
	    	btn.setWidth((int) imgButtonWidth);
	    	
	 		if(this.width == 1280 && this.height == 768) {
	    		
		    	    wvOuterWidth = width * 0.55;
					wvOuterHeight = height * 0.645;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 1280 && this.height == 800) {
	    		
		    	    wvOuterWidth = width * 0.45;
					wvOuterHeight = height * 0.5;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 1024 && this.height == 600) {
	    		
		    	    wvOuterWidth = width * 0.5;
					wvOuterHeight = height * 0.595;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
			
	 		if(this.width == 1280 && this.height == 720) {
	    		
			    	wvOuterWidth = width * 0.55;
					wvOuterHeight = height * 0.686;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	}
	    	
	 		if(this.width == 800 && this.height == 480) {
	    		
			    	wvOuterWidth = width * 0.62;
					wvOuterHeight = height * 0.725;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
	    	
	 		if(this.width == 854 && this.height == 480) {
	    		
			    	wvOuterWidth = width * 0.5351;
					wvOuterHeight = height * 0.665;
			    	webViewWidth = wvOuterWidth * 0.955;
			    	webViewHeight = wvOuterHeight * 0.92;
			    	imgButtonWidth = wvOuterWidth * 0.0859;
			    	imgButtonHeight = wvOuterHeight * 0.0755;
			    	btn.setWidth((int) imgButtonWidth);
		    	
	    	}
 			
		}
 		
		Log.d("test", "Width: " + this.width);
		Log.d("test", "Height: " + this.height);
		Log.d("test", "wvOuterWidth: " + wvOuterWidth);
		Log.d("test", "wvOuterHeight: " + wvOuterHeight);
		Log.d("test", "webViewWidth: " + webViewWidth);
		Log.d("test", "webViewHeight: " + webViewHeight);
		Log.d("test", "imgButtonWidth: " + imgButtonWidth);
		Log.d("test", "imgButtonHeight: " + imgButtonHeight);
		Log.d("test", "TabletYN: " + TabletYN);
		
 		//각 layout, widget size 및 형태 설정 BEGIN
		
 		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The (int) casts truncate the fractional pixel sizes.
		RelativeLayout.LayoutParams quitParams = new RelativeLayout.LayoutParams ((int)imgButtonWidth, (int)imgButtonHeight);
		RelativeLayout.LayoutParams wvParentParams = new RelativeLayout.LayoutParams ((int)wvOuterWidth,(int)(wvOuterHeight));
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams ((int)webViewWidth, (int)webViewHeight);
		// Fixed 500 x 100 pixels, independent of the screen size.
		RelativeLayout.LayoutParams rectParams = new RelativeLayout.LayoutParams (500,100);
		
		rectFrame.setLayoutParams(rectParams);	
		closeBanner.setLayoutParams(parentParams);
		wvFrame.setLayoutParams(wvParentParams);
		closeBannerWeb.setLayoutParams(childParams);
		quitBtn.setLayoutParams(quitParams);
		quitBtn.setHorizontalGravity(Gravity.RIGHT);


		//테두리 라운딩 처리
		wvFrame.setBackgroundDrawable(sp);
		sp.setShape(rs);
		sp.getPaint().setColor(Color.rgb(238, 238, 238));
		
		// A transparent root background leaves the area around the frame showing whatever is
		// behind the window.
		closeBanner.setBackgroundColor(0);
		rectFrame.setBackgroundColor(Color.rgb(238, 238, 238));
		
		// Ids let the RelativeLayout rules below refer to sibling views.
		int quitBtnId = 0;
		int wvFrameId = 1;
		int rectFrameId = 2;
		
		quitBtn.setId(quitBtnId);
		wvFrame.setId(wvFrameId);
		rectFrame.setId(rectFrameId);
		
		// The button sits above the frame, right edges aligned.
		quitParams.addRule (RelativeLayout.ABOVE , wvFrameId);
		quitParams.addRule (RelativeLayout.ALIGN_RIGHT, wvFrameId);
		
		wvParentParams.addRule (RelativeLayout.BELOW , quitBtnId);
		wvParentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		quitBtn.addView(btn);
		wvFrame.addView(rectFrame);
		wvFrame.addView(closeBannerWeb);
		closeBanner.addView(quitBtn);
		closeBanner.addView(wvFrame);
		
		// rectParams is the same object already attached to rectFrame, so rules added after
		// addView still apply at the next layout.
		rectParams.addRule(RelativeLayout.ALIGN_TOP, wvFrameId);
    	rectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
 		//각 layout, widget size 및 형태 설정 END
    	
    }
	
	@JavascriptInterface 
	public void goUrl(){
	}
	
    @Override
    protected void onResume() {
    	
        super.onResume();

    }

    @Override
    protected void onPause() {
    	
        super.onPause();

    }

    @Override
    protected void onDestroy() {
    	
          // Destroys the WebView before the Activity is torn down.
          closeBannerWeb.destroy();
          super.onDestroy();
  
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	
          super.onConfigurationChanged(newConfig);
    }
	
}
