/*
 * Shows a promotional web page in a WebView inside an Activity. A host screen starts it through
 * the WebviewLauncherCall or WebviewLauncherCallback methods, which pass game id, market, type,
 * apptype and fullview as intent extras. For type3, onCreate runs a preload task and stores each
 * returned entry in an SQLite table under keys "0", "1" and so on, keeping the count in the
 * imgTotal preferences; initWebview then shows the first entry not hidden today, and the close and
 * all buttons step through or reset the entries. Other types finish at once if the daily opt-out
 * date in the pref file equals today; otherwise they build the framed layout when apptype is "y"
 * or a plain full-screen view. Each close path in this code sets result code 1004 before
 * finishing, and the page reaches the app through the AppEvent bridge, while its file chooser
 * leaves a pending callback that onActivityResult completes after the camera, crop or gallery
 * step.
 */
package org.YD.AD.ydadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

public class WebviewLauncher extends Activity {	
	/**
	 * Gates only the extra size logging in the page-finished handlers and in initWebview; the
	 * other log calls run regardless.
	 */
	public boolean LOG_DEBUG = true; //디버그 옵션
	
    /**
     * Pending upload callback handed over by the page's file chooser; each chooser path (dialog
     * cancel, negative button, activity result) answers it with a Uri or null and then clears it,
     * so each request is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private Intent pictureActionIntent = null;   
    /**
     * Request codes for startActivityForResult: 0 is the camera capture, 1 the gallery pick, 2 the
     * crop of the captured photo; onActivityResult switches on these values.
     */
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    protected static final int CROP_FROM_CAMERA = 2;
    /**
     * Static, so the chooser choice is shared by all instances; it is reset to 0 each time the
     * dialog opens and updated by the single-choice list.
     */
    private static int Selection;    
    /**
     * File Uri the camera writes to; the crop request, the crop result and the fallback upload all
     * reuse it.
     */
    private Uri mImageCaptureUri;  
    
    /**
     * Both are reassigned at the start of each storage method, and each method opens and closes
     * its own database handle.
     */
    private WebviewStorage webviewStorageDBHelper;
    private SQLiteDatabase database;
    
    public String gameid =null; 	//게임 아이디
    public String marketid =null; //마켓 아이디
    public String apptype =null;  //어플타입 (PC or Mobile) 디폴트는 null, 지정값은 y 
    public String type = null;		//타입 (배너타입) 
    public String type3Url = null; //type3 orgurl
    
	public RelativeLayout wvFrame = null;			//전체 프레임
	public RelativeLayout csLayout = null;			//웹뷰 컨테이너
	public RelativeLayout Frameborder = null;		//보더 
	public RelativeLayout fullview = null; //f전체 프레임
	public RelativeLayout quitBtn  = null; 				//상단 프레임 모음 
	public RelativeLayout rectFrame  = null; 		//오른쪽 하단 투명 프레임 
	public CheckBox todayCheck = null;				//체크박스
	public ImageView exBtn = null;					//닫기 버튼
	public ImageView exBtn3 = null;					//타입3 닫기 버튼 
	public ImageView AllBtn = null;				//모두 보지 않기 버튼
	public ImageView closeBtn = null;				//닫기 버튼
	public TextView dayopen = null;				//하단 텍스트
	public WebView YdBanner = null;				//배너 웹뷰
	public Drawable drawable = null;
	
	public Boolean type3 = false;
	
	Boolean TabletYN = false;
	/**
	 * Derived in initWebview from the screen size; wvOuterHeight also sets the frame width on the
	 * low-density layouts.
	 */
	private double wvOuterWidth = 0;			//웹뷰의 가로사이즈
	private double wvOuterHeight = 0;			//웹뷰의 세로사이즈
	/**
	 * Raw display pixel sizes filled by andInfo before any layout sizes are derived.
	 */
	private double width = 0;						//가로 디바이스 계산값
	private double height = 0;					//세로 디바이스 계산값
	/**
	 * rs rounds the top corners of the web view frame, hrs the bottom corners of the bottom bar.
	 */
	public RoundRectShape rs = null;
	public RoundRectShape hrs = null;
	public ShapeDrawable sp = null;
	
	public WebviewStorage dbhelper = null;

	public RelativeLayout relativelayout = null;
	public ProgressBar pb = null;
	
	/**
	 * JSON array returned by the preload task in onCreate; each element becomes one stored entry.
	 */
	public JSONArray resultCode = null;
	
	
	/**
	 * Built around this activity; onCreate fills in market and game id before handing it to the
	 * preload task.
	 */
	public PreLoadParams params = new PreLoadParams(WebviewLauncher.this);
	
	/**
	 * Preference file "imgTotal": imgCount holds the number of stored entries, imgNow the index
	 * currently shown.
	 */
	public SharedPreferences checkprefimg = null;  //횟수 체크  
	
	/**
	 * Set on the instance whose launcher method is called, not on the activity that the intent
	 * then starts.
	 */
	public Context context = null; //값 전달을 위한 전역 글로벌
	
 	
	/* 
	 * 설정 종류 
	 * fullview y or null
	 * type type1 , type2 , type3
	 * call 호출시 launcher 호출 및 데이터 전달, callback 호출시 launcher 호출 및 데이터 전달및 값 반환
	 */
	
