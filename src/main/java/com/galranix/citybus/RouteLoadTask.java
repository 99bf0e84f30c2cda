/*
 * Loads and draws a driving route on a MapActivityForRoute map. onPreExecute shows a progress
 * dialog, and loadRoute fills activity.doc from directionsParser on the worker thread. drawRoute
 * then runs on the UI thread: it parses doc into points, draws a red polyline, adds markers and
 * dismisses the dialog. State passes through activity fields (origin, destination, currentpos,
 * nearbyPlaces, placeTapped, doc), so these must be set before execute.
 */
package com.galranix.citybus;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class RouteLoadTask extends AsyncTask<String, String, String>
{
	final MapActivityForRoute activity;
	/**
	 * Written by loadRoute in the background and read by drawRoute in place of its result
	 * argument; every branch sets it to "Success".
	 */
	String status = "";
	/**
	 * Created in onPreExecute and dismissed at the end of drawRoute.
	 */
	private ProgressDialog progressDialog;

	RouteLoadTask(MapActivityForRoute activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return loadRoute(params);
	}

	protected String loadRoute(String... params)
	{
		Log.d("nearby", ""+activity.nearbyPlaces);
		// With no nearby places the route runs from origin to destination. With places, a route is
		// fetched only after a place was tapped (placeTapped), from origin to currentpos.
		if(activity.nearbyPlaces == null || activity.nearbyPlaces.size() == 0)
		{
			activity.doc = activity.directionsParser.fetchDirections(activity.origin,activity.destination, "driving");
			status = "Success";
		} else
		if(activity.placeTapped)
		{
			activity.doc = activity.directionsParser.fetchDirections(activity.origin,activity.currentpos, "driving");	
			status = "Success";
		} 
		else
		{
			// Nothing is fetched here, so doc keeps its earlier value and that route is drawn
			// again.
			status = "Success";
		}
		
		return status;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		drawRoute(result);
	}
	
	@Override
	protected void onPreExecute() {
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading route...");
		progressDialog.show();
	}

	protected void drawRoute(String result)
	{
		// The map is cleared first, so markers and lines from an earlier draw do not remain.
		activity.googleMap.clear();
		
		if (status.equalsIgnoreCase("Success")) // decode the route into points
		{
			ArrayList<LatLng> points = activity.directionsParser.parseSteps(activity.doc);
			PolylineOptions lineOptions = new PolylineOptions().width(10.0F).color(Color.RED);
			
			// An empty point list draws no line; if Wi-Fi is not connected and no network operator
			// is present, a toast asks for internet.
			if(points.size() == 0)
			{
				if(!(activity.wifiInfo.isConnected() | Utility.hasNetworkOperator(activity)))
					Toast.makeText(activity, "please turn on your internet.",Toast.LENGTH_LONG).show();
			}

			// Points are appended in order; for example, three points give a line with two
			// segments.
			for(int k = 0; k < points.size(); k++)
			{
				lineOptions.add(points.get(k));
			}
			
			// With nearby places, one origin marker and one marker per place are added, and the map
			// gets a RouteMapClickListener. lineOptions is added once per place.
			if(activity.nearbyPlaces != null && activity.nearbyPlaces.size() != 0)
			{
				activity.googleMap.addMarker(new MarkerOptions().position(activity.origin).title(activity.source).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F)));
				
				for(int j = 0; j < activity.nearbyPlaces.size(); j++)
				{
					// Each place row is a LinkedHashMap whose latitude and longitude are stored as
					// strings and parsed here.
					String placeName = (String) ((LinkedHashMap) activity.nearbyPlaces.get(j)).get("place_name");
					double latitude = Double.parseDouble((String) ((LinkedHashMap) activity.nearbyPlaces.get(j)).get("latitude"));
					double longitude = Double.parseDouble((String) ((LinkedHashMap) activity.nearbyPlaces.get(j)).get("longitude"));
					Log.d("lattttt", latitude+","+longitude);
					activity.googleMap.addPolyline(lineOptions);
					
		        	LatLng coords = new LatLng(latitude, longitude);
		        	
		        	activity.googleMap.addMarker(new MarkerOptions().position(coords).title(placeName).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(0.0F)));
		        	
		        	// Each call replaces the map's previous click listener, so the one set in the
		        	// last pass stays in effect.
		        	activity.googleMap.setOnMapClickListener(new RouteMapClickListener(this));
				}
			}
			else
			{
				// Without nearby places, the line is drawn once with markers at origin and
				// destination; activity.marker is only configured here, not added.
				activity.googleMap.addPolyline(lineOptions);
				activity.marker.position(activity.destination);
				activity.marker.title(activity.desti);
				activity.marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F));
				activity.googleMap.addMarker(new MarkerOptions().position(activity.origin).title(activity.source).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F)));		
				activity.googleMap.addMarker(new MarkerOptions().position(activity.destination).title(activity.desti).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F)));		
			}
		}
		progressDialog.dismiss();
	}
}
