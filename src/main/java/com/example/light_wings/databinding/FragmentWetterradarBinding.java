/*
 * Wraps the fragment_wetterradar layout, a ConstraintLayout root with one WebView, in a holder
 * with that WebView as its public field. inflate builds the tree from the layout resource and
 * passes its root to bind, which finds the WebView by id and then calls the private constructor.
 * If the WebView is absent, bind throws a NullPointerException naming the id.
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

public final class FragmentWetterradarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewWetterradar;

  private FragmentWetterradarBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webviewWetterradar) {
    this.rootView = rootView;
    this.webviewWetterradar = webviewWetterradar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWetterradarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWetterradarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets layout params for that parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wetterradar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWetterradarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      // The id is webview_wetterradar while the field is webviewWetterradar, so renaming the view
      // in the layout must keep this lookup in step.
      id = R.id.webview_wetterradar;
      WebView webviewWetterradar = ViewBindings.findChildViewById(rootView, id);
      if (webviewWetterradar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentWetterradarBinding((ConstraintLayout) rootView, webviewWetterradar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
