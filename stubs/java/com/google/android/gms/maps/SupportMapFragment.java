// Stand-in for play-services-maps (not served before 17): SupportMapFragment. Its view is a plain
// neutral-coloured area (no tiles); taps on it go to the GoogleMap's marker and map click
// listeners.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A support fragment holding a map. getMapAsync hands the GoogleMap on the main thread once the
 * fragment's view exists.
 */
public class SupportMapFragment extends Fragment {

    private static final int MAP_BACKGROUND = Color.rgb(229, 227, 223);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a plain FrameLayout filled with a fixed colour and draws no map tiles,
        // unlike the Maps SDK fragment, whose view renders the map itself; taps on it reach only
        // GoogleMap.onTap.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(MAP_BACKGROUND);
        GoogleMap map = new GoogleMap(view);
        GestureDetector detector = new GestureDetector(inflater.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        map.onTap(e.getX(), e.getY());
                        return true;
                    }
                });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN);
        mMap = map;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            deliver(callback);
        }
        mPendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        mMap = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap != null) {
            deliver(callback);
        } else {
            mPendingCallbacks.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        GoogleMap map = mMap;
        mHandler.post(() -> callback.onMapReady(map));
    }
}
