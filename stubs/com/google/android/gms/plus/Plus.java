// Stand-in for the Google+ API of Google Play services (sign-in service, not served): the person and
// account name are those of the client's connected device account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final String API = "plus";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static final class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder addActivityTypes(String... activityTypes) {
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? new Person(client.getConnectedAccount()) : null;
        }
    }

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            return client.isConnected() ? client.getConnectedAccount().name : null;
        }

        /**
         * Disconnects the client here, unlike the library, where clearing the default account
         * leaves the client connected and callers disconnect it themselves.
         */
        public void clearDefaultAccount(GoogleApiClient client) {
            client.disconnect();
        }
    }
}
