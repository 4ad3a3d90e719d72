package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent, a service that is not served here: init does nothing.
 */
public class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }
}
