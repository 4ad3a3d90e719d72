/*
 * Runs a color quest whose colors come from the quest model or, when the model has none, from the
 * Doodlr shared preferences, with 0 for any missing key. save writes the model's colors back under
 * the same keys and delete removes them, so a later visit either restores them or starts from 0.
 * Canvas inversion is turned off and new cuts may be added.
 */
package kr.selnoria.doodlr.ui.component.drawing.quest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kr.selnoria.doodlr.model.ColorQuestModel;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.ui.component.drawing.PreviewDoodleLayout;

public class ColorDoodleLayout extends PreviewDoodleLayout {

    public ColorDoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        adapter.setAddEnabled(true);
    }

    @Override
    public String getType() {
        return TYPE_QUEST;
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        layoutCanvas.setInvertEnabled(false);
    }

    @Override
    protected void initializeColors() {
        super.initializeColors();

        // The cast requires quest to be a ColorQuestModel.
        DoodleColorSet doodleColorSet = ((ColorQuestModel) quest).getDoodleColorSet();

        if (doodleColorSet == null) {

            // A set built here is stored on the quest, so save finds a non-null set afterwards.
            SharedPreferences pref = getContext().getSharedPreferences("Doodlr", Context.MODE_PRIVATE);

            doodleColorSet = new DoodleColorSet(
                    pref.getInt("back", 0),
                    pref.getInt("fore", 0),
                    pref.getInt("original", 0),
                    pref.getInt("thumb", 0)
            );

            ((ColorQuestModel) quest).setDoodleColorSet(doodleColorSet);
        }

        // Canvas, guide color and pen color all take their values from the same set.
        layoutCanvas.initializeChildrenColor(doodleColorSet);
        adapter.setGuideColor(doodleColorSet.getGuideColor());
        adapter.setPenColor(doodleColorSet.getForeColor());
    }

    @Override
    public void save() {
        super.save();

        SharedPreferences pref = getContext().getSharedPreferences("Doodlr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Relies on initializeColors having placed a color set on the quest; apply writes the
        // preferences asynchronously.
        DoodleColorSet doodleColorSet = ((ColorQuestModel) quest).getDoodleColorSet();
        editor.putInt("fore", doodleColorSet.getForeColor());
        editor.putInt("back", doodleColorSet.getBackColor());
        editor.putInt("thumb", doodleColorSet.getThumbColor());
        editor.putInt("original", doodleColorSet.getOriginalGuideColor());
        editor.apply();
    }

    @Override
    public void delete() {
        super.delete();

        SharedPreferences pref = getContext().getSharedPreferences("Doodlr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.remove("fore");
        editor.remove("back");
        editor.remove("thumb");
        editor.remove("original");

        editor.apply();
    }
}
