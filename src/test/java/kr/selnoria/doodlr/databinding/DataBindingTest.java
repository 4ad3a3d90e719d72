/*
 * Robolectric tests for the generated binding of the settings layout, for DataBindingUtil, and for
 * BindableViewHolder. Each test inflates or binds that layout in a different way.
 * assertFieldsAreLayoutViews then checks that every binding field is the very view findViewById
 * returns from the binding's root. A tutorial activity supplies the context and the inflater.
 */
package kr.selnoria.doodlr.databinding;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.activity.TutorialActivity;
import kr.selnoria.doodlr.ui.widget.BindableViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly built
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
    private final LayoutInflater inflater = activity.getLayoutInflater();

    /**
     * assertSame checks identity, so a field pointing at a copy or at a view from another
     * inflation fails.
     */
    private static void assertFieldsAreLayoutViews(FragmentSettingsBinding binding) {
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.switch_drawGuide), binding.switchDrawGuide);
        assertSame(root.findViewById(R.id.switch_zoomedPreview), binding.switchZoomedPreview);
        assertSame(root.findViewById(R.id.text_feedback), binding.textFeedback);
        assertSame(root.findViewById(R.id.text_pen_customize), binding.textPenCustomize);
        assertSame(root.findViewById(R.id.text_version), binding.textVersion);
        assertSame(root.findViewById(R.id.text_versionTitle), binding.textVersionTitle);
    }

    @Test
    public void settingsBindingInflatesAndBindsTheSettingsLayout() {
        assertFieldsAreLayoutViews(FragmentSettingsBinding.inflate(inflater));

        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent true, the root is added to parent and becomes its first child.
        FragmentSettingsBinding attached = FragmentSettingsBinding.inflate(inflater, parent, true);
        assertSame(parent.getChildAt(0), attached.getRoot());
        assertFieldsAreLayoutViews(attached);
        // The binding is stored on its root view, so a lookup from the root returns the same
        // object.
        assertSame(attached, DataBindingUtil.getBinding(attached.getRoot()));

        View plain = inflater.inflate(R.layout.fragment_settings, null);
        // The layout is inflated without data binding first and bound afterwards.
        FragmentSettingsBinding bound = DataBindingUtil.bind(plain);
        assertFieldsAreLayoutViews(bound);
        // BR id 0 is the catch-all id named "_all".
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0));
    }

    @Test
    public void bindRejectsAViewWithoutTheLayoutTag() {
        try {
            // A bare FrameLayout lacks the tag that the generated layout puts on its root, so bind
            // throws.
            FragmentSettingsBinding.bind(new FrameLayout(activity));
            fail();
        } catch (RuntimeException expected) {
            // Only the start of the message is checked, so the text that follows it may vary.
            assertTrue(expected.getMessage().startsWith("view tag isn't correct"));
        }
    }

    @Test
    public void bindableViewHolderBindsADataBindingItemView() {
        View item = inflater.inflate(R.layout.fragment_settings, null);
        // The holder builds its binding from the item view it is given.
        BindableViewHolder holder = new BindableViewHolder(item);
        assertFieldsAreLayoutViews((FragmentSettingsBinding) holder.getBinding());
        assertSame(item, holder.getBinding().getRoot());
    }
}
