/*
 * Binds the guide tips content layout: a ConstraintLayout root with a Banner, a
 * NestedScrollableHost and three text views. inflate builds the tree from
 * fragment_guide_tips_content and hands it to bind. bind looks up five children in order (banner,
 * host, content, tips, title) and builds the binding only if all are found. Each lookup result is
 * assigned to a typed local, so a view of a different class at one of these IDs fails with
 * ClassCastException at that assignment.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;
import com.norribex.airleakdemo.view.NestedScrollableHost;
import com.to.aboomy.pager2banner.Banner;

public final class FragmentGuideTipsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerPage;

  @NonNull
  public final NestedScrollableHost nestedHost;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTips;

  @NonNull
  public final TextView tvTipsTitle;

  private FragmentGuideTipsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerPage, @NonNull NestedScrollableHost nestedHost,
      @NonNull TextView tvTipsContent, @NonNull TextView tvTipsTips, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.bannerPage = bannerPage;
    this.nestedHost = nestedHost;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTips = tvTipsTips;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideTipsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideTipsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater only uses parent for layout parameters; attaching is left to addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_tips_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideTipsContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The banner is searched first: if it is missing, the block breaks at once with id equal to
    // R.id.banner_page, and the host and text views are never looked up.
    missingId: {
      id = R.id.banner_page;
      Banner bannerPage = ViewBindings.findChildViewById(rootView, id);
      if (bannerPage == null) {
        break missingId;
      }

      id = R.id.nested_host;
      NestedScrollableHost nestedHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedHost == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_tips;
      TextView tvTipsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a wrong root
      // type surfaces here rather than as a missing-view error.
      return new FragmentGuideTipsContentBinding((ConstraintLayout) rootView, bannerPage,
          nestedHost, tvTipsContent, tvTipsTips, tvTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
