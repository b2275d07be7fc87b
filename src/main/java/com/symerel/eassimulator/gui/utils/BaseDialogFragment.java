package com.symerel.eassimulator.gui.utils;

import SoundResources.ResBool;
import SoundResources.ResId;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
  /**
   * Remove this dialog fragment from the parent activity
   */
  protected void removeSelf() {
    // Any exception, such as having no activity once the fragment is detached, is swallowed, so
    // this never throws and removal is best effort.
    try {
      final FragmentManager manager = getActivity().getSupportFragmentManager();
      final FragmentTransaction ft = manager.beginTransaction();
      ft.remove(this);
      ft.commit();
      manager.popBackStack();
    } catch (final Exception eSink) {
      //NOP
    }
  }

  /**
   * Dismiss this fragment's dialog
   */
  protected void dismissDialog() {
    dismiss();
  }

  /**
   * Hide the header if configured
   *
   * @param view view containing the header
   */
  public void hideHeaderIfConfigured(final View view) {
    if (getResources().getBoolean((ResBool.HIDE_HEADER))) {
      final TextView header = view.findViewById(ResId.HEADER);
      // Layouts without a header view are left as they are.
      if (header != null) {
        header.setVisibility(View.GONE);
      }
    }
  }

}
