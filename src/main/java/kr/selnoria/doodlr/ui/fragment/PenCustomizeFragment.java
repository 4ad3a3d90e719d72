package kr.selnoria.doodlr.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.CanvasView;
import kr.selnoria.doodlr.ui.component.drawing.PenWidthManager;
import kr.selnoria.doodlr.ui.widget.PenWidthCustomizeSeekBar;
import kr.selnoria.doodlr.util.DToolbar;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * Fragment for supporting to customize PenWidths.
 */
public class PenCustomizeFragment extends BaseFragment {

    @Bind(R.id.toolbar)             Toolbar                 toolbar;
    @Bind(R.id.seekbar_penWidth)    PenWidthCustomizeSeekBar
                                                            penWidthCustomizeSeekBar;
    @Bind(R.id.canvasViewLayout)    RelativeLayout          canvasViewLayout;
    @Bind(R.id.canvasView)          CanvasView              canvasView;
    @Bind(R.id.text_check)          TextView                textCheck;
    @Bind(R.id.text_save)           TextView                textSave;
    @Bind(R.id.text_setDefault)     TextView                textSetDefault;

    public PenCustomizeFragment(){
        super();

        // Without this the fragment never gets onOptionsItemSelected, so the toolbar's cancel icon
        // would do nothing.
        setHasOptionsMenu(true);
    }


    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pen_customize, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
    }

    //endregion

    /**
     * Initialize UI when this Fragment is created.
     */
    private void setupUI(){
        DToolbar.setStyle(toolbar,
                getString(R.string.penCustomize_title),
                R.drawable.selector_toolbar_cancel,
                getResources().getColor(R.color.dark_grey_six));

        // The preview canvas takes 32% of the display height. For example, a 1920 px tall display
        // gives 1920 * 0.320 = 614.4, truncated to 614 px.
        final float canvasViewHeightRatio = 0.320F;
        // This must run before newBitmap below, which sizes the bitmap from this same layout
        // height.
        canvasViewLayout.getLayoutParams().height =
                (int) (DisplayUtil.getDisplaySize(getContext()).y * canvasViewHeightRatio);

        // Initialize CanvasView
        canvasView.initializeColors(Color.BLACK, Color.WHITE, Color.TRANSPARENT);

        // Initialize PenWidthCustomizeSeekBar
        penWidthCustomizeSeekBar.setPenWidthChangedListener((penWidth) -> {
            // Every seek bar change re-checks the stored widths, so Save is enabled only while
            // something differs.
            canvasView.changePenWidth(penWidth);
            updateSaveButton();
        });

        // Initialize Bitmap to draw
        canvasView.newBitmap(DisplayUtil.getDisplaySize(getContext()).x, canvasViewLayout.getLayoutParams().height);

        // Initialize 'touch-it' TextView
        canvasView.setOnTouchListener(checkItTouchListener);

        // Initialize PenWidth Info
        penWidthCustomizeSeekBar.setPenWidths(PenWidthManager.getPenWidths(getContext()));
    }

    /**
     * Enable the Save button only when the pen widths differ from the saved ones.
     */
    private void updateSaveButton(){
        // Called after each width change and after a reset, so Save tracks the current seek bar
        // state.
        textSave.setEnabled(haveDifference());
    }

    /**
     * Touch listener instance for 'touch-it' TextView.
     */
    private View.OnTouchListener checkItTouchListener = new View.OnTouchListener() {
        // Hides the hint on the first touch, then detaches itself so it runs once per time the
        // hint is shown.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Disappear 'touch-it' TextView
            textCheck.setVisibility(View.GONE);

            // Unsubscribe listener from canvasView
            canvasView.setOnTouchListener(null);

            // Returning false leaves the event unconsumed, so the first touch still reaches the
            // canvas and draws.
            return false;
        }
    };

    /**
     * Receiver for clearing canvasView's drawings.
     * OnClick(R.id.btn_clear)
     */
    @OnClick(R.id.btn_clear)
    void clearCanvasView(){
        // After clearing, the hint is shown again and the one-shot listener is reattached, so the
        // next touch hides it.
        canvasView.clear();

        // Appear 'touch-it' Text
        textCheck.setVisibility(View.VISIBLE);

        // Listen to check TextView's item touch event
        canvasView.setOnTouchListener(checkItTouchListener);
    }

    /**
     * Save changed PenWidths.
     * OnClick(R.id.text_save)
     */
    @OnClick(R.id.text_save)
    void savePenWidths(){
        // Widths are stored before the toast and finish, so the saved values are in place when the
        // activity closes.
        PenWidthManager.savePenWidths(getContext(), penWidthCustomizeSeekBar.getPenWidths());

        onPenCustomizeFinish();

        finishActivity();
    }

    /**
     * Listener method for handling finish of penCustomization.
     */
    public void onPenCustomizeFinish(){
        showToastMessage(R.string.penCustomize_saveCompleted_msg);
    }

    /**
     * Reset to default PenWidths.
     * OnClick(R.id.text_setDefault)
     */
    @OnClick(R.id.text_setDefault)
    void resetPenSize(){
        penWidthCustomizeSeekBar.initializeToDefault();
        updateSaveButton();
    }

    //region Listeners for Options

    /**
     * Controls received click event.
     * @param item
     *          The clicked item.
     * @return
     *          supered result of {@link #onOptionsItemSelected(MenuItem)}.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home icon is handled; every item still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // press back button
                quit();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void finishActivity(){
        getActivity().finish();
    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Finish PenCustomization. Controls whether showing confirmation dialog or not.
     */
    private void quit(){
        // With no unsaved change the screen closes at once; otherwise the user confirms before
        // losing edits.
        if(haveDifference()){
            showConfirmQuitDialog();
        }else {
            finishActivity();
        }
    }

    /**
     * Show confirmation dialog for quit.
     * If the user press the positive button, then quit. Or close the dialog.
     */
    private void showConfirmQuitDialog(){
        // Only the positive button finishes; closing the dialog any other way leaves the screen
        // open.
        DialogFactory.showConfirmDialog(getContext(), R.string.penCustomize_quit_msg, (dialog, which) -> finishActivity());
    }

    /**
     * Check whether the user changed the Pen Width of PenType or not.
     * @return
     *          The pen width is changed(true), or not(false).
     */
    private boolean haveDifference(){
        // Compares the seek bar's current widths against the ones PenWidthManager has stored.
        return PenWidthManager.isDifferentWithCurrentPenWidths(getContext(), penWidthCustomizeSeekBar.getPenWidths());
    }

    /*
        Controls received back button touch event.
     */
    public void onBackPressed(){
        // The back button takes the same path as the toolbar cancel icon, including the
        // confirmation.
        quit();
    }

    //endregion

}
