/*
 * Collects the picker options as extras on one Intent aimed at MediaPickerActivity, under the KEY_
 * constants that the activity reads back. Each setter returns this builder so calls chain, and
 * build returns that same Intent, not a copy. Options that are never set fall back in the activity
 * to images, a count of 1 and colorPrimaryDark.
 */
package com.lassi.presentation.builder;

import android.content.Context;
import android.content.Intent;

import com.lassi.domain.media.LassiOption;
import com.lassi.domain.media.MediaType;
import com.lassi.presentation.mediapicker.MediaPickerActivity;

/** Builds the Intent of the media picker. */
public class Lassi {
    public static final String KEY_OPTION = "lassi_option";
    public static final String KEY_MEDIA_TYPE = "media_type";
    public static final String KEY_MAX_TIME = "max_time";
    public static final String KEY_MAX_COUNT = "max_count";
    public static final String KEY_TOOLBAR_COLOR = "toolbar_color";

    private final Intent intent;

    public Lassi(Context context) {
        this.intent = new Intent(context, MediaPickerActivity.class);
    }

    public Lassi with(LassiOption option) {
        intent.putExtra(KEY_OPTION, option);
        return this;
    }

    public Lassi setMediaType(MediaType mediaType) {
        intent.putExtra(KEY_MEDIA_TYPE, mediaType);
        return this;
    }

    /** The longest video to list, in seconds. */
    public Lassi setMaxTime(long seconds) {
        // Stored as a long. The picker multiplies it by 1000 to compare it with media store
        // durations, and 0 or less means no limit.
        intent.putExtra(KEY_MAX_TIME, seconds);
        return this;
    }

    public Lassi setMaxCount(int count) {
        intent.putExtra(KEY_MAX_COUNT, count);
        return this;
    }

    /** A colour resource. */
    public Lassi setToolbarColor(int colorRes) {
        intent.putExtra(KEY_TOOLBAR_COLOR, colorRes);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
