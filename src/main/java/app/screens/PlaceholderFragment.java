package app.screens;

import androidx.fragment.app.Fragment;

/**
 * An empty placeholder fragment.
 */
public class PlaceholderFragment extends Fragment {}
