/*
 * Finds the sixteen views of the fragment_blockzeit form in one pass and holds them as final
 * fields, with the ScrollView root kept for getRoot. Both inflate overloads lead to bind, and bind
 * can also take a tree inflated elsewhere. bind looks each id up in alphabetical order of field
 * name, which fixes which id is reported when several are absent. Because the constructor is
 * private and only reached after the last lookup, every field of a built binding refers to a view
 * that was found.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds R.layout.fragment_blockzeit, a ScrollView holding the block time form, the flight times
 * group and the sensor info. bind throws rather than return a binding with a view missing.
 */
public final class FragmentBlockzeitBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView; getRoot hands it out, so callers get ScrollView methods
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextInputEditText destIcaoEditText;

  @NonNull
  public final TextView elapsedTimeTextView;

  @NonNull
  public final TextInputEditText endCounterEditText;

  /**
   * ConstraintLayout applies this Group's visibility to every view the Group references, so this
   * one field can show or hide all of them together.
   */
  @NonNull
  public final Group flightTimesGroup;

  @NonNull
  public final TextView landingTimeTextView;

  @NonNull
  public final TextView landingsCountTextView;

  @NonNull
  public final Button okayButton;

  @NonNull
  public final TextView pressureTextView;

  @NonNull
  public final MaterialAutoCompleteTextView registrationAutoCompleteTextView;

  @NonNull
  public final LinearLayout sensorInfoLayout;

  @NonNull
  public final TextInputEditText startCounterEditText;

  @NonNull
  public final TextInputEditText startIcaoEditText;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final Button swapaddButton;

  @NonNull
  public final Button togglePressureButton;

  /**
   * Private, so only bind builds an instance. The parameters follow the order of the fields and
   * the lookups.
   */
  private FragmentBlockzeitBinding(@NonNull ScrollView rootView, @NonNull TextView dateTextView,
      @NonNull TextInputEditText destIcaoEditText, @NonNull TextView elapsedTimeTextView,
      @NonNull TextInputEditText endCounterEditText, @NonNull Group flightTimesGroup,
      @NonNull TextView landingTimeTextView, @NonNull TextView landingsCountTextView,
      @NonNull Button okayButton, @NonNull TextView pressureTextView,
      @NonNull MaterialAutoCompleteTextView registrationAutoCompleteTextView,
      @NonNull LinearLayout sensorInfoLayout, @NonNull TextInputEditText startCounterEditText,
      @NonNull TextInputEditText startIcaoEditText, @NonNull TextView startTimeTextView,
      @NonNull Button swapaddButton, @NonNull Button togglePressureButton) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.destIcaoEditText = destIcaoEditText;
    this.elapsedTimeTextView = elapsedTimeTextView;
    this.endCounterEditText = endCounterEditText;
    this.flightTimesGroup = flightTimesGroup;
    this.landingTimeTextView = landingTimeTextView;
    this.landingsCountTextView = landingsCountTextView;
    this.okayButton = okayButton;
    this.pressureTextView = pressureTextView;
    this.registrationAutoCompleteTextView = registrationAutoCompleteTextView;
    this.sensorInfoLayout = sensorInfoLayout;
    this.startCounterEditText = startCounterEditText;
    this.startIcaoEditText = startIcaoEditText;
    this.startTimeTextView = startTimeTextView;
    this.swapaddButton = swapaddButton;
    this.togglePressureButton = togglePressureButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater has nothing to build the root's layout params from, so setting
   * them is left to whoever adds the view later.
   */
  @NonNull
  public static FragmentBlockzeitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockzeitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_blockzeit, parent, false);
    // The root is attached only after inflating. bind below runs the same way whether or not the
    // root was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root holds these ids below it. The root's own id is not checked, and
   * only the final cast needs the root to be a ScrollView.
   */
  @NonNull
  public static FragmentBlockzeitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.destIcaoEditText;
      // findChildViewById returns whatever view has the id. A view of another class makes this
      // assignment throw ClassCastException rather than reach the null check.
      TextInputEditText destIcaoEditText = ViewBindings.findChildViewById(rootView, id);
      if (destIcaoEditText == null) {
        break missingId;
      }

      id = R.id.elapsedTimeTextView;
      TextView elapsedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeTextView == null) {
        break missingId;
      }

      id = R.id.endCounterEditText;
      TextInputEditText endCounterEditText = ViewBindings.findChildViewById(rootView, id);
      if (endCounterEditText == null) {
        break missingId;
      }

      // The field is the camel-case form of the snake-case id flight_times_group, while most other
      // ids here already match their field names.
      id = R.id.flight_times_group;
      Group flightTimesGroup = ViewBindings.findChildViewById(rootView, id);
      if (flightTimesGroup == null) {
        break missingId;
      }

      id = R.id.landingTimeTextView;
      TextView landingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingTimeTextView == null) {
        break missingId;
      }

      id = R.id.landingsCountTextView;
      TextView landingsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingsCountTextView == null) {
        break missingId;
      }

      id = R.id.okayButton;
      Button okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      id = R.id.pressureTextView;
      TextView pressureTextView = ViewBindings.findChildViewById(rootView, id);
      if (pressureTextView == null) {
        break missingId;
      }

      id = R.id.registrationAutoCompleteTextView;
      MaterialAutoCompleteTextView registrationAutoCompleteTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (registrationAutoCompleteTextView == null) {
        break missingId;
      }

      // Like flight_times_group, this snake-case id maps to a camel-case field.
      id = R.id.sensor_info_layout;
      LinearLayout sensorInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorInfoLayout == null) {
        break missingId;
      }

      id = R.id.startCounterEditText;
      TextInputEditText startCounterEditText = ViewBindings.findChildViewById(rootView, id);
      if (startCounterEditText == null) {
        break missingId;
      }

      id = R.id.startIcaoEditText;
      TextInputEditText startIcaoEditText = ViewBindings.findChildViewById(rootView, id);
      if (startIcaoEditText == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.swapaddButton;
      Button swapaddButton = ViewBindings.findChildViewById(rootView, id);
      if (swapaddButton == null) {
        break missingId;
      }

      // Control reaches the return below only after this last lookup succeeds; any earlier break
      // skips building the binding.
      id = R.id.togglePressureButton;
      Button togglePressureButton = ViewBindings.findChildViewById(rootView, id);
      if (togglePressureButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentBlockzeitBinding((ScrollView) rootView, dateTextView, destIcaoEditText,
          elapsedTimeTextView, endCounterEditText, flightTimesGroup, landingTimeTextView,
          landingsCountTextView, okayButton, pressureTextView, registrationAutoCompleteTextView,
          sensorInfoLayout, startCounterEditText, startIcaoEditText, startTimeTextView,
          swapaddButton, togglePressureButton);
    }
    // For example, with pressureTextView and togglePressureButton both absent, the check for
    // pressureTextView breaks first. The message ends in id/pressureTextView, and
    // togglePressureButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
