/*
 * Requests route directions as XML over HTTP and flattens them into an ordered list of LatLng
 * points for drawing. fetchDirections builds the request from two coordinates and a travel mode,
 * and returns the parsed DOM document or null on any failure. parseSteps walks every step element.
 * For each step it adds the start location, then the points decodePolyline takes from the step's
 * encoded polyline, then the end location. findChildIndex locates named elements among a node's
 * direct children.
 */
package com.galranix.citybus;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DirectionsParser {
    
    /**
     * Scans direct children only and returns -1 when none matches. NodeList.item(-1) yields null,
     * so a missing element surfaces as a NullPointerException inside parseSteps.
     */
    private int findChildIndex(NodeList nodelist, String name) {

        for (int i = 0; i < nodelist.getLength(); i++) {
            if (nodelist.item(i).getNodeName().equals(name))
                return i;
        }
        return -1;    
    }  
    
    /**
     * Decodes the encoded polyline format. Each coordinate is a run of characters; each character
     * minus 63 gives 5 data bits plus a continuation bit (0x20). Values are deltas from the
     * previous point, so lat and lng accumulate across the whole string.
     */
    private ArrayList decodePolyline(String encodedstrings) {
        ArrayList polylineList = new ArrayList();

        int index = 0, len = encodedstrings.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encodedstrings.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit carries the sign: a result of 4 gives 4>>1 = 2, and a result of 3 gives
            // ~(3>>1) = ~1 = -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedstrings.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Accumulated values are in hundred-thousandths of a degree, so 1742000 becomes 17.42.
            LatLng position=new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            polylineList.add(position);
        }

        return polylineList;
    }
    
    public ArrayList parseSteps(Document document){
        
        ArrayList routeSteps = new ArrayList();
        try {
            
            NodeList stepList = document.getElementsByTagName("step");
            
            if(stepList.getLength()>0)
            {
            	Log.d("values are","not zero");
            for(int itemp=0;itemp<stepList.getLength();itemp++)
            {
                Node step=stepList.item(itemp);
                NodeList stepChildren=step.getChildNodes();
                
                // Adding the start, then the decoded polyline, then the end keeps the list in
                // travel order within each step.
                Node start_node = stepChildren.item(findChildIndex(stepChildren, "start_location"));
                NodeList start_childrens = start_node.getChildNodes();
                double startLat = Double.parseDouble(start_childrens.item(findChildIndex(start_childrens, "lat")).getTextContent());
                double startLng = Double.parseDouble(start_childrens.item(findChildIndex(start_childrens, "lng")).getTextContent());
                LatLng position = new LatLng(startLat, startLng);

                routeSteps.add(position);
                
                Node poly_node =stepChildren.item(findChildIndex(stepChildren, "polyline"));
                NodeList poly_childrens=poly_node.getChildNodes();
                String  polycodes=poly_childrens.item(findChildIndex(poly_childrens, "points")).getTextContent();
                
                ArrayList decodedpositions=decodePolyline(polycodes);
           for(int j=0;j<decodedpositions.size();j++)
            {
            LatLng position1 = new LatLng((((LatLng) decodedpositions.get(j)).latitude), (((LatLng) decodedpositions.get(j)).longitude));
            routeSteps.add(position1);
    } 
           Node end_node = stepChildren.item(findChildIndex(stepChildren, "end_location"));
           NodeList end_childrens = end_node.getChildNodes();
           double endLat = Double.parseDouble(end_childrens.item(findChildIndex(end_childrens, "lat")).getTextContent());
           double endLng = Double.parseDouble(end_childrens.item(findChildIndex(end_childrens, "lng")).getTextContent());
           LatLng position2 = new LatLng(endLat, endLng);

           routeSteps.add(position2);
           
        } 
            }
            else
            {
            	Log.d("values are"," zerooos");
            }
        }
        catch(Exception e){
            // A missing element or an unparsable number stops parsing at that step, and the points
            // gathered so far are returned; a null document gives an empty list.
            System.out.println("exception is "+e);
        }
        return routeSteps;
        
    }
    public Document fetchDirections(LatLng start, LatLng dest, String mode) {
        // The citybus.directions.url system property can replace the base URL. Coordinates are
        // appended using Java's default double formatting.
        String url = System.getProperty("citybus.directions.url", "http://maps.googleapis.com/maps/api/directions/xml") + "?"
                + "origin=" + start.latitude + "," + start.longitude
                + "&destination=" + dest.latitude + "," + dest.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        Log.d("url", ""+url);
        DocumentBuilder builder;
        InputStream stream;
        HttpResponse response;
        Document document = null;

        try {
            HttpClient client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // The query travels in the URL even though the request is a POST.
            HttpPost httppost = new HttpPost(url);

            response = client.execute(httppost, localContext);
            stream=response.getEntity().getContent();
            
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not expand entity references from the downloaded XML
            builderFactory.setExpandEntityReferences(false);
            
            builder = builderFactory.newDocumentBuilder();
            
            document = builder.parse(stream);

        }catch (Exception e) {
            e.printStackTrace();
        }
    // Returns null when the request or the parsing failed; the printed stack trace is the only
    // record of the cause.
    return document;
    }
}
