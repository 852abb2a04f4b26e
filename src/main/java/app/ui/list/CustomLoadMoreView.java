/*
 * Supplies the footer row for the list's load-more module: one inflated layout holds a child view
 * for each state (loading, complete, end, failed), and the state getters look those children up in
 * the footer's holder.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.battery.ysdcws.R;

import java.util.Objects;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import androidx.annotation.NonNull;

public final class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    @NonNull
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ypkx_vhsoi, parent, false);
    }

    @Override
    @NonNull
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // requireNonNull turns a missing id into a NullPointerException here, so every state
        // getter fails fast on a layout without its view.
        return Objects.requireNonNull(holder.findView(R.id.owjii_janzzw));
    }

    @Override
    @NonNull
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.arnjsmv_avwtj_hrryjn));
    }

    @Override
    @NonNull
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.vtjb_eejyk));
    }

    @Override
    @NonNull
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.hctks_mwgup_pqwk));
    }
}
