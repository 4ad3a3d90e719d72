/*
 * Sets up process-wide services once when the application starts: Flurry analytics, Fabric with
 * Crashlytics and Twitter, the app's preference and pen-width helpers, the default Calligraphy
 * font and Dexter. attachBaseContext installs MultiDex before onCreate runs, so classes in
 * secondary dex files can load during that setup.
 */
package kr.selnoria.doodlr.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.karumi.dexter.Dexter;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.PenWidthManager;
import kr.selnoria.doodlr.util.PreferenceHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DoodlrApplication extends MultiDexApplication {
    private static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
    private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        initializeAnalytics();
        initializeFabric();

        // PreferenceHelper and PenWidthManager both take the application context, so they can
        // outlive any single activity.
        PreferenceHelper.init(this);
        PenWidthManager.init(this);

        // Views handled by Calligraphy that set no fontPath attribute of their own get the font
        // named by the font_path_regular string resource.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_path_regular))
                .setFontAttrId(R.attr.fontPath)
                .build());

        Dexter.initialize(this);
    }

    private void initializeFabric() {
        // Both Twitter credentials come from the class constants, and a single Fabric.with call
        // registers the Crashlytics and Twitter kits together.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
        Fabric.with(this, new Crashlytics(), new Twitter(authConfig));
    }

    private void initializeAnalytics() {
        FlurryAgent.init(this, FLURRY_KEY);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
