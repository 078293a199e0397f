/*
 * Binds the base layout: a LinearLayout root that also serves as baseContentView, plus a toolbar
 * found beneath it and wrapped in its own ActionBarLayoutBinding. inflate creates the tree from
 * base_layout and passes it to bind. bind must resolve the toolbar before it constructs anything,
 * so a BaseLayoutBinding exists only when that child is present.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;

public final class BaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseContentView;

  @NonNull
  public final ActionBarLayoutBinding toolbar;

  private BaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseContentView, @NonNull ActionBarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent only lends layout
    // parameters, and addView below attaches on request, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout baseContentView = (LinearLayout) rootView;
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is turned into a nested binding, so callers reach it through
      // toolbar rather than as a raw View.
      ActionBarLayoutBinding binding_toolbar = ActionBarLayoutBinding.bind(toolbar);

      return new BaseLayoutBinding((LinearLayout) rootView, baseContentView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
