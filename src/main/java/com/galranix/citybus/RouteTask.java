/*
 * Fetches a driving route between the activity's source and destination off the UI thread, then
 * draws it on the activity's map. doInBackground calls fetchRoute, which stores the directions
 * document in the activity's doc field and sets status. onPostExecute then runs showRoute on the
 * UI thread, which parses that document into points, draws a blue polyline, and adds markers at
 * the destination and the source. All state is shared through fields of the Mapforbusno instance,
 * so doc must be set before showRoute reads it.
 */
package com.galranix.citybus;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

class RouteTask extends AsyncTask{
    final Mapforbusno mapActivity;
    /**
     * Set only by fetchRoute; showRoute checks this field rather than its parameter.
     */
    String status = "";
    RouteTask(Mapforbusno mapActivity)
    {
        this.mapActivity = mapActivity;
    }

    /**
     * Overwrites the activity's doc on every run; params are ignored.
     */
    protected String fetchRoute(String... params)
    {
        mapActivity.doc = mapActivity.directionsParser.fetchDirections(mapActivity.sourceLatLng, mapActivity.destLatLng, "driving");
        status = "Success";
        return status;
    }



    protected void showRoute(String status) {
        // Removes any earlier route and markers before drawing, so repeated runs don't stack
        // lines.
        mapActivity.googleMap.clear();
        if(this.status.equalsIgnoreCase("Success")) {

            ArrayList routelist = mapActivity.directionsParser.parseSteps(mapActivity.doc);
            PolylineOptions routeLine = new PolylineOptions().width(10.0F).color(Color.BLUE);

            // An empty point list is taken as no connection; drawing still goes on, so the result
            // is an empty polyline plus the markers.
            if(routelist.size()==0){
                Toast.makeText(mapActivity,"please turn on your internet.",Toast.LENGTH_LONG).show();
            }

            for (int i = 0; i < routelist.size(); i++) {
                routeLine.add((LatLng) routelist.get(i));
            }
            mapActivity.googleMap.addPolyline(routeLine);

            mapActivity.marker.position(mapActivity.destLatLng);
            mapActivity.marker.title(mapActivity.destName);
            // A hue of 210 is the azure default marker; the source marker below uses hue 0, which
            // is red.
            mapActivity.marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F));
            mapActivity.googleMap.addMarker(mapActivity.marker);

            // Changes the shared marker options after the destination marker was added; no marker
            // is made from them here.
            mapActivity.marker.position(mapActivity.endPoint);
            mapActivity.marker.visible(true);

            mapActivity.googleMap.addMarker(new MarkerOptions().position(mapActivity.sourceLatLng).title(mapActivity.sourceName).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(0.0F)));
        }


    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchRoute();
    }

    @Override
    protected void onPostExecute(Object o) {
        showRoute((String)o);
    }
}
