/*
 * Gives typed access to the inspection guide chooser: a ScrollView holding three cards with their
 * images, an arrow image, a sub-info row and a tips text. inflate builds the tree, and bind looks
 * up the nine children one after another, stopping at the first that is missing, so a constructed
 * instance never holds a null field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;

/**
 * Binds the guide chooser: three image cards and the foldable how-to row.
 */
public final class ActivityInspectionGuidesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardAirLeak;

  @NonNull
  public final CardView cardInsulation;

  @NonNull
  public final CardView cardMoisture;

  @NonNull
  public final ConstraintLayout clSubInfo;

  @NonNull
  public final ImageView ivAirLeak;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivInsulation;

  @NonNull
  public final ImageView ivMoisture;

  @NonNull
  public final TextView tvTipsDetail;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityInspectionGuidesBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardAirLeak, @NonNull CardView cardInsulation,
      @NonNull CardView cardMoisture, @NonNull ConstraintLayout clSubInfo,
      @NonNull ImageView ivAirLeak, @NonNull ImageView ivArrow, @NonNull ImageView ivInsulation,
      @NonNull ImageView ivMoisture, @NonNull TextView tvTipsDetail) {
    this.rootView = rootView;
    this.cardAirLeak = cardAirLeak;
    this.cardInsulation = cardInsulation;
    this.cardMoisture = cardMoisture;
    this.clSubInfo = clSubInfo;
    this.ivAirLeak = ivAirLeak;
    this.ivArrow = ivArrow;
    this.ivInsulation = ivInsulation;
    this.ivMoisture = ivMoisture;
    this.tvTipsDetail = tvTipsDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, the view a caller adds to a parent or sets as content.
    return rootView;
  }

  @NonNull
  public static ActivityInspectionGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; addView below attaches
    // it when asked, so bind never receives the parent.
    View root = inflater.inflate(R.layout.activity_inspection_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionGuidesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups follow the field order and id is set before each one. For example, if card_moisture
    // is absent, the two card lookups before it succeed and the break leaves id on card_moisture.
    missingId: {
      id = R.id.card_air_leak;
      CardView cardAirLeak = ViewBindings.findChildViewById(rootView, id);
      if (cardAirLeak == null) {
        break missingId;
      }

      id = R.id.card_insulation;
      CardView cardInsulation = ViewBindings.findChildViewById(rootView, id);
      if (cardInsulation == null) {
        break missingId;
      }

      id = R.id.card_moisture;
      CardView cardMoisture = ViewBindings.findChildViewById(rootView, id);
      if (cardMoisture == null) {
        break missingId;
      }

      id = R.id.cl_sub_info;
      ConstraintLayout clSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSubInfo == null) {
        break missingId;
      }

      id = R.id.iv_air_leak;
      ImageView ivAirLeak = ViewBindings.findChildViewById(rootView, id);
      if (ivAirLeak == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_insulation;
      ImageView ivInsulation = ViewBindings.findChildViewById(rootView, id);
      if (ivInsulation == null) {
        break missingId;
      }

      id = R.id.iv_moisture;
      ImageView ivMoisture = ViewBindings.findChildViewById(rootView, id);
      if (ivMoisture == null) {
        break missingId;
      }

      id = R.id.tv_tips_detail;
      TextView tvTipsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDetail == null) {
        break missingId;
      }

      // The root is cast rather than searched, so the layout's root must be a ScrollView or this
      // throws ClassCastException.
      return new ActivityInspectionGuidesBinding((ScrollView) rootView, cardAirLeak,
          cardInsulation, cardMoisture, clSubInfo, ivAirLeak, ivArrow, ivInsulation, ivMoisture,
          tvTipsDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so a failure points at the
    // exact view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
