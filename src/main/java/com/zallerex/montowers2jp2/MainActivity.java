/*
 * Unity host activity that connects Google+ sign-in and GCM registration to Unity scripts and
 * reports each step to them through UnitySendMessage. onCreate builds the Plus client and runs
 * InitGCM. SignInGooglePlus starts the connection, which ends in onConnected or
 * onConnectionFailed. onConnected sends "STARTING" and runs GetAuthToken off the main thread,
 * which posts "SUCCESS|id|token" or "ERROR|..." to TitleMain.googleLoginResult. Failures that have
 * a resolution launch it with their error code as the request code, and onActivityResult
 * reconnects when that comes back with RESULT_OK.
 */
package com.zallerex.montowers2jp2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.IOException;
import java.util.Locale;

public class MainActivity extends UnityPlayerNativeActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * For these two request codes, onActivityResult always sends a "RESULT|code,result" message to
	 * Unity.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;

	private GoogleApiClient mPlusClient;
	private ConnectionResult mConnectionResult;
	
	/**
	 * Set only in InitGCM; a registration started there does not update this field.
	 */
	String gcmRegId;
	
	/**
	 * Sends to the Unity object "ActivityMessageReciever", method "RecievedMessage", with the
	 * names spelled exactly as Unity expects them.
	 */
	public void LogToUnity(String message) {
		UnityPlayer.UnitySendMessage("ActivityMessageReciever",
				"RecievedMessage", message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client is only built here; connect() is called by SignInGooglePlus, by
		// onActivityResult and by the retry in onConnectionFailed.
		mPlusClient = new GoogleApiClient.Builder(this)
				.addApi(
						Plus.API,
						Plus.PlusOptions.builder()
								.addActivityTypes(
										"http://schemas.google.com/AddActivity")
								.build()).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
		
		// GCM setup runs again on every onCreate.
		InitGCM();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
				"onConnectionSuspended");
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		// With no current person, Unity gets "ERROR" and no token is requested; either way the
		// success line below is logged.
		if(Plus.PeopleApi.getCurrentPerson(mPlusClient) != null)
		{
			Person currentPerson = Plus.PeopleApi.getCurrentPerson(mPlusClient);
			String personName = currentPerson.getDisplayName();
			LogToUnity("name=" + personName);
			
			String personGooglePlusProfile = currentPerson.getUrl();
			LogToUnity("url=" + personGooglePlusProfile);
			
			String personGooglePlusId = currentPerson.getId();
			LogToUnity("id=" + personGooglePlusId);
			
			String accountName = Plus.AccountApi.getAccountName(mPlusClient);
									
			UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
					"STARTING");
			
			// params[0] is the account name and params[1] the Plus person ID.
			new GetAuthToken().execute(accountName, currentPerson.getId());
		}
		else
		{
			UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
			"ERROR");	
		}
		
		LogToUnity("Google connect successed...");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		LogToUnity("Google connect faild... error code = " + result.getErrorCode());
		if (result.hasResolution()) {
			try {
				LogToUnity("call result.startResolutionForResult()...");				
				
				// The error code doubles as the request code, so onActivityResult can recognise it
				// as a resolution result.
				result.startResolutionForResult(this, result.getErrorCode());
			} catch (IntentSender.SendIntentException e) {
				LogToUnity("inside catch, error message = " + e.getMessage());
				
				// If the resolution intent cannot be sent, the connection is simply retried.
				mPlusClient.connect();
			}
		} else {
			UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
					"ERROR");
		}
	}

	/**
	 * Runs GoogleAuthUtil.getToken in doInBackground because it blocks and must stay off the main
	 * thread; onPostExecute delivers the result on the main thread.
	 */
	private class GetAuthToken extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			LogToUnity("GetAuthToken : " + params[0]);

			String msg;
			try {

				String accountName = params[0];
				Context context = getApplicationContext();
				String scopes = "oauth2:https://www.googleapis.com/auth/plus.login";
				String tempToken = GoogleAuthUtil.getToken(context, accountName,
						scopes);

				// With ID "123" and token "abc", msg is "SUCCESS|123|abc".
				msg = "SUCCESS" + "|" + params[1] + "|" + tempToken;

			} catch (GoogleAuthException e) {
				// Some other type of unrecoverable exception has occurred.
				msg = "ERROR" + "|" + e.toString();
			} catch (IOException e) {
				msg = "ERROR" + "|" + e.toString();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {
			// A successful result carries the auth token, which is kept out of the log.
			LogToUnity("onPostExecute : " + (msg.startsWith("SUCCESS|") ? "SUCCESS" : msg));

			// Unity receives the full message, token included.
			UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
					msg);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogToUnity("onActivityResult() called...");
		
		LogToUnity("reqCode = " + requestCode + ", resultCode = " + resultCode);
		
		if (requestCode == REQUEST_CODE_SIGN_IN
				|| requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
			// Reconnects only when the client is neither connected nor connecting, so a connection
			// already in progress is not restarted.
			if (resultCode == RESULT_OK) {
				if (!mPlusClient.isConnected() && !mPlusClient.isConnecting()) {
					mPlusClient.connect();
					LogToUnity("try connect in onActivityResult() position 1");
				}
			}

			UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
					"RESULT|" + requestCode + "," + resultCode);
		}

		// Error codes with a resolution come back from onConnectionFailed as request codes; 6 is
		// Play services' RESOLUTION_REQUIRED. Already connected or connecting also lands in the
		// ERROR branch.
		if (requestCode == ConnectionResult.SIGN_IN_REQUIRED || requestCode == 6) {
			if (resultCode == RESULT_OK && !mPlusClient.isConnected() && !mPlusClient.isConnecting()) {
				mPlusClient.connect();
				LogToUnity("try connect in onActivityResult() position 2");
			} else {

				// Unity에 결과 반영
				UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
						"ERROR|" + requestCode + "," + resultCode);
			}
		}

	}

	/**
	 * When Play services are not available, Unity receives "SUCCESS" and no connection is
	 * attempted; otherwise connect() starts the sign-in flow.
	 */
	void SignInGooglePlus() {

		int retCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);

		if (retCode != ConnectionResult.SUCCESS) {
			 UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
			 "SUCCESS");
		}
		else
		{
			mPlusClient.connect();
		}
	}
	
	void SignOutGooglePlus() {
		LogToUnity("call SignOutGooglePlus()...");
		
		// The default account is cleared only while connected, but Unity receives "LOGOUT" in
		// every case.
		if (mPlusClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mPlusClient);
			mPlusClient.disconnect();
			LogToUnity("Logout processed...");
		}

		// Unity에 로그아웃처리 반영
		UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
				"LOGOUT");
		
	}
	
	void testMessageCheck()
	{
		UnityPlayer.UnitySendMessage("TitleMain", "googleLoginResult",
		 "TEST MESSAGE CHECK");
	}
	
	void InitGCM()
	{
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		// A null or empty stored ID starts a registration with SENDER_ID; an existing ID is kept.
		gcmRegId = GCMRegistrar.getRegistrationId(this);
		if(gcmRegId == null || gcmRegId.equals(""))
		{
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			}
		}
	
	void getPushRegId()
	{
		// Sends the current gcmRegId, which may be empty, to TitleMain.getPushRegId.
		UnityPlayer.UnitySendMessage("TitleMain", "getPushRegId",
		 gcmRegId);
	}
	
	String getLocaleString()
	{
		// Returns the default locale's language code, for example "ja" for a Japanese locale.
		return Locale.getDefault().getLanguage();
	}
}
