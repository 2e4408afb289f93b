/* Stand-in for the User Messaging Platform (not served here): the consent update succeeds with status not required. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
