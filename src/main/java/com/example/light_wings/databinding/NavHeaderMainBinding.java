/*
 * Gives typed access to the image and three text views of the nav_header_main layout, whose root
 * is a LinearLayout. Both inflate overloads build the tree from that layout and route it through
 * bind. bind checks the children one by one and yields either a complete binding or an exception
 * naming the absent view. No binding is ever built with a null field.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;

public final class NavHeaderMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView appReleaseDateText;

  public final TextView appRevisionText;

  public final ImageView imageView;

  public final TextView textView;

  private NavHeaderMainBinding(LinearLayout rootView,
      TextView appReleaseDateText, TextView appRevisionText,
      ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.appReleaseDateText = appReleaseDateText;
    this.appRevisionText = appRevisionText;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NavHeaderMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavHeaderMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root and not parent; it is
    // attached afterwards only if asked.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavHeaderMainBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, if only imageView is missing, id equals R.id.imageView at the throw.
    missingId: {
      id = R.id.app_release_date_text;
      TextView appReleaseDateText = ViewBindings.findChildViewById(rootView, id);
      if (appReleaseDateText == null) {
        break missingId;
      }

      id = R.id.app_revision_text;
      TextView appRevisionText = ViewBindings.findChildViewById(rootView, id);
      if (appRevisionText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NavHeaderMainBinding((LinearLayout) rootView, appReleaseDateText, appRevisionText,
          imageView, textView);
    }
    // The resource name of the failed id goes into the message, which makes a layout and binding
    // mismatch easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
