/*
 * Base fragment offering a short toast and a color lookup, both resolved against the hosting
 * activity, so they work only while the fragment is attached.
 */
package com.live.camera.light.Effect.Colorbay.Fragments;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected void showToast(String name) {
        Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();
    }

    protected int getColorWrapper(int id) {
        return ContextCompat.getColor(getActivity(), id);
    }
}
