/*
 * Swaps fragments into a container view through FragmentManager transactions. The replace
 * overloads first reuse a fragment already registered under the class's simple name. Otherwise
 * they use a new instance or the one passed in. They then merge the given bundle into its
 * arguments, replace the container's content, optionally push a back-stack entry, and commit
 * allowing state loss. switcher instead hides the fragment visible in the container and adds or
 * shows the target, capping lifecycles so only the shown one resumes. pop unwinds the back stack
 * to the entry named after a class.
 */
package com.norribex.airleakdemo.tools;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.norribex.airleakdemo.R;
import com.google.android.material.transition.platform.MaterialSharedAxis;

public class FragmentHelper {

    /**
     * newInstance needs a public no-argument constructor. If creation throws, the error is
     * printed, nothing is committed and null is returned.
     */
    public static <T extends Fragment> Fragment replace(final FragmentManager fm, int layoutId, final Class<T> cls,
                                                        Bundle bundle, final boolean isAddToBackStack, boolean isPush) {
        final FragmentTransaction ft = fm.beginTransaction();
        // Lookup, tag and back-stack name all use the simple class name, so at most one fragment
        // per class name is reused.
        final String tag = cls.getSimpleName();
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            try {
                f = cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (f != null) {
            // An empty bundle is skipped. Otherwise existing arguments keep keys the bundle lacks,
            // and keys it shares are overwritten.
            if (bundle != null && !bundle.isEmpty()) {
                final Bundle ag = f.getArguments();
                if (ag != null) {
                    ag.putAll(bundle);
                } else {
                    f.setArguments(bundle);
                }
            }

            ft.replace(layoutId, f, tag);
            if (isAddToBackStack) {
                ft.addToBackStack(tag);
            }
            // The commit is asynchronous and still runs after the host has saved its state. In
            // that case the change may not survive a state restore.
            ft.commitAllowingStateLoss();
        }
        return f;
    }

    /**
     * An existing fragment with the same tag wins over the one passed in, so the passed instance
     * can go unused.
     */
    public static Fragment replace(FragmentManager fm, int layoutId, Fragment fragment, Bundle bundle,
                                   final Boolean isAddToBackStack, boolean isPush) {
        final FragmentTransaction ft = fm.beginTransaction();

        final String tag = fragment.getClass().getSimpleName();
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            f = fragment;
        }
        if (f != null) {
            if (bundle != null && !bundle.isEmpty()) {
                final Bundle ag = f.getArguments();
                if (ag != null) {
                    ag.putAll(bundle);
                } else {
                    f.setArguments(bundle);
                }
            }
            if (isPush) {
                // The four animations are enter, exit, pop-enter and pop-exit. They are set before
                // replace so they apply to that operation.
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            ft.replace(layoutId, f, tag);
            if (isAddToBackStack) {
                ft.addToBackStack(tag);
            }
            ft.commitAllowingStateLoss();
        }
        return f;
    }

    /**
     * The shared-axis transitions are set on the fragment itself, as its enter and return
     * transitions. A null isAddToBackStack throws when it is unboxed.
     */
    public static Fragment replace(FragmentManager fm, int layoutId, Fragment fragment, Bundle bundle,
                                   final Boolean isAddToBackStack, MaterialSharedAxis in, MaterialSharedAxis out) {
        final FragmentTransaction ft = fm.beginTransaction();
        final String tag = fragment.getClass().getSimpleName();
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            f = fragment;
        }
        if (f != null) {
            f.setEnterTransition(in);
            f.setReturnTransition(out);
            if (bundle != null && !bundle.isEmpty()) {
                final Bundle ag = f.getArguments();
                if (ag != null) {
                    ag.putAll(bundle);
                } else {
                    f.setArguments(bundle);
                }
            }

            ft.replace(layoutId, f, tag);
            if (isAddToBackStack) {
                ft.addToBackStack(tag);
            }
            ft.commitAllowingStateLoss();
        }
        return f;
    }

    public static <T extends Fragment> Class<T> switcher(final FragmentManager fm, int layoutId,
                                                         final Class<T> cls, Bundle bundle, Boolean isAddToBackStack) {
        final FragmentTransaction ft = fm.beginTransaction();
        // The animations are set before the hide, add and show steps so those steps use them.
        ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);

        Fragment tf = null;
        Fragment f = null;
        // The fragment now shown in the container, if any, is the one to hide.
        for (Fragment shown : fm.getFragments()) {
            // If several visible fragments sit in the container, the last one in the list is the
            // one hidden.
            if (shown.getId() == layoutId && !shown.isHidden()) {
                tf = shown;
            }
        }
        if (tf != null) {
            ft.hide(tf);
            // 设置最大生命周期为STARTED，停止所有异步请求等可见时才需要操作的行为
            ft.setMaxLifecycle(tf, Lifecycle.State.STARTED);
        }

        final String tag = cls.getSimpleName();
        f = fm.findFragmentByTag(tag);
        if (f == null) {
            try {
                f = cls.newInstance();
                // Adding instead of replacing keeps earlier fragments and their views alive but
                // hidden, so switching back just shows them.
                ft.add(layoutId, f, tag);
                // 这一步在replace的时候是不用的，因为replce就是先remove，再add，生命周期自然就是从DESTROY->RESUME
                // 设置生命周期为resume，可见
                ft.setMaxLifecycle(f, Lifecycle.State.RESUMED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A fragment found by tag is shown again rather than recreated, so it keeps its state.
            ft.show(f);
            // 这里show后需要手动setMaxLifecycle参数为Lifecycle.State.RESUME以使生命周期回调onResume
            ft.setMaxLifecycle(f, Lifecycle.State.RESUMED);
        }

        if (f != null) {
            // Unlike replace, an empty bundle is merged here too.
            if (bundle != null) {
                final Bundle ag = f.getArguments();
                if (ag != null) {
                    ag.putAll(bundle);
                } else {
                    f.setArguments(bundle);
                }
            }
            // A null isAddToBackStack throws on unboxing. cls is returned even when creation
            // failed and nothing was committed.
            if (isAddToBackStack) {
                ft.addToBackStack(tag);
            }
            ft.commitAllowingStateLoss();
        }
        return cls;
    }

    public static <T extends Fragment> Class<T> pop(final FragmentManager fm, final Class<T> cls) {
        // Flag 0 pops every entry above the one with this name but keeps that entry. It runs
        // synchronously, and nothing is popped if no entry has the name.
        fm.popBackStackImmediate(cls.getSimpleName(), 0);
        return cls;
    }
}
