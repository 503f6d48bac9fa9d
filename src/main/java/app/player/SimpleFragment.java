/*
 * A bare Fragment whose onCreate does nothing beyond the default behavior.
 */
package app.player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
