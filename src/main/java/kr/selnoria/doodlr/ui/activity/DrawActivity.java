/*
 * Base activity whose subclasses must implement saving the doodle being drawn.
 */
package kr.selnoria.doodlr.ui.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class DrawActivity extends AppCompatActivity {
    public abstract void saveDrawingDoodle();
}
