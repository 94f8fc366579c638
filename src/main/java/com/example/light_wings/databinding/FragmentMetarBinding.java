/*
 * Wraps the fragment_metar layout, a ConstraintLayout root with one WebView, in a holder with a
 * single public field. inflate builds the view tree and passes its root to bind, which finds the
 * WebView by id and constructs the holder. If the WebView is absent, bind throws a
 * NullPointerException naming its id.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;

public final class FragmentMetarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewMetar;

  private FragmentMetarBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webviewMetar) {
    this.rootView = rootView;
    this.webviewMetar = webviewMetar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets layout params for that parent.
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_metar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.webviewMetar;
      WebView webviewMetar = ViewBindings.findChildViewById(rootView, id);
      if (webviewMetar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, otherwise ClassCastException.
      return new FragmentMetarBinding((ConstraintLayout) rootView, webviewMetar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
