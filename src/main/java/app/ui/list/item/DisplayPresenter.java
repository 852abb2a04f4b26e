package app.ui.list.item;

import android.view.View;

/**
 * Hands out views by index and fills each one from an ImageItem.
 */
public interface DisplayPresenter {
    View getView(int index);

    int getRepeat();

    long getInterval();

    void bind(View v, ImageItem item);
}
