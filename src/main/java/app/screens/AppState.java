package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.R;

/**
 * The home screen: the app's picture and name. Also holds the app's run-time flags.
 */
public class AppState extends Fragment {
    /** Set by AlarmReceiver when the daily alarm opens the app. */
    public static boolean launchedByAlarm = false;
    /**
     * While true, AdIds.checkAds answers false, so ads are neither fetched nor shown.
     */
    public static boolean adsDisabled = false;
    public static boolean languageChosen = false;
    public static boolean customMenu = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public AppState() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home, container, false);
    }
}
