package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit, a sign-in service that is not served here and is not rebuilt: it
 * only lets the app register it with Fabric.
 */
public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}
