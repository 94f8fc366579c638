/*
 * Binds the four text views of the item_notam layout, whose root is a MaterialCardView, to typed
 * fields so callers can fill them without repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all four views or throws, naming the first id it could not find. The fields are
 * final and set once in the private constructor, so a binding always refers to the same views.
 */
package com.example.light_wings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.light_wings.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotamBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView icaoLocationTextView;

  public final TextView notamEffectiveDateTextView;

  public final TextView notamNumberTextView;

  public final TextView notamTextTextView;

  private ItemNotamBinding(MaterialCardView rootView,
      TextView icaoLocationTextView, TextView notamEffectiveDateTextView,
      TextView notamNumberTextView, TextView notamTextTextView) {
    this.rootView = rootView;
    this.icaoLocationTextView = icaoLocationTextView;
    this.notamEffectiveDateTextView = notamEffectiveDateTextView;
    this.notamNumberTextView = notamNumberTextView;
    this.notamTextTextView = notamTextTextView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemNotamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNotamBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout's params resolve against parent, while the view
    // returned is still the layout root; with true, inflate would return parent itself and bind
    // would search the wrong tree. Attaching is therefore done by hand just below.
    View root = inflater.inflate(R.layout.item_notam, parent, false);
    // A true flag with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNotamBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if notamNumberTextView is absent, the first two lookups pass and id is
    // R.id.notamNumberTextView when the break happens.
    missingId: {
      id = R.id.icaoLocationTextView;
      TextView icaoLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (icaoLocationTextView == null) {
        break missingId;
      }

      id = R.id.notamEffectiveDateTextView;
      TextView notamEffectiveDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (notamEffectiveDateTextView == null) {
        break missingId;
      }

      id = R.id.notamNumberTextView;
      TextView notamNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notamNumberTextView == null) {
        break missingId;
      }

      id = R.id.notamTextTextView;
      TextView notamTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (notamTextTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; a root of any other type throws
      // ClassCastException.
      return new ItemNotamBinding((MaterialCardView) rootView, icaoLocationTextView,
          notamEffectiveDateTextView, notamNumberTextView, notamTextTextView);
    }
    // getResourceName turns the numeric id into a readable resource name, so the message names the
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
