/*
 * Wraps the base bottom dialog layout, whose root FrameLayout doubles as flBaseContainer. inflate
 * creates the tree from layout_base_bottom_dialog and delegates to bind, which rejects a null
 * root, casts it and stores it in both fields.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norribex.airleakdemo.R;

public final class LayoutBaseBottomDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBaseContainer;

  private LayoutBaseBottomDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBaseContainer) {
    this.rootView = rootView;
    this.flBaseContainer = flBaseContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView below attaches on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_base_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseBottomDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's type is checked and no children are looked up, so any content placed in the
    // container lies outside this binding.
    FrameLayout flBaseContainer = (FrameLayout) rootView;

    return new LayoutBaseBottomDialogBinding((FrameLayout) rootView, flBaseContainer);
  }
}
