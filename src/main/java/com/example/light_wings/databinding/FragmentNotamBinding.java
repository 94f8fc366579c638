/*
 * Binds the fragment_notam layout, a RelativeLayout root, to seven typed child views: two buttons,
 * a text input field with its TextInputLayout, a progress bar, a RecyclerView and a status text
 * view. inflate builds the tree from the layout resource and hands the root to bind. bind looks
 * each child up by id and calls the private constructor only after all of them are found, so every
 * public field of a returned object refers to a view in that tree. A missing child stops bind with
 * a NullPointerException naming the first id not found.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNotamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fetchEdvkRadiusButton;

  @NonNull
  public final Button fetchNotamButton;

  /**
   * The edit text and its TextInputLayout are separate fields, and both are required: a layout
   * lacking either one fails in bind.
   */
  @NonNull
  public final TextInputEditText icaoEditText;

  @NonNull
  public final TextInputLayout icaoInputLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView notamRecyclerView;

  @NonNull
  public final TextView statusTextView;

  private FragmentNotamBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fetchEdvkRadiusButton, @NonNull Button fetchNotamButton,
      @NonNull TextInputEditText icaoEditText, @NonNull TextInputLayout icaoInputLayout,
      @NonNull ProgressBar loadingProgressBar, @NonNull RecyclerView notamRecyclerView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.fetchEdvkRadiusButton = fetchEdvkRadiusButton;
    this.fetchNotamButton = fetchNotamButton;
    this.icaoEditText = icaoEditText;
    this.icaoInputLayout = icaoInputLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.notamRecyclerView = notamRecyclerView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater, which still uses parent to
    // build the root's layout params. attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_notam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor order. For example, if only icaoInputLayout and statusTextView
      // are missing, the first three lookups pass, the fourth breaks, and the message names
      // icaoInputLayout.
      id = R.id.fetchEdvkRadiusButton;
      Button fetchEdvkRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (fetchEdvkRadiusButton == null) {
        break missingId;
      }

      id = R.id.fetchNotamButton;
      Button fetchNotamButton = ViewBindings.findChildViewById(rootView, id);
      if (fetchNotamButton == null) {
        break missingId;
      }

      id = R.id.icaoEditText;
      TextInputEditText icaoEditText = ViewBindings.findChildViewById(rootView, id);
      if (icaoEditText == null) {
        break missingId;
      }

      id = R.id.icaoInputLayout;
      TextInputLayout icaoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (icaoInputLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.notamRecyclerView;
      RecyclerView notamRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notamRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentNotamBinding((RelativeLayout) rootView, fetchEdvkRadiusButton,
          fetchNotamButton, icaoEditText, icaoInputLayout, loadingProgressBar, notamRecyclerView,
          statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
