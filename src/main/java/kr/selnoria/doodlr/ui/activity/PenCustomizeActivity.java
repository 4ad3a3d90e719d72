/*
 * Hosts the pen customization screen. Fonts come from the Calligraphy context wrapper. The
 * fragment is taken from the activity's layout, and back presses are handed to that fragment.
 */
package kr.selnoria.doodlr.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.fragment.PenCustomizeFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PenCustomizeActivity extends AppCompatActivity {

    PenCustomizeFragment penCustomizeFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pen_customize);

        // This lookup must follow setContentView, because the fragment is declared in that layout.
        penCustomizeFragment = (PenCustomizeFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so whether the screen closes depends on the
        // fragment's onBackPressed.
        penCustomizeFragment.onBackPressed();
    }
}
