package kr.selnoria.doodlr.ui.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * ViewHolder object for databinding + butterknife
 *
 * This class binds ButterKnife and DataBinding for ViewHolder
 */
public class BindableViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;

    public BindableViewHolder(View itemView) {
        super(itemView);

        // The item layout must be a data-binding layout; ButterKnife then fills this holder's own
        // annotated fields from the same view.
        binding = DataBindingUtil.bind(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Gets ViewDataBinding object.
     *
     * @return ViewDataBinding
     */
    public ViewDataBinding getBinding() {
        return this.binding;
    }
}
