// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// hands out one GoogleMap that keeps what the app adds to it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is blank here; the real fragment's view renders the map.
        return new View(inflater.getContext());
    }

    public final GoogleMap getMap() {
        return map;
    }
}
