package app.ui.list.item;

public interface MultiItem {
    /**
     * Value that picks the row layout; ImageListAdapter maps 1 to the simple one.
     */
    int getType();
}
