/*
 * Binds the guide preparations content layout: a ConstraintLayout root holding one image view and
 * three text views. inflate creates the tree from fragment_guide_prepartions_content and passes it
 * to bind. bind looks up the four children in a fixed order (image, content, tips, title) and
 * constructs the binding only when every lookup succeeds. getRoot then returns the same tree the
 * fields were found in.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;

public final class FragmentGuidePrepartionsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreparationsImage;

  @NonNull
  public final TextView tvPreparationsContent;

  @NonNull
  public final TextView tvPreparationsTips;

  @NonNull
  public final TextView tvPreparationsTitle;

  private FragmentGuidePrepartionsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPreparationsImage, @NonNull TextView tvPreparationsContent,
      @NonNull TextView tvPreparationsTips, @NonNull TextView tvPreparationsTitle) {
    this.rootView = rootView;
    this.ivPreparationsImage = ivPreparationsImage;
    this.tvPreparationsContent = tvPreparationsContent;
    this.tvPreparationsTips = tvPreparationsTips;
    this.tvPreparationsTitle = tvPreparationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidePrepartionsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidePrepartionsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment happens only in the addView call below, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_guide_prepartions_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidePrepartionsContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step overwrites id before searching, so after a break id names the view that was not
    // found. For example, if the tips text view is absent, image and content are found, id is
    // R.id.tv_preparations_tips, the title is never searched, and the message ends with that ID's
    // resource name.
    missingId: {
      id = R.id.iv_preparations_image;
      ImageView ivPreparationsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreparationsImage == null) {
        break missingId;
      }

      id = R.id.tv_preparations_content;
      TextView tvPreparationsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPreparationsContent == null) {
        break missingId;
      }

      id = R.id.tv_preparations_tips;
      TextView tvPreparationsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPreparationsTips == null) {
        break missingId;
      }

      id = R.id.tv_preparations_title;
      TextView tvPreparationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreparationsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children were found; a root
      // of another type passes the lookups and then throws ClassCastException.
      return new FragmentGuidePrepartionsContentBinding((ConstraintLayout) rootView,
          ivPreparationsImage, tvPreparationsContent, tvPreparationsTips, tvPreparationsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
