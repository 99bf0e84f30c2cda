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
    	 Log.d("nearby",""+ search.nearby);
    	 search.directionsDocument = search.directionsParser.fetchDirections(search.sourceLatLng,search.destLatLng,"driving");
    	 status = "Success";
    	 return status;
     }
    
     protected void drawRoute(String status) {
    	 search.map.b();
    	
         if(this.status.equalsIgnoreCase("Success")){
        	 
       ArrayList ar = search.directionsParser.parseSteps(search.directionsDocument);
        	 
        	PolylineOptions mphotstar;
        	 mphotstar =new PolylineOptions().a(10)
        			       .color(Color.RED);
        	 if(ar.size() == 0){
        		 search.networkInfo.isConnected();
        		 Utility.hasNetworkOperator(search);
             }
        	 
        	for(int i=0;i< ar.size();i++){
        	mphotstar.add((LatLng) ar.get(i));
        	}
        search.map.b(CameraUpdateFactory.newLatLngZoom(search.destLatLng,12));
        	 search.map.a(mphotstar);
        	 search.map.a(
 	new MarkerOptions().position(
 	search.sourceLatLng).a(search.sourceName).icon(
 	BitmapDescriptorFactory.defaultMarker(210)
 	)).a();
        	 search.map.a(
                	     new MarkerOptions().position(
              	     search.destLatLng).a(search.destName).icon(
              	         	     BitmapDescriptorFactory.defaultMarker(0)
              	         	     )).a();
        	 
         }
         progressDialog.dismiss();
     }
    
     protected void onPreExecute() {
         progressDialog = new ProgressDialog(search);
         progressDialog.setMessage("Loading route...");
         progressDialog.show();
     }
    
     @Override
     protected Object doInBackground(Object... params) {
         
         return fetchRoute(( java.lang.String[]) params);
     }
    
     @Override
     protected void onPostExecute(Object result) {
    
         drawRoute((java.lang.String) result);
     }
 }