	// 콜백이 아닌 전송을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCall(Context context, String gameid,String market,String type) {	
		// Starts this activity without expecting a result; onCreate reads the gameid, type and
		// market extras back, and it calls type.equals, so type must not be null.
		this.context =context;
		Intent ie = new Intent(context, WebviewLauncher.class); 	
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);
		((Activity) context).startActivity(ie);
	}
	// 콜백을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCallback(Context context, String gameid,String market, String type) {
		// Uses request code 1004, so the caller's onActivityResult sees the result code 1004 that
		// this activity sets before it finishes.
		this.context =context; 
		Intent ie = new Intent(context, WebviewLauncher.class); 
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);

		((Activity) context).startActivityForResult(ie, 1004);
	}	
	
	// 콜백이 아닌 전송을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCall(Context context, String gameid,String market,String type,String apptype) {	
		// Same as the three-argument call plus apptype; onCreate builds the framed layout only
		// when apptype is "y".
		this.context =context;
		Intent ie = new Intent(context, WebviewLauncher.class); 	
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);
		ie.putExtra("apptype",apptype);
		((Activity) context).startActivity(ie);
	}
	// 콜백을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCallback(Context context, String gameid,String market, String type,String apptype) {
		// Callback variant with apptype; the result reaches the caller under request code 1004.
		this.context =context; 
		Intent ie = new Intent(context, WebviewLauncher.class); 
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);
		ie.putExtra("apptype",apptype);
		((Activity) context).startActivityForResult(ie, 1004);
	}	
	// 콜백이 아닌 전송을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCall(Context context, String gameid,String market,String type,String apptype,String fullview) {	
		// Adds fullview; initWebview drops the 20 px outer margin of the frame when it equals "y".
		this.context = context;
		Intent ie = new Intent(context, WebviewLauncher.class); 	
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);
		ie.putExtra("apptype",apptype);
		ie.putExtra("fullview",fullview);
		((Activity) context).startActivity(ie);
	}
	// 콜백을 위한 실제 적용 하는 메소드 
	public void WebviewLauncherCallback(Context context, String gameid,String market, String type,String apptype,String fullview) {
		// Callback variant carrying all five extras.
		this.context = context;
		Intent ie = new Intent(context, WebviewLauncher.class); 
		ie.putExtra("gameid", gameid);
		ie.putExtra("type",type);
		ie.putExtra("market",market);
		ie.putExtra("apptype",apptype);
		ie.putExtra("fullview",fullview);
		((Activity) context).startActivityForResult(ie, 1004);
	}		

	// 이미지 업로드 부분 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // Gallery
		// Routes results of the chooser flows back into the page's pending upload callback.
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled request, whatever its code, answers the page with null in the else branch.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case GALLERY_PICTURE: {
				// Gallery pick: the Uri of the chosen image, or null when no data came back.
				Uri result = null;
				if (data != null && resultCode == Activity.RESULT_OK)
					result = data.getData();
				mUploadMessage.onReceiveValue(result);
				
				mUploadMessage = null;
				break;
			}
			case CAMERA_REQUEST: { //이미지 크롭생성
		        // Camera capture succeeded: ask a crop activity for a 90x90 square (1:1 aspect) of
		        // the file at mImageCaptureUri, with the bitmap returned in the result extras.
		        Intent intent = new Intent("com.android.camera.action.CROP");
		        intent.setDataAndType(mImageCaptureUri, "image/*");

		        intent.putExtra("outputX", 90);
		        intent.putExtra("outputY", 90);
		        intent.putExtra("aspectX", 1);
		        intent.putExtra("aspectY", 1);
		        intent.putExtra("scale", true);
		        intent.putExtra("return-data", true);
		        try {
		        	startActivityForResult(intent, CROP_FROM_CAMERA);
		        } catch (ActivityNotFoundException anfe) { //크롭 앱이 없으면 원본 사진 전송
		        	// With no crop handler installed, the uncropped capture file is uploaded
		        	// directly.
		        	mUploadMessage.onReceiveValue(mImageCaptureUri);
		        	mUploadMessage = null;
		        }
				break;
			}
			case CROP_FROM_CAMERA: { //이미지 게시물 전송
		        // The crop activity returns the bitmap under the "data" extra; if no extras came
		        // back, the file is sent as the camera wrote it.
		        final Bundle extras = data.getExtras();		         
		        if(extras != null) {
		            Bitmap photo = extras.getParcelable("data");
		            
		            // A 360-degree turn leaves the orientation unchanged; the resize uses the
		            // width for both sides, so a 90x90 crop stays 90x90 and a 90x80 one becomes
		            // 90x90.
		            int rotation = 360;
	            	photo = getImageProcess(photo, rotation, photo.getWidth(), photo.getWidth()); //360도 회전 후 정사각형으로 크기 조정
		            // Overwrites the capture file with the processed bitmap so the Uri sent next
		            // points at the cropped image.
		            SaveBitmapToFileCache(photo, mImageCaptureUri.getPath());
		        }		        		        
				mUploadMessage.onReceiveValue(mImageCaptureUri);
				mUploadMessage = null;     
				break;
			}   
			// Unknown request codes leave the pending callback untouched.
			default:
				break;
			}
		} else {
			Uri result = null;
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	/**
	 * Writes the bitmap as JPEG at quality 100 to the given path, creating the file if needed;
	 * failures are only printed, and the stream is closed in finally either way.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) { //변환 사진 저장 
        File fileCacheItem = new File(strFilePath);
        OutputStream out = null;
         
        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	private Bitmap getImageProcess(Bitmap bmp,int nRotate, int viewW, int viewH){
		// Rotates by nRotate degrees, then scales to viewW by viewH with filtering; both steps
		// produce new bitmaps, and the scaled one is returned.
		Matrix matrix = new Matrix();
		matrix.postRotate(nRotate);
		Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		Bitmap resize = Bitmap.createScaledBitmap(rotateBitmap, viewW, viewH, true);
		
		return resize;
	}
	
	//DB작업부분
	public String getItem(String key) {
		// Reads from a key-value table keyed by _idx; the helper instance is fetched again on each
		// call.
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		String value = null;
		
		if (key != null) { // SQL lite Open
			database = webviewStorageDBHelper.getReadableDatabase();
			
			// A null projection returns every column, so the index below follows the table's
			// column order.
			Cursor cursor = database.query ("webview_storage_table", null,
					"_idx = ?",
					new String[] { key }, null, null, null);
			
			// No row for the key, or a null key, gives null.
			if (cursor.moveToFirst()) {
				value = cursor.getString(1);
			}
			cursor.close();			
			// The database is closed on each call, so no caller may keep a handle across calls.
			database.close();
		}
		
		return value;
	}
	public void setItem(String key, String value) {
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		Log.d("----------------getItem params ",key+"|"+value);
		// A null key or a null value skips the write entirely.
		if (key != null && value !=null) { // SQL lite Open
			// Existence is tested through getItem, which opens and closes its own handle before
			// the writable one is opened below.
			String oldValue = getItem(key); 
			
			database = webviewStorageDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_idx", key);
			values.put("_imgurl", value);			
			
			if (oldValue != null) {
				// An update changes only _idx and _imgurl and keeps the stored _date.
				database.update("webview_storage_table", values,
						"_idx = ?", new String[] { key });
				Log.d("----------------getItem Update ",key+"|"+value);
			} else {
				// New rows start with a placeholder date that never equals today's yyyy-MM-dd
				// string, so a new entry counts as not hidden today.
				values.put("_date", "0000-00-00");
				database.insert("webview_storage_table", null, values);
				Log.d("----------------getItem Insert ",key+"|"+value);
			}
			
			database.close();			
		}
	}
	public String getDate(String key) {
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		String value = null;
		
		if (key != null) { // SQL lite Open
			database = webviewStorageDBHelper.getReadableDatabase();
			
			Cursor cursor = database.query ("webview_storage_table", null,
					"_idx = ?",
					new String[] { key }, null, null, null);
			
			if (cursor.moveToFirst()) {
				// Same lookup as getItem but reads column index 2, which the type3 code compares
				// against today's date.
				value = cursor.getString(2);
			}
			cursor.close();			
			database.close();
		}
		
		return value;
	}
	public void setDate(String key, String value) {
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		Log.d("----------------getItem params ",key+"|"+value);
		if (key != null && value !=null) { // SQL lite Open
			// Existence is tested with getItem, so a row counts as present only when its column 1
			// value is non-null; present rows get only _date changed, missing ones are inserted
			// with _idx and _date.
			String oldValue = getItem(key); 
			
			database = webviewStorageDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_idx", key);
			values.put("_date", value);			
			
			if (oldValue != null) {
				database.update("webview_storage_table", values,
						"_idx = ?", new String[] { key });
				Log.d("----------------getItem Update ",key+"|"+value);
			} else {
				database.insert("webview_storage_table", null, values);
				Log.d("----------------getItem Insert ",key+"|"+value);
			}
			
			database.close();			
		}
	}
	public void removeItem(String key) {
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		if (key != null) { // SQL lite Open
			database = webviewStorageDBHelper.getWritableDatabase();
			// Deletes the row for the key; a null key does nothing.
			database.delete("webview_storage_table", "_idx = ?", new String[] { key });
			database.close();			
		}
	}
	public void clear() {
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext());
		database = webviewStorageDBHelper.getWritableDatabase();		
		// A null where clause deletes every row in the table.
		database.delete("webview_storage_table", null, null);
		database.close();			
	}	
	
	// sql lite 에다 해당 값 Insert 부분
	@SuppressLint("CommitPrefEdits")
	public void Jsontosql(JSONArray valarray) {
		// Entries are stored under keys "0", "1", ... in array order, which is how initWebview and
		// the type3 buttons address them.
		checkprefimg = getSharedPreferences("imgTotal", MODE_PRIVATE);
		SharedPreferences.Editor ed = checkprefimg.edit();	
			for(int i=0;i < valarray.length();i++){
					try {
						// An element that can't be read as a string is logged and skipped, yet it
						// still counts toward imgCount below.
						setItem(String.valueOf(i), valarray.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();		
						Log.d("=============DB fail","");
					}  //img_url 셋팅 
			}
		// commit writes synchronously, so the count is stored before initWebview reads it.
		ed.putInt("imgCount", valarray.length());  
		ed.commit();
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the cookie sync singleton that the page handlers, onResume and onPause rely on.
		CookieSyncManager.createInstance(this);
		
		// getExtras assumes the starting intent carried extras, which every launcher method
		// supplies.
		Bundle Bun =  getIntent().getExtras();
		apptype = Bun.getString("apptype");
		webviewStorageDBHelper = WebviewStorage.getInstance(getApplicationContext()); //클래스 생성 인스턴스 생성
		// Replaced with the string "null" so the equals("y") test below never sees null.
		if(apptype == null) apptype = "null"; 
		type = Bun.getString("type");
			
		// exBtn is always needed; the type3 buttons must exist before imgLoad sets their bitmaps.
		exBtn = new ImageView(this);
		if(type.equals("type3")){ //타입3 버튼 추가
			Log.d("=======================================call","OK");
			exBtn3 = new ImageView(this);
			AllBtn = new ImageView(this);
			closeBtn = new ImageView(this);
		}
		todayCheck = new CheckBox(this);
		imgLoad();
		if(type.equals("type3")){ //타입3 이미지 목록 미리 불러오기
			checkprefimg = getSharedPreferences("imgTotal", MODE_PRIVATE);
			gameid = Bun.getString("gameid"); 	//게임 아이디 
			marketid = Bun.getString("market"); //마켓 아이디 			
			// Game and market go into params before the preload runs.
			params.update(marketid,gameid);
			WebviewPreLoad type3 = new WebviewPreLoad(this);
			try {
				// get() blocks this thread until the preload task yields its JSONArray; an
				// interruption or task error leaves resultCode null, which falls through to
				// finishing.
				this.resultCode = type3.execute(this.params).get();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
			// Entries are stored before initWebview because it reads imgCount and the rows to pick
			// the first page.
			if(resultCode != null && resultCode.length() != 0 ){
				Jsontosql(resultCode); //이미지 목록 저장
				initWebview(Bun); //웹 요청
				setContentView(fullview);
			}
			else{
				// No entries: finish at once with 1004. The type3 path never consults getOpen.
				setResult(1004);
				finish();
			}			
		}
		else{
			// Non-type3 types stay closed for the rest of the day once setOpen(true) has run.
			if(!getOpen()){ //오늘 그만 보기가 설정되지 않았을 때
				if(apptype.equals("y")){
					initWebview(Bun); //웹 요청
					setContentView(fullview);
				}
					
				else{
					initWebviewold(Bun); //웹 요청
					setContentView(relativelayout);	
				}
			}
			else{ //오늘 그만 보기 설정 시 finish 와 고유 idx 리턴값 넘김
				setResult(1004);
				finish();
			}	
		}
		
		// Applied after either branch, including after finish() has been called.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	// fullview y else adview and  profile
	public void initWebviewold(Bundle Bun){
		// Plain layout: a full-size web view with a centred progress bar over it, which onCreate
		// sets as the content view.
		YdBanner = new WebView(this);	
		relativelayout = new RelativeLayout(this);		
		pb = new ProgressBar(this);		
		gameid = Bun.getString("gameid"); 	//게임 아이디 
		marketid = Bun.getString("market"); //마켓 아이디 
		
		YdBanner.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel(); //ssl 오류 시 로드 중단 
			}			
			public boolean shouldOverrideUrlLoading(WebView view, String url) { //page load 오버라이드
				boolean ret = false;
				// Returning false lets the WebView deal with mailto and tel itself.
				if (url.startsWith("mailto:") || url.startsWith("tel:")) { //tel: 리턴 처리
					ret = false;
				} else {
					// Off-domain and non-http addresses go to whichever app handles ACTION_VIEW;
					// without one, the click is silently dropped.
					if (!isOwnDomain(url)) { 					    // 자사 도메인이 아니면 intent로 처리한다.
						Intent myIntent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) ); 
			            if (myIntent != null) { 
			                try { 
			                    startActivity( myIntent ); 
			                } catch (ActivityNotFoundException anfe) { 		                	
			                } 
			            } 		                  					
					} else {
						// Own-domain links load in this view; returning true stops the WebView
						// from also loading them itself.
						view.loadUrl(url); //도메인 내일때만 새로운 창이 로드될수 있게 처리 ..
					}		                					              
					Log.d("--------------------page override test",url);
					ret = true;
				}	
				return ret;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("--------------------page started test",url);
				// The spinner is visible from the start to the finish of each page load.
				pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
						Log.d("--------------------page finished test",url);
				pb.setVisibility(View.GONE);
				// Flushes cookies to storage after each page.
				CookieSyncManager.getInstance().sync();            
				super.onPageFinished(view, url);
				if(LOG_DEBUG){
                     Log.d("================wvheight"," "+YdBanner.getWidth());
                     Log.d("================wvheight"," "+YdBanner.getHeight());
				}
			}       
		});
		YdBanner.setWebChromeClient(new WebChromeClient() {			
			  @Override
			  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			    super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
			  }
			  @Override
			  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			    // Page alerts become a non-cancellable dialog whose only button confirms, so the
			    // script always resumes.
			    new AlertDialog.Builder(view.getContext()).setTitle("알림").setMessage(message).setPositiveButton("확인", 
			            new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    result.confirm();
			                }
			            }).setCancelable(false).create().show();
			    return true;
			  }			    
			  @Override
			  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			    // Confirm dialog: the positive button confirms, while the negative button and a
			    // back-dismiss both cancel, so the JsResult is always answered.
			    new AlertDialog.Builder(view.getContext()).setTitle("확인").setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() {            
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
				// Keeps the page's callback, then offers capture (index 0) or gallery (index 1);
				// the chosen flow continues in onActivityResult.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					mUploadMessage = uploadMsg;
					Selection = 0; //대화상자의 기본 선택과 맞춤

					final String[] items = new String[] { "지금 촬영", "갤러리에서 선택" };
					AlertDialog.Builder galleryAlertDialog = new AlertDialog.Builder(YdBanner.getContext());
					galleryAlertDialog.setTitle("사진을 선택하세요.");
					galleryAlertDialog.setSingleChoiceItems(items, 0,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Selection = which;
						}
					})
					// hook up button callbacks
				.setPositiveButton("선택", 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
									dialog.dismiss();
									if (Selection == 1) {
										// Gallery: any app returning image content; the result Uri
										// arrives under GALLERY_PICTURE.
										pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
										pictureActionIntent.setType("image/*");
										pictureActionIntent.putExtra("return-data", true);
										startActivityForResult(pictureActionIntent,GALLERY_PICTURE);

									} else if (Selection == 0) {
										pictureActionIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
										// The file name is the current time in milliseconds plus
										// .jpg under DCIM/Camera on external storage; EXTRA_OUTPUT
										// makes the camera write the full image to that file.
										String url = String.valueOf(System.currentTimeMillis())+ ".jpg";
										mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ "/DCIM/Camera", url));
										pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
										pictureActionIntent.putExtra("return-data", true);
										startActivityForResult(pictureActionIntent,CAMERA_REQUEST);
									}
								}
							})
				.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// The cancel button and a back-dismiss both answer the page
									// with null so its upload request completes.
									Uri result = null;
									mUploadMessage.onReceiveValue(result);
									mUploadMessage = null;
								}
							});
					galleryAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
						@Override
						public void onCancel(DialogInterface dialog) {					
							Uri result = null;
							mUploadMessage.onReceiveValue(result);
							mUploadMessage = null;
						}
					});
					galleryAlertDialog.create().show();
				}	
				// The two- and three-argument forms ignore their extra arguments and end in the
				// one-argument form.
				public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType) {
					openFileChooser(uploadFile);
				}
				public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture) {
					openFileChooser(uploadMsg, "");
				}   			
		});	
		
		WebSettings ydWebSetting = YdBanner.getSettings();
		ydWebSetting.setPluginsEnabled(true); // 플러그인 사용 (PC 웹뷰)
		ydWebSetting.setPluginState(WebSettings.PluginState.ON);		
		ydWebSetting.setBuiltInZoomControls(false); //줌사용안함
		// JavaScript must be on for the AppEvent bridge registered below to be reachable.
		ydWebSetting.setJavaScriptEnabled(true); 
		ydWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);	
		ydWebSetting.setSupportZoom(false);

		YdBanner.setHorizontalScrollBarEnabled(false); //스크롤러 가로 비활성화
		YdBanner.setVerticalScrollBarEnabled(false); //스크롤러 세로 비활성화	
		
		// Exposes this activity to page scripts as AppEvent; only methods marked
		// JavascriptInterface (setOpen, getOpen, closeBannerView) are callable.
		YdBanner.addJavascriptInterface(WebviewLauncher.this, "AppEvent"); // JS 인터페이스 등록	
        // Fallback address when gameid is missing or type is neither type1 nor type2.
        String Url = "http://www.adhost.example"; 
        
        if(gameid != null){
        	// The path carries type, game id and market; for example type1 with game g1 and market
        	// m1 ends in /type1/index/gameid/g1/market/m1.
        	if(type.equals("type1")) Url = "https://promo.adhost.example/type1/index/gameid/"+gameid+"/market/"+marketid;
        	else if(type.equals("type2")) Url ="https://promo.adhost.example/type2/index/gameid/"+gameid+"/market/"+marketid;    
        }
		YdBanner.loadUrl(Url);
		
		// parent (relativelayout) --> loading별 , webview layout params
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Parent and web view fill the screen; the progress bar wraps its content and is centred.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        relativelayout.setLayoutParams(parentParams);
        pb.setLayoutParams(childParams);
        YdBanner.setLayoutParams(relParams);
        
        relativelayout.addView(YdBanner);
        // Added after the web view so the spinner draws above it.
        relativelayout.addView(pb);        
	}
	
	@JavascriptInterface
	public void setOpen(boolean CheckDate){	
        // Stores today's yyyy-MM-dd string under "date" when true, or an empty string when false;
        // getOpen compares against this value.
        SharedPreferences checkprefdate = getSharedPreferences("pref", MODE_PRIVATE); // 오늘 그만 보기 날짜 설정
        SharedPreferences.Editor ed = checkprefdate.edit();
        
    	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		Date currentTime = new Date ();
		String mTime = mSimpleDateFormat.format ( currentTime );	
				
		if(CheckDate){
			ed.putString("date", mTime);
			ed.commit();
		}
		else{
			ed.putString("date", "");
			ed.commit();
		}
		
		
	}
	@JavascriptInterface
	public boolean getOpen(){
		// True only while the device's current date formats to the stored string, so a stored day
		// stops matching at the next midnight; the empty string never matches.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		Date currentTime = new Date ();
		String mTime = mSimpleDateFormat.format ( currentTime );	
		
		SharedPreferences checkprefdate = getSharedPreferences("pref", MODE_PRIVATE); // 오늘 그만 보기 날짜 확인		
		if(mTime.equals(checkprefdate.getString("date","")))  return true;  //오늘 날짜로 저장되어 있음 
		else return false;
	}

	
	
	// 사이즈 조정을 위한 처리부분
	private void andInfo(){	
	   // Fills width and height with the default display's pixel size, which follows the current
	   // orientation.
	   WindowManager wm = (WindowManager) getWindow().getContext().getSystemService(Context.WINDOW_SERVICE);
	   Display display = wm.getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
	}
	
	private void imgLoad(){
		// Loads button images from assets: type3 puts two images on AllBtn and closeBtn, other
		// types put close_1.png on exBtn.
		InputStream in = null;
        try {     
        	if(type.equals("type3")){ //버튼 이미지 처리
        		InputStream inAll = getResources().getAssets().open("bt_all.png");
        		InputStream inClose = getResources().getAssets().open("bt_close1.png");
        		Bitmap bitAll = BitmapFactory.decodeStream(inAll);
        		Bitmap bitClose = BitmapFactory.decodeStream(inClose);
        		inAll.close();
        		inClose.close();
        		AllBtn.setImageBitmap(bitAll);
        		closeBtn.setImageBitmap(bitClose);
        	}
        	else{
        		Log.d("=========================================loading","OK");
        		in = this.getResources().getAssets().open("close_1.png");
        	}
    		// For non-type3 this decodes close_1.png; an IOException anywhere is logged and leaves
    		// the image unset.
    		Bitmap bit = BitmapFactory.decodeStream(in);
    		exBtn.setImageBitmap(bit);
        } catch (IOException e) {
            e.printStackTrace();
            if(LOG_DEBUG) Log.d("==========Error",e.toString());
        } finally {
            // Only the non-type3 stream is closed here; the two type3 streams are closed right
            // after decoding.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
   
	
	//웹뷰 크게 보기 
	public void initWebview(Bundle Bun){
		// The screen size must be known before the frame sizes below are derived.
		andInfo(); //초기 기기 사이즈 구하는 곳 ...
		// RoundRectShape takes radius pairs clockwise from the top-left, so outerR rounds the two
		// top corners by 15 px and outerH the two bottom corners.
		float outerR[] = new float[] {15, 15, 15, 15, 0, 0, 0, 0 };
		float outerH[] = new float[] {0, 0, 0, 0, 15, 15, 15, 15  }; 
		YdBanner = new WebView(this);	
		wvFrame = new RelativeLayout(this);
		csLayout = new RelativeLayout(this);
		quitBtn = new RelativeLayout(this);
		rectFrame = new RelativeLayout(this);
		fullview = new RelativeLayout(this);
		Frameborder = new RelativeLayout(this);
		dayopen = new TextView(this);
		pb = new ProgressBar(this);
		sp = new ShapeDrawable();
		
		gameid = Bun.getString("gameid");
		marketid = Bun.getString("market"); //마켓 아이디 
		String fview = Bun.getString("fullview"); 
		
		// "null" stands in for a missing extra so the equals("y") tests never see null.
		if(fview == null) fview  = "null";

		rs = new RoundRectShape (outerR,null,null); //배너 Radius
		hrs = new RoundRectShape (outerH,null,null);  //배너 Radius
		
		YdBanner.setWebViewClient(new WebViewClient() {
			//ssl 오류 시 로드 중단
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			@Override //싱글 탭 용
			public boolean shouldOverrideUrlLoading(WebView view, String url) { //page load 오버라이드
				boolean ret = false;
				if (url.startsWith("mailto:") || url.startsWith("tel:")) { //tel: 리턴 처리
					ret = false;
				} else {
					if (!isOwnDomain(url)) { 					    // 자사 도메인이 아니면 intent로 처리한다.
						Intent myIntent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) ); 
			            if (myIntent != null) { 
			                try { 
			                    startActivity( myIntent ); 
			                } catch (ActivityNotFoundException anfe) { 
			                	
			                } 
			            } 		                  					
					} else {
						// type3 pages load as given; others get the web view's current pixel size
						// appended, so a 600x800 view turns url into
						// url/fullview/y/width/600/height/800.
						if(type.equals("type3"))view.loadUrl(url);
						else view.loadUrl(url+"/fullview/y/width/"+YdBanner.getWidth()+"/height/"+YdBanner.getHeight()); //type3 예외처리 및 오토리사이징을 위한 get 데이터 보내기 
					}		                					              
					Log.d("--------------------page override test",url);
					ret = true;
				}	
				return ret;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("--------------------page started test",url);
				pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
						Log.d("--------------------page finished test",url);
				pb.setVisibility(View.GONE);
				CookieSyncManager.getInstance().sync();            
				super.onPageFinished(view, url);
				if(LOG_DEBUG){
                     Log.d("================wvheight"," "+YdBanner.getWidth());
                     Log.d("================wvheight"," "+YdBanner.getHeight());
				}
			}       
		});
		YdBanner.setWebChromeClient(new WebChromeClient() {
			  @Override
			  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			    super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
			  }			  
			  @Override
			  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			    new AlertDialog.Builder(view.getContext()).setTitle("알림").setMessage(message).setPositiveButton("확인", 
			            new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    result.confirm();
			                }
			            }).setCancelable(false).create().show();
			    return true;
			  }			    
			  @Override
			  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			    new AlertDialog.Builder(view.getContext()).setTitle("확인").setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() {            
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
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					mUploadMessage = uploadMsg;
					Selection = 0; //대화상자의 기본 선택과 맞춤

					final String[] items = new String[] { "지금 촬영", "갤러리에서 선택" };
					AlertDialog.Builder galleryAlertDialog = new AlertDialog.Builder(YdBanner.getContext());
					galleryAlertDialog.setTitle("사진을 선택하세요.");
					galleryAlertDialog.setSingleChoiceItems(items, 0,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Selection = which;
						}
					})
					// hook up button callbacks
				.setPositiveButton("선택", 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
									dialog.dismiss();
									if (Selection == 1) {
										pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
										pictureActionIntent.setType("image/*");
										pictureActionIntent.putExtra("return-data", true);
										startActivityForResult(pictureActionIntent,GALLERY_PICTURE);

									} else if (Selection == 0) {

										pictureActionIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
										String url = String.valueOf(System.currentTimeMillis())+ ".jpg";
										mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ "/DCIM/Camera", url));
										pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
										pictureActionIntent.putExtra("return-data", true);
										startActivityForResult(pictureActionIntent,CAMERA_REQUEST);
									}
								}
							})
				.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Uri result = null;
									mUploadMessage.onReceiveValue(result);
									mUploadMessage = null;
								}
							});
					galleryAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
						@Override
						public void onCancel(DialogInterface dialog) {					
							Uri result = null;
							mUploadMessage.onReceiveValue(result);
							mUploadMessage = null;
						}
					});
					galleryAlertDialog.create().show();
				}	
				public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType) {
					openFileChooser(uploadFile);
				}
				public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture) {
					openFileChooser(uploadMsg, "");
				}   			
		});	
		
		WebSettings ydWebSetting = YdBanner.getSettings();
		ydWebSetting.setPluginsEnabled(true); // 플러그인 사용 (PC 웹뷰)
		ydWebSetting.setPluginState(WebSettings.PluginState.ON);
		ydWebSetting.setJavaScriptEnabled(true); 
		ydWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Wide viewport with overview mode fits wide pages to the view width; built-in zoom
		// controls stay off.
		ydWebSetting.setLoadWithOverviewMode(true);
		ydWebSetting.setUseWideViewPort(true);
		ydWebSetting.setBuiltInZoomControls(false); //줌사용안함
		ydWebSetting.setSupportZoom(true);

		YdBanner.setHorizontalScrollBarEnabled(false); //스크롤러 가로 비활성화
		YdBanner.setVerticalScrollBarEnabled(false); //스크롤러 세로 비활성화	
		
		YdBanner.addJavascriptInterface(WebviewLauncher.this, "AppEvent"); // JS 인터페이스 등록		
        // Fallback when gameid is missing or type matches none of the three.
        String Url = "http://www.adhost.example"; 
        if(gameid != null){
        	// Game id "dmb" selects the alternate host in the else branch; both branches build the
        	// same paths.
        	if(!gameid.equals("dmb")){ //dmb flag
	        	if(type.equals("type1")) Url = "https://promo.adhost.example/type1/index/gameid/"+gameid+"/market/"+marketid+"/fullview/y";
	        	else if(type.equals("type2")) Url ="https://promo.adhost.example/type2/index/gameid/"+gameid+"/market/"+marketid+"/fullview/y";   
	        	else if(type.equals("type3")){ //url 인덱스 값을 쉐어드 프리 값으로 바꾸기
	        		// Base address for type3 images; the chosen stored entry is appended to it.
	        		Url ="https://promo.adhost.example/type3/main/gameid/"+gameid+"/market/"+marketid+"/img/";
					int imgcnt = checkprefimg.getInt("imgCount", 0);
			    	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
			    	Date currentTime = new Date ();
					String mTime = mSimpleDateFormat.format ( currentTime );	
					
					// Walks entries from index 0 and takes the first whose date isn't today; with
					// 3 entries and entry 0 hidden today, entry 1 is appended and imgNow becomes
					// 1.
					if(imgcnt != 0){
						int i=0;
						for(i=0;i < imgcnt;i++)
						{
							if(getDate(String.valueOf(i)).equals(mTime)) continue; //오늘 그만 보기로 설정된 이미지는 건너뜀 
							else{
								// type3Url keeps the base without an entry so the buttons can
								// append a different one later.
								type3Url =Url;
								Url +=getItem(String.valueOf(i)); //해당 이미지 url셋팅
								SharedPreferences.Editor ed = checkprefimg.edit();	
								ed.putInt("imgNow",i); 
								ed.commit();	
								break;
							}	
						}
						// Every entry is hidden today: set 1004 and finish; finish() does not
						// return, so the rest of this method still runs.
						if(i == imgcnt){ // 닫기 처리 
							setResult(1004);
							finish();
						}
					}
					Log.d("=================imagenow","|"+checkprefimg.getInt("imgNow", 0));	
	        	}      
        	}
        	else{
	        	if(type.equals("type1")) Url = "https://t-promo.adhost.example/type1/index/gameid/"+gameid+"/market/"+marketid+"/fullview/y";
	        	else if(type.equals("type2")) Url ="https://t-promo.adhost.example/type2/index/gameid/"+gameid+"/market/"+marketid+"/fullview/y";   
	        	else if(type.equals("type3")){ //url 인덱스 값을 쉐어드 프리 값으로 바꾸기
	        		// Same selection as the branch above, on the alternate host.
	        		Url ="https://t-promo.adhost.example/type3/main/gameid/"+gameid+"/market/"+marketid+"/img/";
					int imgcnt = checkprefimg.getInt("imgCount", 0);
			    	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
			    	Date currentTime = new Date ();
					String mTime = mSimpleDateFormat.format ( currentTime );	
					
					if(imgcnt != 0){
						int i=0;
						for(i=0;i < imgcnt;i++)
						{
							if(getDate(String.valueOf(i)).equals(mTime)) continue; //오늘 그만 보기로 설정된 이미지는 건너뜀 
							else{
								type3Url =Url;
								Url +=getItem(String.valueOf(i)); //해당 이미지 url셋팅
								SharedPreferences.Editor ed = checkprefimg.edit();	
								ed.putInt("imgNow",i); 
								ed.commit();	
								break;
							}	
						}
						if(i == imgcnt){ // 닫기 처리 
							setResult(1004);
							finish();
						}
					}
					Log.d("=================imagenow","|"+checkprefimg.getInt("imgNow", 0));	
	        	}      
        	}        	
        }
		YdBanner.loadUrl(Url);
		// 분기 가로 사이즈
		if(width < height) {
			// Portrait uses 91% of the width and 70% of the height, landscape 95% and 70%; on
			// 480x800, wvOuterWidth is 436.8 and wvOuterHeight 560.
			wvOuterWidth = (width*0.91);
			wvOuterHeight = (height*0.7);
		}
		else{
			wvOuterWidth = (width*0.95);
			wvOuterHeight = (height*0.7);
		}
		
	      //디바이스 스펙구함
	      DisplayMetrics metrics = getResources().getDisplayMetrics();	  
	      
	      // density is the scale over 160 dpi, so density 1.5 gives 240 and 2.0 gives 320; below
	      // 300 counts as low density below.
	      int densityDpi = (int)(metrics.density * 160f); //디스플레이 DPI 구하기
	      
	      if(LOG_DEBUG){ 
	    	  Log.d("===========DP",": "+densityDpi);
	    	  Log.d("test", "Width: " + width);
	    	  Log.d("test", "Height: " + height);
	    	  Log.d("test", "wvOuterWidth: " + wvOuterWidth);
	    	  Log.d("test", "wvOuterHeight: " + wvOuterHeight);
	      }
		 RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		 
		 RelativeLayout.LayoutParams fvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 RelativeLayout.LayoutParams parentParams = null;
		 RelativeLayout.LayoutParams wvParentParams = null;
		 RelativeLayout.LayoutParams quitParams = null;
		 RelativeLayout.LayoutParams fbParams = null;		

		// Portrait phone (under 600 by 1000): the bar and frame span the wrapping, centred parent.
		if((int)width < 600 && (int)height < 1000){ //보통 휴대폰 사이즈
			parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			wvParentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			quitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fbParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);	
		}
		else if((int)width < 1000 && (int)height < 600){ //가로 보통폰 사이즈
			// Small landscape (under 1000 by 600) at low density ties widths to wvOuterHeight; on
			// 800x480, wvOuterHeight is 336, so the frame is 336 wide and the parent
			// (int)(336*0.7)=235 high.
			if(densityDpi < 300){ //낮은 밀도 일때만적용
				int vheight =((int)(wvOuterHeight*0.7));
				if(width > height){ //버튼 크기 부분 
					parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, vheight);
					parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					wvParentParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					quitParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					fbParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, 1);										
				}
				else{
					parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					wvParentParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					quitParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					fbParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, 1);					
				}
			}
			else{  //높은 밀도
				// Small landscape at high density: full-width parts, and a 20 px outer margin
				// unless fullview is "y".
				parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				wvParentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				quitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				fbParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);	
				
	        	if(!fview.equals("y")) parentParams.setMargins(20, 20, 20, 20); 
			}
		}
		else{			
			// All larger screens: the same sizing as the small landscape case, with the margin
			// rule below applied at both densities.
			if(densityDpi < 300){ //낮은 밀도 일때만적용
				int vheight =((int)(wvOuterHeight*0.7));
				if(width > height){ //버튼 크기 부분 
					parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, vheight);
					parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					wvParentParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					quitParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					fbParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, 1);										
				}
				else{
					parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					wvParentParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					quitParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, LayoutParams.WRAP_CONTENT);
					fbParams = new RelativeLayout.LayoutParams((int)wvOuterHeight, 1);					
				}				
			}
			else{ //높은 밀도
				parentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				wvParentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				quitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				fbParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);				
			}
			if(!fview.equals("y")) parentParams.setMargins(20, 20, 20, 20); 

		}
		RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        fullview.setLayoutParams(fvParams);	

		// IDs 100 to 106 let the RelativeLayout rules below refer to siblings: the text sits right
		// of 103, AllBtn left of 104, the border above 101 and the frame above 102.
		quitBtn.setId(101); //상단 프레임 
		RelativeLayout.LayoutParams closeParams = null;
		RelativeLayout.LayoutParams AllParams = null;
		RelativeLayout.LayoutParams btn3Params = null;		
				
		wvFrame.setId(100); //웹뷰 프레임
		Frameborder.setId(102); //보더
		todayCheck.setId(103); //체크박스
		if(type.equals("type3")){ //타입3 버튼 셋 설정
			closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			AllParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			btn3Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
			
			closeBtn.setId(104); //닫기 버튼
			AllBtn.setId(105); //모두보지 않기 버튼 
			exBtn3.setId(106); //타입3 닫기 버튼 
		
			// closeBtn sits at the right edge of the bar with AllBtn directly to its left.
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			closeParams.setMargins(20, 0, 20, 0);
			
			AllParams.addRule(RelativeLayout.LEFT_OF,104);
			AllParams.addRule(RelativeLayout.CENTER_VERTICAL);

			btn3Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			btn3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			closeBtn.setLayoutParams(closeParams);
			AllBtn.setLayoutParams(AllParams);
			exBtn3.setLayoutParams(btn3Params);	
		}
        
        dayopen.setText("오늘 하루 그만 보기");
        dayopen.setTextColor(Color.WHITE);
        // 35 raw pixels, not scaled by density.
        if(type.equals("type3")) dayopen.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35); //글씨 크게 	
        
        // Vertical stack from the bottom: the bar at the parent bottom, the 1 px border above it,
        // then the web view frame above the border.
        quitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        quitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lgParams.setMargins(20, 0, 15, 0);
        txtParams.addRule(RelativeLayout.RIGHT_OF,103);
        txtParams.addRule(RelativeLayout.CENTER_VERTICAL);     
        btParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btParams.addRule(RelativeLayout.CENTER_VERTICAL);       

        wvParentParams.addRule(RelativeLayout.ABOVE, 102);
        wvParentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        wvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        fbParams.addRule(RelativeLayout.ABOVE, 101);
        fbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The spinner is at least 100 px square.
        pb.setMinimumHeight(100);
        pb.setMinimumWidth(100);
		
        csLayout.setLayoutParams(parentParams); 
        quitBtn.setLayoutParams(quitParams);
        todayCheck.setLayoutParams(lgParams);
		dayopen.setLayoutParams(txtParams);
		exBtn.setLayoutParams(btParams);
        wvFrame.setLayoutParams(wvParentParams);	
		YdBanner.setLayoutParams(wvParams);  
		pb.setLayoutParams(pbParams);  
		Frameborder.setLayoutParams(fbParams);  
        
		//Create Shape Decoration 형식 -> border background 설정
		ShapeDrawable wsp = new CustomShapeDrawable(rs, Color.rgb(50, 50, 50), Color.rgb(72, 72, 72), 1);
		PaintDrawable hp = new PaintDrawable();

		//Create Paint Decoration --> Quit Button Background Gradation Mixture Setting
		ShapeDrawable.ShaderFactory hsf =  new ShapeDrawable.ShaderFactory() { 
				@SuppressLint("NewApi")
				public Shader resize(int width, int height) { 
				LinearGradient lg;
				if(type.equals("type3"))    {
					lg = new LinearGradient(0,0,0,100, new int[] {Color.rgb(50, 50, 50),Color.rgb(30, 30, 30)}, new float[] {0, 1},Shader.TileMode.REPEAT);
					todayCheck.setHeight(100);
					todayCheck.setWidth(100);
				}
				else {
					lg = new LinearGradient(0,0,0,exBtn.getHeight(), new int[] {Color.rgb(50, 50, 50),Color.rgb(30, 30, 30)}, new float[] {0, 1},Shader.TileMode.REPEAT);
					todayCheck.setHeight(exBtn.getHeight());
					todayCheck.setWidth(exBtn.getWidth());
				}
				return lg; 
				} 
				}; 
		
		// Bar background: a bottom-rounded shape painted with that gradient.
		hp.setShape(hrs); 
		hp.setShaderFactory(hsf);	
		

		//set Method Setting !!
		Frameborder.setBackgroundColor(Color.argb(255, 30, 30, 30));
		// The transparent colour is replaced at once by the gradient drawable.
		quitBtn.setBackgroundColor(Color.TRANSPARENT);	
		quitBtn.setBackgroundDrawable(hp);
		wvFrame.setBackgroundColor(Color.TRANSPARENT);
		wvFrame.setBackgroundDrawable(wsp);	
		// No bottom padding, so the web view meets the 1 px border.
		wvFrame.setPadding(20, 20, 20, 0);		
		csLayout.setBackgroundColor(Color.TRANSPARENT);	

		//add View Setting
		quitBtn.addView(todayCheck);
		quitBtn.addView(dayopen);
		// The type3 bar holds the close and all buttons; other types hold exBtn.
		if(type.equals("type3")){ //타입3시 추가되는 부분(버튼 2개)
			quitBtn.addView(closeBtn);
			quitBtn.addView(AllBtn);			
		}	
		else{ 
			quitBtn.addView(exBtn);
		}
		
		// The border, bar and frame go in first and pb last, so the spinner draws on top.
		csLayout.addView(Frameborder);
		wvFrame.addView(YdBanner);	
		csLayout.addView(quitBtn);
		csLayout.addView(wvFrame);
		csLayout.addView(pb);		

		fullview.addView(csLayout); 
        
		//type3 일경우 별도로 셋한다.(클릭 이벤트)
		if(!type.equals("type3")){ 
			// Non-type3: the checkbox writes the daily opt-out at once, and exBtn closes with
			// 1004.
			todayCheck.setOnClickListener(new View.OnClickListener(){
				@Override
					public void onClick(final View v){
						if(todayCheck.isChecked()){
							setOpen(true);
						}
						else{
							setOpen(false);
							
						}
					}
				});
			exBtn.setOnClickListener(new View.OnClickListener(){
					@SuppressLint("CommitPrefEdits")
					@Override
						public void onClick(final View v){
							setResult(1004);
							finish();
						}
					});     
		}
		else{
			AllBtn.setOnClickListener(new View.OnClickListener(){
				@Override
					public void onClick(final View v){
						// Clears every entry's hidden date back to the placeholder, resets imgNow
						// to 0 and reloads the first entry.
						int imgtotal = checkprefimg.getInt( "imgCount", 0 );
						for(int i=0;i <imgtotal;i++){
							setDate(String.valueOf(i),"0000-00-00"); //상태 정보 삭제 
						}
						
						SharedPreferences.Editor ed = checkprefimg.edit();	
						ed.putInt("imgNow",0); //첫번째 이미지로 셋팅 
						ed.commit();	
						String Url = type3Url+getItem("0"); //0번째 이미지 url셋팅
						YdBanner.loadUrl(Url);		
					}
				});       
			
			closeBtn.setOnClickListener(new View.OnClickListener(){
					@SuppressLint("CommitPrefEdits")
					@Override
						public void onClick(final View v){
							if(!type.equals("type3")){
								setResult(1004);
								finish();	
							}
							else{
								// Marks the current entry hidden today if the box is checked, then
								// moves forward to the next entry not hidden today.
								SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
								Date currentTime = new Date ();
								String mTime = mSimpleDateFormat.format ( currentTime );	
								
								int imgtotal = checkprefimg.getInt( "imgCount", 0 );
								int imgnow = checkprefimg.getInt("imgNow", 0);
								Log.d("===========parameter","imgnow:"+imgnow);
								if(todayCheck.isChecked()) {setDate(String.valueOf(imgnow), mTime);todayCheck.setChecked(false);}
								// The search only runs forward from imgNow; with 3 entries, imgNow
								// 0 and entry 1 hidden today, entry 2 loads and imgNow becomes 2,
								// while entry 0 is not revisited.
								if(imgtotal > imgnow+1){ //다음 인덱스부터 오늘 그만 보기 여부를 체크 
									boolean chkDate = true;
									for(int i=imgnow+1;i < imgtotal;i++){ //다음값(다음 페이지) 부터 loop
										if(getDate(String.valueOf(i)).equals(mTime)) continue; //오늘 그만 보기로 설정된 이미지는 건너뜀 
										else{	
											imgnow = i; //해당 값으로 재 셋팅
											chkDate= false; //보여줄 다음 이미지가 있으면 닫지 않음
											break;
										}
									}
									// No later entry remains: finish with 1004, leaving imgNow
									// stored.
									if(chkDate) {setResult(1004);finish();} //남은 이미지가 없으면 닫기
									else{ //새로운 이미지를 보여준다..
										String Url = type3Url+getItem(String.valueOf(imgnow)); //이미지 url셋팅 
										SharedPreferences.Editor ed = checkprefimg.edit();	
										ed.putInt("imgNow",imgnow); 
										ed.commit();		
										YdBanner.loadUrl(Url);
									}
								}
								else{										//마지막 이미지이면 닫기
									// The current entry is the last one: imgNow is removed and the
									// activity closes.
									SharedPreferences.Editor ed = checkprefimg.edit();	
									ed.remove("imgNow");
									ed.commit();	
									setResult(1004);
									finish();
								}								
							}
						}
					});		
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in every case: type3 ignores it, while other types step back in page
		// history or close when none remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(!type.equals("type3")){ //backpress
				if (YdBanner.canGoBack()) {
					YdBanner.goBack();					
				} else {
					closeBannerView();
				}
			}			
			// Returning true skips the default back handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	@JavascriptInterface
	public void closeBannerView() {
		// Callable from page script as AppEvent.closeBannerView and from the back key; the caller
		// receives 1004.
		setResult(1004);
		finish();
	}
	// 자사 도메인(및 하위 도메인)의 http/https 주소인지 확인
	private static boolean isOwnDomain(String url) {
		// True only for http or https with a host equal to the own domain or ending in a dot plus
		// it, compared lowercase; a subdomain passes, the domain followed by another suffix fails,
		// and a URL without a scheme or host fails.
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) return false;
		scheme = scheme.toLowerCase(Locale.US);
		if (!scheme.equals("http") && !scheme.equals("https")) return false;
		host = host.toLowerCase(Locale.US);
		return host.equals("adhost.example") || host.endsWith(".adhost.example");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the inherited handling runs; the layout is not rebuilt here.
		super.onConfigurationChanged(newConfig);
	}
	protected void onResume() { //동적 생성을 사용하는 webview 때문에 필요함
		super.onResume();
    	// Cookie syncing runs only while the activity is in the foreground, using the instance
    	// created in onCreate.
    	CookieSyncManager.getInstance().startSync();
	}
    protected void onPause() {
        super.onPause();
    	CookieSyncManager.getInstance().stopSync();
    }	
	
	
	// create own class 
	public class CustomShapeDrawable extends ShapeDrawable {
		/**
		 * Draws the shape twice: first filled with the fill colour, then stroked with the stroke
		 * colour and width.
		 */
		private int strokeWidth;
		private final Paint fillpaint, strokepaint;
		
        public CustomShapeDrawable(Shape s, int fill, int strk, int width) {
            super(s);
            // strokeWidth stays 1 whatever width is passed; width only sets the stroke paint.
            strokeWidth = 1;
            // Both paints start as copies of the drawable's own paint, so its other settings carry
            // over.
            fillpaint = new Paint(getPaint());
            fillpaint.setColor(fill);
            strokepaint = new Paint(fillpaint);
            strokepaint.setStyle(Paint.Style.STROKE);
            strokepaint.setStrokeWidth(width);
            strokepaint.setColor(strk);
        }	
        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // The shape is resized to the clip bounds on every draw.
            shape.resize(canvas.getClipBounds().right , canvas.getClipBounds().bottom);
            shape.draw(canvas, fillpaint);
            Matrix matrix = new Matrix();
            // Maps the clip rectangle onto one inset by strokeWidth/2 (integer division) on each
            // side, then draws the stroke through that mapping.
            matrix.setRectToRect(new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom),
                    new RectF(strokeWidth/2 , strokeWidth/2, canvas.getClipBounds().right-strokeWidth/2, canvas.getClipBounds().bottom-strokeWidth/2),
                    Matrix.ScaleToFit.FILL);       
            canvas.concat(matrix);
            shape.draw(canvas, strokepaint);
        }
    }	
}
