// Stand-in for a Google+ profile (sign-in service, not served): the device account it was made from;
// the id is the account name, the display name its part before "@", and there is no profile page.
package com.google.android.gms.plus.model.people;

import android.accounts.Account;

public class Person {
    private final Account account;

    public Person(Account account) {
        this.account = account;
    }

    /**
     * The account name, not a numeric profile id.
     */
    public String getId() {
        return account.name;
    }

    public String getDisplayName() {
        return account.name.split("@")[0];
    }

    public String getUrl() {
        return null;
    }
}
