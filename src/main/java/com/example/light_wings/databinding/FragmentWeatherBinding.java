/*
 * Wraps the fragment_weather layout, a ConstraintLayout root with one WebView, in a holder whose
 * public field is that WebView. inflate builds the tree and hands the root to bind, which finds
 * the WebView by id and only then constructs the holder. A missing WebView makes bind throw a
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

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewWeather;

  private FragmentWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webviewWeather) {
    this.rootView = rootView;
    this.webviewWeather = webviewWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.webviewWeather;
      WebView webviewWeather = ViewBindings.findChildViewById(rootView, id);
      if (webviewWeather == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentWeatherBinding((ConstraintLayout) rootView, webviewWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
