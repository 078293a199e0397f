/*
 * Binds the temperature confirmation layout: a ConstraintLayout root, also exposed as clConfirm,
 * with two guidelines, a nested ConstraintLayout at options_picker_view, and text views for
 * content, indoor temperature, next, outdoor temperature, result and tips. inflate builds the tree
 * from fragment_temperature_confirm and passes it to bind. bind casts the root, then performs nine
 * lookups in the order the fields are declared. It constructs the binding only when every lookup
 * succeeds, otherwise it throws naming the first ID not found.
 */
package com.norribex.airleakdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.airleakdemo.R;

public final class FragmentTemperatureConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLine1;

  /**
   * This field is typed as ConstraintLayout, unlike the OptionsPickerView held under the same ID
   * in the indoor and outdoor bindings, so code that uses their picker does not apply here.
   */
  @NonNull
  public final ConstraintLayout optionsPickerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInTemp;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOutTemp;

  @NonNull
  public final TextView tvSetResult;

  @NonNull
  public final TextView tvTips;

  private FragmentTemperatureConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull Guideline guideLine,
      @NonNull Guideline guideLine1, @NonNull ConstraintLayout optionsPickerView,
      @NonNull TextView tvContent, @NonNull TextView tvInTemp, @NonNull TextView tvNext,
      @NonNull TextView tvOutTemp, @NonNull TextView tvSetResult, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.guideLine = guideLine;
    this.guideLine1 = guideLine1;
    this.optionsPickerView = optionsPickerView;
    this.tvContent = tvContent;
    this.tvInTemp = tvInTemp;
    this.tvNext = tvNext;
    this.tvOutTemp = tvOutTemp;
    this.tvSetResult = tvSetResult;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters and never attaches; the addView below
    // attaches on request, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_temperature_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // first; clConfirm and rootView refer to the same view.
      ConstraintLayout clConfirm = (ConstraintLayout) rootView;

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // guide_line1 is a separate ID from guide_line, and both guidelines are required.
      id = R.id.guide_line1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.options_picker_view;
      ConstraintLayout optionsPickerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsPickerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_in_temp;
      TextView tvInTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvInTemp == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Example: if tv_out_temp is missing, the six earlier lookups succeed, id becomes
      // R.id.tv_out_temp, tv_set_result and tv_tips are never searched, and the message names
      // R.id.tv_out_temp.
      id = R.id.tv_out_temp;
      TextView tvOutTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTemp == null) {
        break missingId;
      }

      id = R.id.tv_set_result;
      TextView tvSetResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSetResult == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Eleven arguments in constructor order, with the root passed twice, as rootView and as
      // clConfirm; reordering same-typed TextViews here would silently swap fields.
      return new FragmentTemperatureConfirmBinding((ConstraintLayout) rootView, clConfirm,
          guideLine, guideLine1, optionsPickerView, tvContent, tvInTemp, tvNext, tvOutTemp,
          tvSetResult, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
