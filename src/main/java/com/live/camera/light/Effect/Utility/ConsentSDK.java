/*
 * A Builder makes the instance for an activity. checkConsentInformation asks for a consent info
 * update; on success and on failure alike, report reads the current status and hands it to the
 * callback, with the error set only on failure.
 */
package com.live.camera.light.Effect.Utility;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Asks the User Messaging Platform for the consent status and reports it. */
public class ConsentSDK {
    private final Activity activity;

    private ConsentSDK(Activity activity) {
        this.activity = activity;
    }

    public interface ConsentCallback {
        /**
         * The flag is true when the status is REQUIRED or UNKNOWN, the int is the ConsentStatus
         * constant, and error is null on success.
         */
        void onResult(boolean isRequestLocationInEeaOrUnknown, int isConsentStatus, FormError error);
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public ConsentSDK build() {
            return new ConsentSDK(activity);
        }
    }

    public void checkConsentInformation(final ConsentCallback callback) {
        final ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        // Either outcome reaches the callback, so callers always get an answer.
        information.requestConsentInfoUpdate(activity, parameters,
                () -> report(callback, information, null),
                error -> report(callback, information, error));
    }

    private static void report(ConsentCallback callback, ConsentInformation information, FormError error) {
        int status = information.getConsentStatus();
        boolean inEeaOrUnknown = status == ConsentInformation.ConsentStatus.REQUIRED
                || status == ConsentInformation.ConsentStatus.UNKNOWN;
        callback.onResult(inEeaOrUnknown, status, error);
    }
}
