package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's consumer key pair (sign-in service, not served here).
 */
public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
