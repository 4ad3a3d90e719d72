/*
 * Feeds a RecyclerView strip of cut previews from a FileManager, with an optional add tile placed
 * right after the current cut. currentPosition is the file index of the current cut; clicks,
 * dialog actions and selectPreview change it, and OnItemClickListener callbacks report the new
 * value to the owner. A preview tap sets previewChanging, which then blocks further preview taps,
 * tile clicks and the border menu until the owner calls setPreviewChangingEnabled(false). Pen and
 * guide settings are stored here and only applied when a holder is next bound.
 */
package kr.selnoria.doodlr.ui.component.drawing.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.FileManager;
import kr.selnoria.doodlr.ui.component.drawing.Preview;
import kr.selnoria.doodlr.util.DialogFactory;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private FileManager fileManager;
    private OnItemClickListener clickListener;

    /**
     * A file index, not an adapter position. With the tile on, the current cut's adapter position
     * equals this value because the tile comes after it.
     */
    private int currentPosition;
    /**
     * Drawn in place of the saved file for the current cut, so its preview can show content that
     * is not yet in a file.
     */
    protected Bitmap currentBitmap;
    private int penWidth;
    private int penColor;
    private int guideColor;

    private boolean addEnabled;
    private boolean addBtnEnabled = true;
    private boolean previewChanging = false;

    protected static final int VIEW_TYPE_PREVIEW = 0;
    public static final int VIEW_TYPE_ADD = 1;
    /**
     * Maximum number of cuts. Both the add tile and duplicateCut check it.
     */
    public static final int CUT_NUMBER_LIMIT = 16;

    public PreviewAdapter(Context context, FileManager fileManager, OnItemClickListener listener) {
        this.context = context;
        this.fileManager = fileManager;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Any unknown view type falls through to a preview holder, so this never returns null.
            default:
            case VIEW_TYPE_PREVIEW:
                holder = new PreviewHolder(LayoutInflater.from(context).inflate(R.layout.view_preview, parent, false));
                break;
            case VIEW_TYPE_ADD:
                holder = new AddCutViewHolder(LayoutInflater.from(context).inflate(R.layout.view_add, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_PREVIEW:
                // Maps adapter position to file index across the add tile. With currentPosition 2:
                // positions 0–2 are files 0–2, position 3 is the tile, positions 4 and 5 are files
                // 3 and 4. Without the tile, positions are file indexes.
                final int fileIndex = (addEnabled && currentPosition < position) ? position - 1 : position;

                final PreviewHolder previewHolder = (PreviewHolder) holder;

                // set preview
                if (currentPosition == fileIndex && currentBitmap != null) {
                    previewHolder.preview.setImageBitmap(currentBitmap);
                } else {
                    previewHolder.preview.setImageFile(fileManager.get(fileIndex));
                }
                // Pen and guide settings are reapplied on every bind, because their setters don't
                // refresh rows.
                previewHolder.preview.changePenWidth(penWidth);
                previewHolder.preview.changePenColor(penColor);
                previewHolder.preview.setGuideColor(guideColor);

                // border
                previewHolder.layoutBorder.setSelected(currentPosition == fileIndex);
                previewHolder.layoutBorder.setVisibility(currentPosition == fileIndex ? View.VISIBLE : View.GONE);
                previewHolder.layoutBorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The border is only visible on the current cut, which lies before the
                        // tile, so position equals fileIndex for this menu.
                        if (addEnabled && !previewChanging) {
                            showPreviewDialog(position);
                        }
                    }
                });

                // Non-current previews drop their zoom, so a recycled holder doesn't carry over
                // the zoom from another cut.
                if (currentPosition != fileIndex) {
                    previewHolder.preview.resetZoom();
                }

                // set click listener
                previewHolder.preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!previewChanging) {
                            previewChanging = true;
                            // On a real change previewChanging stays true after onChange, and only
                            // the owner clears it. A tap on the same slot, or on an index past the
                            // last file, releases the flag right away.
                            if (currentPosition != position && fileIndex < fileManager.getSize()) {
                                int before = currentPosition;
                                currentPosition = fileIndex;
                                if (clickListener != null)
                                    clickListener.onChange(before, currentPosition);
                            } else {
                                previewChanging = false;
                            }
                        }
                    }
                });

                previewHolder.layoutBorder.setBackgroundResource((addEnabled) ? R.drawable.selector_cut_menu : R.drawable.selector_cut);
                break;

            case VIEW_TYPE_ADD:
                final AddCutViewHolder addCutViewHolder = (AddCutViewHolder) holder;
                // Shows the slots left, e.g. 10 files gives "6", and 16 files gives "0" with the
                // tile drawn as selected.
                addCutViewHolder.textAddNumber.setText(Integer.toString(CUT_NUMBER_LIMIT - fileManager.getSize()));
                addCutViewHolder.layoutAdd.setSelected(fileManager.getSize() >= CUT_NUMBER_LIMIT);
                addCutViewHolder.layoutAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!previewChanging && addBtnEnabled) {
                            if (fileManager.getSize() < CUT_NUMBER_LIMIT) {
                                // The adapter creates no file itself. It advances currentPosition
                                // and reports the slot after the old current cut, e.g. current 2
                                // gives onAdd(3).
                                currentPosition++;
                                if (clickListener != null)
                                    clickListener.onAdd(currentPosition);
                            }
                        }
                    }
                });
                break;
        }
    }

    private void showPreviewDialog(final int position) {
        new AlertDialog.Builder(context).setItems(R.array.cut_option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item in R.array.cut_option. Index 3 only closes
                // the menu.
                switch (which) {
                    case 0:
                        duplicateCut();
                        dialog.dismiss();
                        break;
                    case 1:
                        showChangeCutOrderDialog();
                        dialog.dismiss();
                        break;
                    case 2:
                        showDeleteConfirmDialog(position);
                        dialog.dismiss();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        }).show();
    }

    private void duplicateCut() {
        // The toast is also shown when no listener is set, not only when the limit is reached.
        if (clickListener != null && fileManager.getSize() < PreviewAdapter.CUT_NUMBER_LIMIT) {
            // Moved forward first, so the listener gets the slot just after the cut being copied.
            currentPosition += 1;
            clickListener.onDuplicate(currentPosition);
        } else {
            Toast.makeText(context, R.string.doodle_duplicate_error, Toast.LENGTH_SHORT).show();
        }
    }


    private void showChangeCutOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View numberPickerView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null, false);
        final NumberPicker numberPicker = (NumberPicker) numberPickerView.findViewById(R.id.numberPicker);
        // The picker is 1-based over all cuts, e.g. 5 cuts with current 1 gives the range 1–5
        // starting at 2. Choosing 4 calls moveCutPosition(1, 3).
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(fileManager.getSize());
        numberPicker.setValue(currentPosition + 1);
        final AlertDialog dialog = builder.setView(numberPickerView)
                .setTitle(R.string.doodle_move_action)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveCutPosition(currentPosition, numberPicker.getValue() - 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // OK stays disabled while the picked value is the current slot, so a move to the
                // same place can't be confirmed.
                if (newVal == currentPosition + 1) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        dialog.show();
        // Disabled after show(), since AlertDialog only creates its buttons once it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    private void moveCutPosition(int from, int to) {
        // Set before the move and kept even when move returns false.
        currentPosition = to;
        if (fileManager.move(from, to)) {
            int minIndex = Math.min(from, to);
            // The +1 reaches the last adapter position when the tile is on. For example, a move
            // from 1 to 3 with 5 files refreshes positions 1–5.
            int count = fileManager.getSize() - minIndex + 1;
            notifyItemRangeChanged(minIndex, count);
        }
    }

    public void showDeleteConfirmDialog(final int position) {
        DialogFactory.showConfirmDialog(context, R.string.doodle_delete_action, R.string.deleteCut_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCurrentCut(position);
            }
        });
    }

    public void deleteCurrentCut(int position){
        // The last remaining cut is never removed here. The owner is told through onClear instead,
        // so the strip never becomes empty through this path.
        if (fileManager.getSize() == 1) {
            if(clickListener!=null)
                clickListener.onClear();
        } else {
            // Deleting the last cut while it is current steps back one, e.g. 3 files with current
            // 2 leaves current 1.
            if (currentPosition == fileManager.getSize() - 1) {
                currentPosition--;
            }
            this.fileManager.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
            if(clickListener!=null){
                // Reports the updated current index after the removal.
                clickListener.onRemove(currentPosition);
            }
        }
    }

    /**
     * Resets currentPosition to 0 but does not notify the RecyclerView.
     */
    public void deleteAllCut(){
        this.fileManager.deleteAllFiles();
        currentPosition = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The tile sits right after the current cut, e.g. current 2 puts it at adapter position 3.
        return (addEnabled && position == currentPosition + 1) ? VIEW_TYPE_ADD : VIEW_TYPE_PREVIEW;
    }

    @Override
    public int getItemCount() {
        // One extra row for the tile when it is enabled.
        return addEnabled ? fileManager.getSize() + 1 : fileManager.getSize();
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
        // currentPosition can be used as the adapter position here because the tile never comes
        // before the current cut.
        notifyItemChanged(currentPosition);
    }

    public void selectPreview(int position) {
        int minIndex = Math.min(currentPosition, position);
        // Refreshes from the lower of the old and new index to the end, so both borders and the
        // moved tile redraw. For example, current 4 to 1 with 6 files refreshes positions 1–6.
        int count = fileManager.getSize() - minIndex + 1;
        currentPosition = position;
        notifyItemRangeChanged(minIndex, count);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        // A full refresh, because toggling the tile changes the item count and shifts every
        // position after the current cut.
        this.notifyDataSetChanged();
    }

    public void setAddBtnEnabled(boolean enabled){
        addBtnEnabled = enabled;
    }

    public void setPreviewChangingEnabled(boolean enabled) {
        previewChanging = enabled;
    }

    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setGuideColor(int guideColor) {
        this.guideColor = guideColor;
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_canvas)
        Preview preview;

        @Bind(R.id.layout_border)
        View layoutBorder;

        public PreviewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class AddCutViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_add)
        RelativeLayout layoutAdd;

        @Bind(R.id.text_add_number)
        TextView textAddNumber;

        public AddCutViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        /**
         * Both arguments are file indexes. previewChanging stays set until the owner clears it.
         */
        void onChange(int previousPosition, int position);

        /**
         * Gives the file index where the new cut should go. currentPosition already points there.
         */
        void onAdd(int position);

        void onDuplicate(int currentPosition);

        /**
         * Gives the current index after the removal.
         */
        void onRemove(int position);

        /**
         * Called instead of removing when only one cut is left.
         */
        void onClear();
    }
}
