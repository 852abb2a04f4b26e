/*
 * Binds ImageItem rows for a multi-type list. getLayoutId picks a layout for each item, and
 * createViewHolder treats the viewType it receives as that layout id to choose between a detailed
 * holder (image, title, subtitle) and a title-only holder. The detailed holder loads images with
 * Glide through the stored Context, which it casts to Activity. On each bind it also measures its
 * container without constraints and fixes the container to that size.
 */
package app.ui.list.item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.battery.ysdcws.R;

public class ImageListAdapter extends MultiTypeAdapter<ImageItem> {

    /**
     * DetailHolder casts this to Activity, so a context that is not an Activity throws
     * ClassCastException on the first type 0 bind.
     */
    public Context context;

    public ImageListAdapter(ItemClickListener<ImageItem> listener, Context context) {
        super(listener, context);
        this.context = context;
    }

    // Type 1 uses the simple layout, every other type the detailed one
    @Override
    public int getLayoutId(ImageItem imageItem) {

        switch (imageItem.getType()) {
            case 1:
                return R.layout.decybqs_uvngt;
            default:
                return R.layout.rrdrew_kejaond;
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public ViewHolder<ImageItem> createViewHolder(View itemView, final int viewType) {
        // viewType is compared with a layout id: only the detailed layout gets DetailHolder, and
        // every other value gets TitleHolder.
        if (viewType == R.layout.rrdrew_kejaond) {
            return new DetailHolder((View) itemView);
        } else {
            return new app.ui.list.item.ImageListAdapter.TitleHolder((View) itemView);

        }
    }

    public class DetailHolder extends ViewHolder<ImageItem> {
        public ImageView image;
        public TextView title;
        public TextView subtitle;

        public DetailHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fczkh_ivyxdqx_bbfr);
            title = (TextView) itemView.findViewById(R.id.ysozxf_ztudflk);
            subtitle = (TextView) itemView.findViewById(R.id.raalb_yfca_rhye);
            container = (LinearLayout) itemView.findViewById(R.id.efibnld_djlknk);
        }

        public LinearLayout container;

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(ImageItem item) {
            // Only type 0 loads the item's image; other types leave the ImageView as it is.
            if (item.getType() == 0) {
                // Glide.with rejects a destroyed Activity, so the load is skipped once the screen
                // is gone, and the ImageView keeps whatever it showed before.
                if (!((Activity) getContext(ImageListAdapter.this)).isDestroyed()) {
                    Glide.with(getContext(ImageListAdapter.this))
                            .load(item.getImage())
                            .into(image);
                }
            }
            title.setText(item.getTitle());
            subtitle.setText(item.getSubtitle());
            // Pin the container to its measured content size
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(measuredWidth(ImageListAdapter.this, container), measuredHeight(ImageListAdapter.this, container));
            // Fresh params carry no margins and zero weight, so any the layout gave the container
            // are replaced.
            container.setLayoutParams(linearParams);
        }

    }

    public static int measuredHeight(app.ui.list.item.ImageListAdapter adapter, View view) {
        return adapter.measureHeight(view);
    }

    // Measures the view without constraints and returns its natural height
    private int measureHeight(View view) {
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Each call runs a full measure pass, and bind calls both measureWidth and measureHeight,
        // so the container is measured twice per bind.
        view.measure(height, height);
        height = view.getMeasuredHeight();
        return height;
    }

    public static int measuredWidth(app.ui.list.item.ImageListAdapter adapter, View view) {
        return adapter.measureWidth(view);
    }

    // Measures the view without constraints and returns its natural width
    private int measureWidth(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, width);
        width = view.getMeasuredWidth();
        return width;
    }

    /**
     * Static accessor the holders use to reach the adapter's context for the Activity check and
     * for Glide.
     */
    public static Context getContext(app.ui.list.item.ImageListAdapter adapter) {
        return adapter.context;
    }

    public class TitleHolder extends ViewHolder<ImageItem> {
        public ImageView image;
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            // This id comes from the com.ny.key R class, unlike the other ids in this file.
            image = itemView.findViewById(com.ny.key.R.id.image);
            title = itemView.findViewById(R.id.ysozxf_ztudflk);
        }

        @Override
        public void bind(ImageItem item) {
            // Only the title is read here, so the item's subtitle, image and link never reach a
            // type 1 row.
            title.setText(item.getTitle());
        }
    }


}
