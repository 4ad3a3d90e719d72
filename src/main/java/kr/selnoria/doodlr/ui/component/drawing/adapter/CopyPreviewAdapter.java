package kr.selnoria.doodlr.ui.component.drawing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.FileManager;

/**
 * The adapter that provide preview of the file and interface for add and copy preview.
 * <p>
 * This is not used anymore.
 * </p>
 */
@Deprecated
public class CopyPreviewAdapter extends PreviewAdapter {
    public CopyPreviewAdapter(Context context, FileManager fileManager, OnItemClickListener itemClickListener) {
        super(context, fileManager, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add view type gets an AddCutViewHolder inflated from view_copy, and every other type
        // falls back to PreviewAdapter. attachToRoot is false because RecyclerView attaches the
        // view itself.
        return (viewType == VIEW_TYPE_ADD) ?
                new AddCutViewHolder(LayoutInflater.from(context).inflate(R.layout.view_copy, parent, false)) :
                super.onCreateViewHolder(parent, viewType);
    }
}
