// Stand-in for com.yanzhenjie:fragment 1.0.1 (com.yanzhenjie.fragment.CompatActivity), not served
// here: own code written from what album 2.0.2 (AlbumActivity) calls. The activity keeps a stack
// of NoFragments in the container fragmentLayoutId(): a started fragment is added on top (the one
// below is hidden), finishing or backing out of the top one removes it, shows the one below and
// hands a requested result to it through onFragmentResult.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> mFragmentStack = new ArrayList<>();

    /** Id of the layout that holds the fragments. */
    protected abstract int fragmentLayoutId();

    /** A new fragment of the class with the arguments. */
    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return (T) Fragment.instantiate(this, clazz.getName(), args);
    }

    /** Shows the fragment on top of the stack. */
    public void startFragment(NoFragment fragment) {
        push(fragment, null, 0);
    }

    void push(NoFragment fragment, NoFragment requester, int requestCode) {
        fragment.mRequester = requester;
        fragment.mRequestCode = requestCode;
        fragment.mResultCode = Activity.RESULT_CANCELED;
        fragment.mResult = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragmentStack.isEmpty()) {
            transaction.hide(mFragmentStack.get(mFragmentStack.size() - 1));
        }
        transaction.add(fragmentLayoutId(), fragment, fragment.getClass().getName() + "#" + mFragmentStack.size());
        transaction.commit();
        mFragmentStack.add(fragment);
    }

    /**
     * Removes the top fragment if another one is below it.
     *
     * @return false when only the first fragment (or none) is left, so nothing was removed
     */
    public boolean onBackStackFragment() {
        if (mFragmentStack.size() < 2) {
            return false;
        }
        NoFragment top = mFragmentStack.remove(mFragmentStack.size() - 1);
        NoFragment below = mFragmentStack.get(mFragmentStack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(below).commit();
        if (top.mRequester != null) {
            top.mRequester.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResult);
        }
        return true;
    }

    /** NoFragment.finish(): the top fragment leaves the stack, the first one closes the activity. */
    void finishFragment(NoFragment fragment) {
        if (mFragmentStack.size() > 1 && mFragmentStack.get(mFragmentStack.size() - 1) == fragment) {
            onBackStackFragment();
        } else {
            finish();
        }
    }
}
