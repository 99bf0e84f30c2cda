package com.galranix.citybus;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Loads a driving route between the activity's source and destination off the UI thread, then
 * draws it on the map in onPostExecute.
 */
class RouteTask extends AsyncTask{
    final Mapforbusno mapActivity;
    String status = "";
    RouteTask(Mapforbusno mapActivity)
    {
        this.mapActivity = mapActivity;
    }

    /**
     * Runs on the background thread; stores the route document on the activity and always reports
     * "Success".
     */
    protected String fetchRoute(String... params)
    {
        mapActivity.routeDoc = mapActivity.mapHelper.getRouteDocument(mapActivity.sourceLatLng, mapActivity.destLatLng, "driving");
        status = "Success";
        return status;
    }



    protected void showRoute(String status) {
        mapActivity.googleMap.b();
        if(this.status.equalsIgnoreCase("Success")) {

            ArrayList routelist = mapActivity.mapHelper.getRoutePoints(mapActivity.routeDoc);
            PolylineOptions rectline = new PolylineOptions().a(10.0F).a(Color.BLUE);

            // An empty point list is treated as no network, but the polyline and markers below are
            // still added.
            if(routelist.size()==0){
                Toast.makeText(mapActivity,"please turn on your internet.",Toast.LENGTH_LONG).show();
            }

            for (int i = 0; i < routelist.size(); i++) {
                rectline.a((LatLng) routelist.get(i));
            }
            mapActivity.googleMap.a(rectline);

            mapActivity.marker.a(mapActivity.destLatLng);
            mapActivity.marker.a(mapActivity.destName);
            mapActivity.marker.a(com.google.android.gms.maps.model.b.a(210.0F));
            mapActivity.googleMap.a(mapActivity.marker);

            mapActivity.marker.a(mapActivity.endPoint);
            mapActivity.marker.a(true);

            mapActivity.googleMap.a(new MarkerOptions().a(mapActivity.sourceLatLng).a(mapActivity.sourceName).a(com.google.android.gms.maps.model.b.a(0.0F)));
        }


    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchRoute((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread, so all map drawing happens from here.
        showRoute((String)o);
    }
}
