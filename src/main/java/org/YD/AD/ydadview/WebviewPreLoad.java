/*
 * Fetches a promotion JSON object on a background thread for one game and market and returns the
 * first value of that object as a JSONArray. An object with no keys gives an empty array. On
 * connection or parse failure, CCode holds a status text and the result stays null.
 */
package org.YD.AD.ydadview;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewPreLoad extends AsyncTask<PreLoadParams, String, JSONArray>{

	private final Context context;	
	public JSONArray valArray;	
	public String CCode;
	public URL url;
	
	public WebviewPreLoad(Context context) {
		this.context = context;
	
	}

	@Override
	protected  JSONArray doInBackground(PreLoadParams...params) {
	
		
		try {
			// Only the first parameter is read; its game code and market become path segments.
			String urlstring = 	"https://mpromotion.gamehub.example/type3/index/gameid/" + params[0].getGameCode().toString()		            		
						+ "/market/" + params[0].getMarket().toString();
			url = new URL(urlstring);
			Log.d("----------------------removeUrl", url.toString());
			try { 	 
		 	URLConnection conn = url.openConnection();
		 
		 	InputStream is = conn.getInputStream();
		 	String result = convertStreamToString(is);
		 	Log.d("------------------stream", result);
		 	try{		 	
		 	JSONObject json = new JSONObject(result);		 	
	     	JSONArray nameArray = json.names();
	        // The array is the value under the first key returned by names(); if that value is not
	        // an array, the JSONException sets CCode to the 400 text.
	        valArray = nameArray == null ? new JSONArray() : json.toJSONArray(nameArray).getJSONArray(0);
		 	} catch (JSONException e) { Log.d("Json fail", result); CCode = "400|Applictation"; }	
		 	
			} catch (IOException e) { 
				Log.d("---------------connection fail", url.toString());
				e.printStackTrace();
				CCode = "400|Applictation";
			}
		   	 
			
		} catch (MalformedURLException e) { 
			Log.d("---------------cannot open url", url.toString());
			e.printStackTrace(); 
			CCode = "402|Bad Request or Malformed";
		}
		
	
		return valArray;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
	}
	
	
	/**
	 * Reads the stream line by line and ends each line with "\n", using the platform charset. The
	 * stream is always closed, and a read error returns whatever text was collected before it.
	 */
	private static String convertStreamToString(InputStream is) {

		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    try {
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
		    } catch (IOException e) {
		    e.printStackTrace();
		    } finally {
		        try {
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		    return sb.toString();
		}
}
