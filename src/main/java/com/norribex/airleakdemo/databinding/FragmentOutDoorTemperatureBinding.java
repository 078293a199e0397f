/*
 * Binds the outdoor temperature layout: a ConstraintLayout root, exposed both as rootView and as
 * clOutDoor, holding a guideline, an OptionsPickerView and four text views. inflate builds the
 * tree from fragment_out_door_temperature and passes it to bind. bind casts the root, looks up the
 * six children in a fixed order, and builds the binding only when none is missing. Fields and IDs
 * mirror the indoor binding; the layout resource and the name of the root field are what set them
 * apart.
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
import com.zyyoona7.picker.OptionsPickerView;

public final class FragmentOutDoorTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOutDoor;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final OptionsPickerView optionsPickerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelpTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  private FragmentOutDoorTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOutDoor, @NonNull Guideline guideLine,
      @NonNull OptionsPickerView optionsPickerView, @NonNull TextView tvContent,
      @NonNull TextView tvHelpTitle, @NonNull TextView tvNext, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clOutDoor = clOutDoor;
    this.guideLine = guideLine;
    this.optionsPickerView = optionsPickerView;
    this.tvContent = tvContent;
    this.tvHelpTitle = tvHelpTitle;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutDoorTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutDoorTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent only shapes layout parameters; attaching is
    // done by addView below, which fails for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_out_door_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutDoorTemperatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Casting first means a non-ConstraintLayout root throws ClassCastException before any child
      // is searched; clOutDoor is simply the root under another name.
      ConstraintLayout clOutDoor = (ConstraintLayout) rootView;

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // The picker is searched second, so if the guideline is missing this lookup never runs and
      // id still holds R.id.guide_line.
      id = R.id.options_picker_view;
      OptionsPickerView optionsPickerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsPickerView == null) {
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

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // tv_tips is the last lookup: reaching the return below means all six children were found
      // beneath this root.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root is passed both as
      // rootView and as clOutDoor.
      return new FragmentOutDoorTemperatureBinding((ConstraintLayout) rootView, clOutDoor, guideLine,
          optionsPickerView, tvContent, tvHelpTitle, tvNext, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
