/*
 * Shows the application settings screen. Once the layout is inflated, it styles the toolbar, sets
 * both switches from stored preferences and shows the app's version name. Each switch toggle is
 * written straight back to its preference key, so settings persist without a save step. Clicking
 * the pen entry opens PenCustomizeActivity and clicking feedback opens an email composer. Both the
 * toolbar home item and onBackPressed finish the hosting activity.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.activity.PenCustomizeActivity;
import kr.selnoria.doodlr.util.DAppManager;
import kr.selnoria.doodlr.util.DPreference;
import kr.selnoria.doodlr.util.DToolbar;
import kr.selnoria.doodlr.util.PreferenceHelper;

/**
 * This Fragment controls the settings about application.
 */
public class SettingsFragment extends BaseFragment {

    //region Fields
    @Bind(R.id.toolbar)
    Toolbar     toolbar;
    @Bind(R.id.text_version)
    TextView    textVersion;
    @Bind(R.id.text_versionTitle)
    TextView    textVersionTitle;
    @Bind(R.id.switch_drawGuide)
    SwitchCompat          switchDrawGuide;
    @Bind(R.id.switch_zoomedPreview)
    SwitchCompat          switchZoomedPreview;

    //endregion

    //region Lifecycle

    public SettingsFragment(){
        // Lets this fragment receive options-menu callbacks, which is how the toolbar home item
        // reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupUI dereferences the bound view fields, so it relies on them already being set by
        // this point.
        setupUI();
    }

    //endregion

    private void setupUI(){
        DToolbar.setStyle(toolbar, getString(R.string.settings_title),
                R.drawable.selector_back);

        initializeSwitch();

        textVersion.setText(DAppManager.getVersionName(getActivity()));
    }

    /**
     * Initialize {@link SwitchCompat} with setting values.
     */
    private void initializeSwitch(){
        // The default of true means that when nothing has been stored yet, both switches start on
        // until the user turns them off; setChecked notifies the listener only when the state
        // actually changes.
        switchDrawGuide.setChecked(PreferenceHelper.getBoolean(DPreference.DRAW_GUIDE, true));
        switchZoomedPreview.setChecked(PreferenceHelper.getBoolean(DPreference.ZOOMED_PREVIEW, true));
    }

    //region Switch Listeners

    /**
     * Listen to state changing of {@link #switchDrawGuide}.
     * @param isEnabled
     *          The changed checked value.
     * OnCheckedChanged(R.id.switch_drawGuide)
     */
    @OnCheckedChanged(R.id.switch_drawGuide)
    void switchDrawGuide(boolean isEnabled) {
        // Stored on every toggle with no cancel path, so leaving the screen keeps whatever value
        // was last chosen.
        PreferenceHelper.putBoolean(DPreference.DRAW_GUIDE, isEnabled);
    }

    /**
     * Listen to state changing of {@link #switchZoomedPreview}.
     * @param isEnabled
     *          The changed checked value.
     * OnCheckedChanged(R.id.switch_zoomedPreview)
     */
    @OnCheckedChanged(R.id.switch_zoomedPreview)
    void switchZoomedPreview(boolean isEnabled){
        PreferenceHelper.putBoolean(DPreference.ZOOMED_PREVIEW, isEnabled);
    }

    //endregion

    /**
     * OnClick(R.id.text_pen_customize)
     */
    @OnClick(R.id.text_pen_customize)
    void navigateToPenCustomize(){
        // Explicit intent to PenCustomizeActivity; the settings activity stays beneath it in the
        // task, so finishing that screen returns here.
        Intent intent = new Intent(getContext(), PenCustomizeActivity.class);
        startActivity(intent);
    }

    /**
     * Navigate to send a feedback e-mail message.
     * OnClick(R.id.text_feedback)
     */
    @OnClick(R.id.text_feedback)
    void sendFeedback(){
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps; the recipient comes
        // from the settings_mailTo_msg resource, the subject from settings_feedback_action and the
        // body from DAppManager.getFeedbackContent.
        Context context = getContext();

        // launch email client
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", context.getString(R.string.settings_mailTo_msg), null));
        // set information of send mail
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_feedback_action));
        emailIntent.putExtra(Intent.EXTRA_TEXT,    DAppManager.getFeedbackContent(context));

        context.startActivity(emailIntent);
    }

    //region Listeners for Options

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, and it finishes the activity just as onBackPressed
        // does.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }

        // Returns true for every item, marking it handled, whereas PenCustomizeFragment returns
        // the superclass result.
        return true;
    }

    /**
     * Overridden with an empty body, so calling unsubscribe on this fragment does nothing.
     */
    @Override
    public void unsubscribe() {

    }

    /*
        Controls received back button touch event.
     */
    public void onBackPressed(){
        // No confirmation is needed here because every switch change was already written when it
        // happened; PenCustomizeFragment instead asks first when widths differ.
        getActivity().finish();
    }

    //endregion
}
