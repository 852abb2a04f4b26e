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

public class ImageUploader extends ActivityUtils<ItemData> {

    public Context context;

    /**
     * context must be an Activity if any detailed row has type 0, since binding casts it.
     */
    public ImageUploader(ItemClickListener<ItemData> listener, Context context) {
        super(listener, context);
        this.context = context;
    }

    // Type 1 uses the simple layout, every other type the detailed one
    @Override
    public int getLayoutId(ItemData imageItem) {

        switch (imageItem.getType()) {
            case 1:
                return R.layout.decybqs_uvngt;
            default:
                return R.layout.rrdrew_kejaond;
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public ViewHolder<ItemData> createViewHolder(View itemView, final int viewType) {
        // viewType is compared with a layout id: only the detailed layout gets DetailHolder, and
        // every other value gets OnConfirmListener.
        if (viewType == R.layout.rrdrew_kejaond) {
            return new DetailHolder((View) itemView);
        } else {
            return new app.ui.list.item.ImageUploader.OnConfirmListener((View) itemView);

        }
    }

    public class DetailHolder extends ViewHolder<ItemData> {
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
        public void getDialog(ItemData item) {
            // Only type 0 loads dialog as an image; other types leave the ImageView as it is.
            if (item.getType() == 0) {
                // The cast throws ClassCastException for a non-Activity context; the check skips
                // loads into a destroyed Activity, which Glide rejects with an exception.
                if (!((Activity) getContext(ImageUploader.this)).isDestroyed()) {
                    Glide.with(getContext(ImageUploader.this))
                            .load(item.getDialog())
                            .into(image);
                }
            }
            title.setText(item.getCurrentDialog());
            subtitle.setText(item.getDelayHandlerName());
            // Pin the container to its measured content size
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ImageUploader.listener(ImageUploader.this, container), activity(ImageUploader.this, container));
            container.setLayoutParams(linearParams);
        }

    }

    public static int activity(app.ui.list.item.ImageUploader uploader, View view) {
        return uploader.measureHeight(view);
    }

    // Measures the view without constraints and returns its natural height
    private int measureHeight(View view) {
        // With UNSPECIFIED the size 0 is ignored and the view reports its wanted size, e.g. 1200
        // px of content gives 1200 even on a 1080 px wide screen.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(height, height);
        height = view.getMeasuredHeight();
        return height;
    }

    public static int listener(app.ui.list.item.ImageUploader uploader, View view) {
        return uploader.measureWidth(view);
    }

    // Measures the view without constraints and returns its natural width
    private int measureWidth(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, width);
        width = view.getMeasuredWidth();
        return width;
    }

    public static Context getContext(app.ui.list.item.ImageUploader uploader) {
        return uploader.context;
    }

    public class OnConfirmListener extends ViewHolder<ItemData> {
        public ImageView image;
        public TextView title;

        public OnConfirmListener(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.ny.key.R.id.image);
            title = itemView.findViewById(R.id.ysozxf_ztudflk);
        }

        @Override
        public void getDialog(ItemData item) {
            // Only the title is bound here.
            title.setText(item.getCurrentDialog());
        }
    }


}
