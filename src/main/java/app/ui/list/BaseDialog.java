package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.battery.ysdcws.R;

import java.util.Objects;

import app.core.adapter.base.provider.views.ActivityUtils;

import common.annotation.nullness.NonNull2;

public final class BaseDialog extends ActivityUtils {

    @Override
    @NonNull2
    public View createView(@NonNull2 ViewGroup parent) {
        // attachToRoot is false so the caller adds the view to parent itself; with true, inflate
        // would return parent instead of the new row.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ypkx_vhsoi, parent, false);
    }

    @Override
    @NonNull2
    public View getDialog(@NonNull2 BaseViewHolder holder) {
        // requireNonNull throws NullPointerException at lookup if the layout lacks this id, rather
        // than failing later when the view is used.
        return Objects.requireNonNull(holder.findView(R.id.owjii_janzzw));
    }

    @Override
    @NonNull2
    public View getDelayHandler(@NonNull2 BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.arnjsmv_avwtj_hrryjn));
    }

    @Override
    @NonNull2
    public View adDialog(@NonNull2 BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.vtjb_eejyk));
    }

    @Override
    @NonNull2
    public View delayHandler(@NonNull2 BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.hctks_mwgup_pqwk));
    }
}
