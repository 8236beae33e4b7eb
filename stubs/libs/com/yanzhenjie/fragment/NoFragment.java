// Stand-in for com.yanzhenjie:fragment 1.0.1 (com.yanzhenjie.fragment.NoFragment), not served
// here: own code written from what album 2.0.2 (AlbumFragment, AlbumNullFragment,
// AlbumPreviewFragment) calls. A fragment of a CompatActivity's stack that owns its Toolbar: the
// fragment's options menu is built into the toolbar when it is set, menu and navigation clicks go
// to onOptionsItemSelected, and results set with setResult reach the fragment that started it for
// a result when it finishes.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {

    NoFragment mRequester;
    int mRequestCode;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResult;

    private Toolbar mToolbar;

    private CompatActivity host() {
        return (CompatActivity) getActivity();
    }

    /** A new fragment of the class with the arguments, for the same activity. */
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return host().fragment(clazz, args);
    }

    /** Shows the fragment on top; its result comes back to onFragmentResult with requestCode. */
    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        host().push(fragment, this, requestCode);
    }

    /**
     * Result of a fragment started with startFragmentForResult, delivered when it left the stack
     * (RESULT_CANCELED and null unless it called setResult).
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    /** Leaves the stack; the first fragment of the stack closes the activity. */
    public void finish() {
        host().finishFragment(this);
    }

    /** The fragment's toolbar; its options menu is created into it right away. */
    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.getMenu().clear();
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public void displayHomeAsUpEnabled(@DrawableRes int iconRes) {
        displayHomeAsUpEnabled(ContextCompat.getDrawable(getContext(), iconRes));
    }

    /**
     * Shows the icon as the toolbar's navigation button; a click is an android.R.id.home item,
     * and goes back like the back key when the fragment does not handle it.
     */
    public void displayHomeAsUpEnabled(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem home = new ActionMenuItem(getContext(), 0, android.R.id.home, 0, 0, null);
                if (!onOptionsItemSelected(home)) {
                    getActivity().onBackPressed();
                }
            }
        });
    }
}
