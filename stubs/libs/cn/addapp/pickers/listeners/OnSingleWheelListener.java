// Stand-in for android-pickers 1.0.x (cn.addapp.pickers, not served here): the callback for a change of
// the selected row. Own code written from the app's caller (NewsCommentAdapter).
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    /** Called each time another row becomes selected, with its index and text. */
    void onWheeled(int index, String item);
}
