// Stand-in for Google Play services' token fetch (sign-in service, not served): the auth token that
// the device's AccountManager holds for the Google account and scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        // Only peeks a cached token; the real call fetches one.
        String token = AccountManager.get(context).peekAuthToken(new Account(accountName, "com.google"), scope);
        if (token == null) {
            throw new GoogleAuthException("no token for " + accountName + " and " + scope);
        }
        return token;
    }
}
