/*
 * Binds the homecoming layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_homecoming and hands its root to bind. bind looks up eleven child views by id
 * (two cards, one image and eight text views) and stores them with the root in final fields.
 * Callers read the public fields directly and use getRoot to get the view to display. bind fails
 * fast with a NullPointerException that names the first absent id, so a layout edit that drops or
 * renames any of these views shows up on the first bind.
 */
package com.example.light_wings.databinding;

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

import com.example.light_wings.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomecomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardNavigation;

  @NonNull
  public final MaterialCardView cardStats;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView labelBearing;

  @NonNull
  public final TextView labelTarget;

  @NonNull
  public final TextView textBearingToTarget;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textEte;

  @NonNull
  public final TextView textGs;

  @NonNull
  public final TextView textTargetName;

  @NonNull
  public final TextView textTrack;

  /**
   * Private, so instances come only from bind, after every view passed here has been found
   * non-null.
   */
  private FragmentHomecomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardNavigation, @NonNull MaterialCardView cardStats,
      @NonNull ImageView imageArrow, @NonNull TextView labelBearing, @NonNull TextView labelTarget,
      @NonNull TextView textBearingToTarget, @NonNull TextView textDistance,
      @NonNull TextView textEte, @NonNull TextView textGs, @NonNull TextView textTargetName,
      @NonNull TextView textTrack) {
    this.rootView = rootView;
    this.cardNavigation = cardNavigation;
    this.cardStats = cardStats;
    this.imageArrow = imageArrow;
    this.labelBearing = labelBearing;
    this.labelTarget = labelTarget;
    this.textBearingToTarget = textBearingToTarget;
    this.textDistance = textDistance;
    this.textEte = textEte;
    this.textGs = textGs;
    this.textTargetName = textTargetName;
    this.textTrack = textTrack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomecomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomecomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent's
    // type, while attaching is left to the check below. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_homecoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomecomingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed. For example,
    // if card_stats is absent, card_navigation passes, id becomes R.id.card_stats, and the break
    // skips the remaining nine lookups.
    missingId: {
      id = R.id.card_navigation;
      // findChildViewById searches below rootView. The lookups run in field order, which decides
      // which id is reported when several are missing.
      MaterialCardView cardNavigation = ViewBindings.findChildViewById(rootView, id);
      if (cardNavigation == null) {
        break missingId;
      }

      id = R.id.card_stats;
      MaterialCardView cardStats = ViewBindings.findChildViewById(rootView, id);
      if (cardStats == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.label_bearing;
      TextView labelBearing = ViewBindings.findChildViewById(rootView, id);
      if (labelBearing == null) {
        break missingId;
      }

      id = R.id.label_target;
      TextView labelTarget = ViewBindings.findChildViewById(rootView, id);
      if (labelTarget == null) {
        break missingId;
      }

      id = R.id.text_bearing_to_target;
      TextView textBearingToTarget = ViewBindings.findChildViewById(rootView, id);
      if (textBearingToTarget == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_ete;
      TextView textEte = ViewBindings.findChildViewById(rootView, id);
      if (textEte == null) {
        break missingId;
      }

      id = R.id.text_gs;
      TextView textGs = ViewBindings.findChildViewById(rootView, id);
      if (textGs == null) {
        break missingId;
      }

      id = R.id.text_target_name;
      TextView textTargetName = ViewBindings.findChildViewById(rootView, id);
      if (textTargetName == null) {
        break missingId;
      }

      id = R.id.text_track;
      TextView textTrack = ViewBindings.findChildViewById(rootView, id);
      if (textTrack == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentHomecomingBinding((ConstraintLayout) rootView, cardNavigation, cardStats,
          imageArrow, labelBearing, labelTarget, textBearingToTarget, textDistance, textEte, textGs,
          textTargetName, textTrack);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
