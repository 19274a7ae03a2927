// Stand-in for the Unity engine's bridge (Unity is not rebuilt here): every message that the Java
// side sends to the game's scripts is logged with the tag "Unity", so a run can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
