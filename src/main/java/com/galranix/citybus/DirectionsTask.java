/*
 * Fetches driving directions between the Search screen's source and destination off the UI thread
 * and draws them on its map. onPreExecute shows a progress dialog. doInBackground stores the
 * fetched XML document in search.document. onPostExecute turns that document into points, draws a
 * red polyline with two markers and dismisses the dialog. State passes through the shared Search
 * fields and the status string, not through the task's parameters.
 */
package com.galranix.citybus;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

 class DirectionsTask extends AsyncTask{
    
	 String status ="";
	 final Search search;
	 DirectionsTask(Search search)
	 {
		 this.search= search;
	 }
     private ProgressDialog progressDialog;
    
     protected String fetchRoute(String... urls) {
    	 Log.d("nearby",""+ search.busStops);
    	 search.document = search.directionsParser.fetchDirections(search.sourceLatLng,search.destLatLng,"driving");
    	 // The status is set to "Success" even when fetchDirections returned null; drawRoute then
    	 // sees an empty point list, because parseSteps catches the failure.
    	 status = "Success";
    	 return status;
     }
    
     protected void drawRoute(String status) {
    	 search.map.clear();
    	
         if(this.status.equalsIgnoreCase("Success")){
        	 
       ArrayList points = search.directionsParser.parseSteps(search.document);
        	 
        	PolylineOptions routeLine;
        	 routeLine =new PolylineOptions().width(10)
        			       .color(Color.RED);
        	 if(points.size() == 0){
        		 search.networkInfo.isConnected();
        		 Utility.hasNetworkOperator(search);
             }
        	 
        	for(int i=0;i< points.size();i++){
        	routeLine.add((LatLng) points.get(i));
        	}
        search.map.animateCamera(CameraUpdateFactory.newLatLngZoom(search.destLatLng,12));
        	 search.map.addPolyline(routeLine);
        	 // The source marker uses hue 210 and the destination marker hue 0, since
        	 // defaultMarker takes a hue in degrees.
        	 search.map.addMarker(
 	new MarkerOptions().position(
 	search.sourceLatLng).title(search.source).icon(
 	BitmapDescriptorFactory.defaultMarker(210)
 	)).showInfoWindow();
        	 search.map.addMarker(
                	     new MarkerOptions().position(
              	     search.destLatLng).title(search.dest).icon(
              	         	     BitmapDescriptorFactory.defaultMarker(0)
              	         	     )).showInfoWindow();
        	 
         }
         // Runs whatever the status, so the dialog opened in onPreExecute always closes.
         progressDialog.dismiss();
     }
    
     protected void onPreExecute() {
         progressDialog = new ProgressDialog(search);
         progressDialog.setMessage("Loading route...");
         progressDialog.show();
     }
    
     @Override
     protected Object doInBackground(Object... params) {
         
         return fetchRoute();
     }
    
     @Override
     protected void onPostExecute(Object result) {
    
         drawRoute((java.lang.String) result);
     }
 }
