/*
 * Inflates the media picker layout, or wraps a view that is already inflated, and exposes its root
 * LinearLayout plus the container frame and toolbar as typed fields. Both inflate overloads end in
 * bind, which looks up each required child by id and either builds the holder or throws with the
 * resource name of the first id it could not find.
 */
package com.lassi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lassi.R;

public final class ActivityMediaPickerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final FrameLayout ftContainer;
   @NonNull
   public final Toolbar toolbar;

   private ActivityMediaPickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout ftContainer, @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.ftContainer = ftContainer;
      this.toolbar = toolbar;
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is always inflated unattached and then added by hand, so bind receives the
      // layout root itself rather than the parent; attachToParent true therefore needs a non-null
      // parent.
      View root = inflater.inflate(R.layout.activity_media_picker, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityMediaPickerBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup so that, on failure, it still names the view that was
      // missing; for example, if ftContainer is found but toolbar is not, the message carries the
      // toolbar id.
      int id = R.id.ftContainer;
      FrameLayout ftContainer = ViewBindings.findChildViewById(rootView, id);
      if (ftContainer != null) {
         id = R.id.toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar != null) {
            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityMediaPickerBinding((LinearLayout)rootView, ftContainer, toolbar);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
