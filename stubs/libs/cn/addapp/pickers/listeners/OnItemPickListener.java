// Stand-in for android-pickers 1.0.x (cn.addapp.pickers, not served here): the callback for a
// confirmed pick. Own code written from the app's caller (NewsCommentAdapter).
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    /** Called when the picker is confirmed, with the selected index and item. */
    void onItemPicked(int index, T item);
}
