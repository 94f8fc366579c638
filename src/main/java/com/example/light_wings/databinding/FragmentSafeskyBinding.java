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

/**
 * The class {@code FragmentSafeskyBinding} is the ViewBinding class for the Safesky screen of the
 * Android app.
 */
public final class FragmentSafeskyBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The web view of the Safesky screen.
     */
    @NonNull
    public final WebView webviewSafesky;

    /**
     * Private so that instances come only from bind, which guarantees webviewSafesky is non-null.
     */
    private FragmentSafeskyBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webviewSafesky) {
        this.rootView = rootView;
        this.webviewSafesky = webviewSafesky;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafeskyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching. The caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafeskyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. Attachment happens below only when requested, and a
        // null parent then throws.
        View root = inflater.inflate(R.layout.fragment_safesky, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSafeskyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the view if it is missing.
        int id;
        missingId:
        {
            id = R.id.webview_safesky;
            WebView webviewSafesky = ViewBindings.findChildViewById(rootView, id);
            if (webviewSafesky == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentSafeskyBinding((ConstraintLayout) rootView, webviewSafesky);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
