/*
 * Gives the guide overview screen typed fields for its scroll root, top image, title, body text
 * and the three section rows. BaseActivity calls the three-argument inflate with true, so the
 * content is added to base_layout's content area; the one-argument form builds a detached tree.
 * Either way, bind checks that all six children exist before an instance is made.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;

/**
 * Binds the guide overview: top image, title and text of the guide, and the three section rows.
 */
public final class ActivityGuideContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clPreparations;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final ConstraintLayout clTypicalFaults;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelpTitle;

  private ActivityGuideContentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clPreparations, @NonNull ConstraintLayout clTips,
      @NonNull ConstraintLayout clTypicalFaults, @NonNull ImageView ivTopImage,
      @NonNull TextView tvContent, @NonNull TextView tvHelpTitle) {
    this.rootView = rootView;
    this.clPreparations = clPreparations;
    this.clTips = clTips;
    this.clTypicalFaults = clTypicalFaults;
    this.ivTopImage = ivTopImage;
    this.tvContent = tvContent;
    this.tvHelpTitle = tvHelpTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params while the view stays detached; the view is
    // attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in a fixed order and id is set before each one, so when a view is missing the
    // break leaves id on that view, and the exception names it through getResourceName.
    missingId: {
      id = R.id.cl_preparations;
      ConstraintLayout clPreparations = ViewBindings.findChildViewById(rootView, id);
      if (clPreparations == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.cl_typical_faults;
      ConstraintLayout clTypicalFaults = ViewBindings.findChildViewById(rootView, id);
      if (clTypicalFaults == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_help_title;
      TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, so the layout's root must be a ScrollView or this cast
      // throws ClassCastException.
      return new ActivityGuideContentBinding((ScrollView) rootView, clPreparations, clTips,
          clTypicalFaults, ivTopImage, tvContent, tvHelpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException with its full resource name. For
    // example, a layout without tv_help_title fails only after the five earlier views were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
