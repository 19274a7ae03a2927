/*
 * Holds a market code and game code that are set together by update, along with a context kept
 * from construction.
 */
package org.YD.AD.ydadview;

import android.content.Context;

public class PreLoadParams {

	private final Context context;
	private String marketCode;   //마켓코드 
	private String gameCode;    //게임코드

	public PreLoadParams(Context context) {
		this.context = context;
	}
	
	public String getMarket() {

		return marketCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void update(String market, String gamecode) {
		marketCode = market;
		gameCode = gamecode;
	}
	

}
