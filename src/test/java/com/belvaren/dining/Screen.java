package com.belvaren.dining;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.personal.WodeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on a screen as a user does, and what they read off it. */
final class Screen {

    private Screen() {
    }

    // ---------------------------------------------------------------- the Me tab

    static void meTab(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // Advances 300 ms of looper time so whatever the tab switch posted runs before the caller
        // reads the tab's views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The app started, the Me tab chosen and the demo user logged in, as the login screen tells it. */
    static MainActivity meTabLoggedIn() {
        // Tab 3 is selected before the login so the Me tab's views exist when the user changes.
        MainActivity main = AppHost.startToMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppHost.loginDemo();
        // Sent after loginDemo, so whatever handles ACTION_USER reads the logged-in user and not
        // the old state.
        main.sendBroadcast(new Intent(WodeFragment.ACTION_USER));
        // The collection row showing is what this helper takes as the logged-in layout.
        AppHost.waitUntil(() -> main.findViewById(R.id.collection_usercenter_main).isShown(), 5000, 50);
        return main;
    }

    /** Taps a bottom tab as a user does. */
    static void tapTab(MainActivity main, String label) {
        tapText(main.findViewById(R.id.bottom_navigation_bar), label);
    }

    /** Taps the text shown inside root (its clickable parent takes the tap). */
    static void tapText(View root, String text) {
        // Null when no shown TextView holds exactly this text, which makes the loop below throw.
        View v = find(root, text);
        // Climbs to the nearest clickable ancestor. A label with no clickable ancestor fails once
        // the climb leaves the view tree.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    // ---------------------------------------------------------------- taps, typing, time

    static void click(Activity a, int id) {
        // findViewById ignores visibility, unlike find, so this can tap a hidden view. An unknown
        // id throws.
        a.findViewById(id).performClick();
        idle();
    }

    /** A tap, then a frame: the main looper runs what the tap posted (ButterKnife lets the next tap through). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Sets the text directly, with no key events and no idle. Text listeners still fire from
     * setText.
     */
    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Types into the open reply dialog and sends. */
    static void send(String text) {
        // Whichever dialog opened last, so the reply dialog must be the most recent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply)).setText(text);
        click(dialog.findViewById(R.id.tv_send));
    }

    /** The user's finger pulls the list down past the refresh header and lets go. */
    static void pull(View layout) {
        // Every event shares down time t, and event times run ahead of it by the same number of ms
        // as y.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger lands at y 20, halfway across the layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Thirty moves of 20 px each, from y 40 to 620, so the layout sees a steady drag rather
        // than one jump.
        for (int y = 40; y <= 620; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Released at 620 after 640 ms, a 600 px pull in all.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, x, 620, 0));
    }

    static void scrollToEnd(RecyclerView rv) {
        // Scrolling to the last row is what makes a paged list ask for its next page. An empty
        // adapter gives position -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Real time, not looper time, because the next page arrives on an io thread.
        idle(300);
    }

    /** Runs the main looper 100 ms on (frames are paused, so the clock must move). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app run for a while in real time (replies come from io threads). */
    static void idle(long ms) {
        // The end time is fixed first. The wait's own limit, ms + 5000, leaves room for it to be
        // reached.
        long end = System.currentTimeMillis() + ms;
        AppHost.waitUntil(() -> System.currentTimeMillis() >= end, ms + 5000, 50);
    }

    // ---------------------------------------------------------------- what the screen started

    static Intent assertStarted(Activity from, Class<?> cls) {
        // Takes the intent off Robolectric's queue, so a second call sees the next one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing start fails this assertion with null instead of a NullPointerException, so the
        // intent returned is never null.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The simple class name of the screen the activity started last. */
    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        // The greedy match strips everything up to the last dot: "a.b.LoginActivity" gives
        // "LoginActivity".
        return next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Builds the activity the given one started last, whatever its class. */
    @SuppressWarnings("unchecked")
    static Activity startedActivity(Activity from) {
        // Consumes the intent. If nothing was started it is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the activity through create, start and resume before it is returned.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the news-list row with the title and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, String title, Class<T> cls) {
        // Waits up to 20 s for any shown title, then 1.5 s more in real time so later rows can
        // arrive before the search.
        AppHost.waitUntil(() -> find(from, R.id.newsitem_title) != null, 20000, 50);
        idle(1500);
        click(rowOf(from, title));
        return AppHost.next(from, cls);
    }

    /** Taps the row of the shown news list with this title (scrolling down to it). */
    static void openFromList(MainActivity main, String title) {
        RecyclerView rv = shownList(main.getWindow().getDecorView());
        // Walks every adapter position, because rows off screen have no view holder.
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            // 20 ms of looper time lays out the scrolled-to row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
            TextView t = row == null ? null : row.itemView.findViewById(R.id.newsitem_title);
            if (t != null && title.contentEquals(t.getText())) {
                // Taps the row root directly and does not idle afterwards. The caller runs what
                // the tap posted.
                row.itemView.findViewById(R.id.newsItem_root).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    // ---------------------------------------------------------------- what the screen shows

    /** Waits until the latest toast shows this text (replies come from io threads). */
    static void toast(String expected) {
        // Also passes on a matching toast shown before this call; expectToast counts toasts to
        // avoid that.
        AppHost.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000, 50);
    }

    static void expectToast(Runnable action, String text) {
        // The count is taken before the action, so an earlier toast with the same text cannot
        // satisfy the wait.
        int before = ShadowToast.shownToastCount();
        action.run();
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() > before
                && text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000, 50);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts shown inside the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A shown, non-empty TextView is taken as it stands. Hidden or empty ones give nothing,
        // and the order is depth-first.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view with this id in each row on screen. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Only rows currently attached, so rows scrolled off screen are left out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Scrolls through the list and reads the view with this id in each row. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Unlike texts, this scrolls to each position. A row still not laid out after 20 ms is
        // skipped, so the result can be shorter than the item count.
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
            View v = row == null ? null : row.itemView.findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    static int dataCount(RecyclerView rv) {
        // Counts the adapter's data only. getItemCount can differ because the adapter may add rows
        // of its own.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row on screen showing the text, or null. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The news-list row with the title (scrolling down to it). */
    static View rowOf(Activity a, String title) {
        View t = null;
        // Looks before scrolling, then scrolls to positions 0 to 29 one by one. If the title is
        // still not found, t stays null and the climb below throws.
        for (int p = 0; (t = titled(a.getWindow().getDecorView(), title)) == null && p < 30; p++) {
            ((RecyclerView) shown(a.getWindow().getDecorView(), RecyclerView.class)).scrollToPosition(p);
            idle(50);
        }
        // The title must sit inside a newsItem_root, or the climb runs off the tree.
        while (t.getId() != R.id.newsItem_root) {
            t = (View) t.getParent();
        }
        return t;
    }

    static View titled(View v, String title) {
        // Assumes every view with this id is a TextView. A hidden match is skipped, but its
        // children are still searched.
        if (v.getId() == R.id.newsitem_title && v.isShown() && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = titled(((ViewGroup) v).getChildAt(i), title);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static RecyclerView shownList(View v) {
        // The first shown list in depth-first order. Null if none is shown.
        return (RecyclerView) shown(v, RecyclerView.class);
    }

    /** The first shown view of the class under v (v itself included). */
    static View shown(View v, Class<?> cls) {
        if (cls.isInstance(v) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static View find(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    static View find(View v, int id) {
        // Unlike findViewById, a view with the id that is not shown is passed over.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        // Matches the whole text exactly, not a substring.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The image view shows the drawable resource. */
    static boolean shows(View image, int drawable) {
        // The same drawable resource loaded through the same Resources shares one ConstantState. A
        // null drawable throws here.
        return ((ImageView) image).getDrawable().getConstantState()
                == image.getResources().getDrawable(drawable).getConstantState();
    }
}
