/*
 * Wraps the fragment_slideshow layout, a ConstraintLayout root with one WebView, in a holder
 * exposing that WebView as a public field. inflate builds the tree and passes its root to bind,
 * which finds the WebView by id before calling the private constructor. If it is absent, bind
 * throws a NullPointerException naming the id.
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

public final class FragmentSlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewSlideshow;

  private FragmentSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webviewSlideshow) {
    this.rootView = rootView;
    this.webviewSlideshow = webviewSlideshow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params for that parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.webviewSlideshow;
      WebView webviewSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (webviewSlideshow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentSlideshowBinding((ConstraintLayout) rootView, webviewSlideshow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
