/*
 * Callback that receives the clicked row's holder together with its item.
 */
package app.ui.list.item;

public interface ItemClickListener<T> {
    void onItemClick(MultiTypeAdapter.ViewHolder<T> holder, T item);
}
