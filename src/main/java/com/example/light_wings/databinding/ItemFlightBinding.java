/*
 * Binds the item_flight layout, a LinearLayout root with seven text views, to typed fields, giving
 * one holder per inflated view tree. inflate builds the tree from the layout resource and passes
 * its root to bind. bind finds each text view by id in field order and passes them to the private
 * constructor. If any is absent, it throws a NullPointerException naming the first missing id.
 * Both inflate overloads end in bind, so a fresh inflation and an existing view go through the
 * same checks.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;

public final class ItemFlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockTimeTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView hobbsTextView;

  @NonNull
  public final TextView landingsTextView;

  @NonNull
  public final TextView registrationTextView;

  @NonNull
  public final TextView routeTextView;

  @NonNull
  public final TextView timesTextView;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private ItemFlightBinding(@NonNull LinearLayout rootView, @NonNull TextView blockTimeTextView,
      @NonNull TextView dateTextView, @NonNull TextView hobbsTextView,
      @NonNull TextView landingsTextView, @NonNull TextView registrationTextView,
      @NonNull TextView routeTextView, @NonNull TextView timesTextView) {
    this.rootView = rootView;
    this.blockTimeTextView = blockTimeTextView;
    this.dateTextView = dateTextView;
    this.hobbsTextView = hobbsTextView;
    this.landingsTextView = landingsTextView;
    this.registrationTextView = registrationTextView;
    this.routeTextView = routeTextView;
    this.timesTextView = timesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false builds the root's layout params for parent without attaching
    // it. The flag then decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The seven lookups run in the order below. For example, if dateTextView and timesTextView
      // are both absent, blockTimeTextView passes, the second lookup breaks, and the error names
      // dateTextView.
      id = R.id.blockTimeTextView;
      TextView blockTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockTimeTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.hobbsTextView;
      TextView hobbsTextView = ViewBindings.findChildViewById(rootView, id);
      if (hobbsTextView == null) {
        break missingId;
      }

      id = R.id.landingsTextView;
      TextView landingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingsTextView == null) {
        break missingId;
      }

      id = R.id.registrationTextView;
      TextView registrationTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationTextView == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      id = R.id.timesTextView;
      TextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new ItemFlightBinding((LinearLayout) rootView, blockTimeTextView, dateTextView,
          hobbsTextView, landingsTextView, registrationTextView, routeTextView, timesTextView);
    }
    // Reached only by a break; id still holds the failed lookup, and getResourceName turns it into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
