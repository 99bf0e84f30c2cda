package com.galranix.citybus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Adapter over the shared static MainActivity.busRouteStops. Each row is a LinkedHashMap with the stop
 * name under "row0" and distance text under "row1".
 */
public class BusStopAdapter extends BaseAdapter {
	
	final MainActivity activity;
	LayoutInflater inflater;
	
	BusStopAdapter(MainActivity activity, LayoutInflater inflater) 
	{
		super();
		this.activity = activity;
		this.inflater = inflater;
		// Each new adapter rebuilds cachedStops in busRouteStops order, so cachedStops.get(position)
		// names the stop at that row. Other classes create new adapters to reset row drawing.
		activity.cachedStops = new ArrayList<String>();
		for( int i = 0;i < MainActivity.busRouteStops.size();i++)
    	{
        	LinkedHashMap map = (LinkedHashMap) MainActivity.busRouteStops.get(i);  	
			String stopName = (String)map.get("row0");
			
			activity.cachedStops.add(stopName);								
    	}		
	}


	public LinkedHashMap getRowMap(int position) {
		return (LinkedHashMap) MainActivity.busRouteStops.get(position);
	}

	@Override
	public int getCount() {
		return MainActivity.busRouteStops.size();
	}

	@Override
	public Object getItem(int position) {
		return getRowMap(position);

	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The inflater is fetched again from the activity on each call, replacing the one passed
		// to the constructor.
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View listRow = convertView;
		if (listRow == null) 
		{
			// The holder is kept both in the row tag and in activity.rowHolder. After any
			// getView, rowHolder refers to the most recently bound row.
			activity.rowHolder = new BusItemViewHolder();
			listRow = inflater.inflate(R.layout.list_item_bus,parent,false);
					
			activity.rowHolder.rowLayout= (LinearLayout)listRow.findViewById(R.id.layout_id);
			activity.rowHolder.imageLayout=(LinearLayout)listRow.findViewById(R.id.listimage_id);
			activity.rowHolder.bellIcon=(ImageView)listRow.findViewById(R.id.bell_iv_id);
			
			activity.rowHolder.titleText = (TextView) listRow.findViewById(R.id.textView2);
			activity.rowHolder.distanceText = (TextView) listRow.findViewById(R.id.textView3);
			activity.rowHolder.icon = (ImageView) listRow.findViewById(R.id.iv_id);
			listRow.setTag(activity.rowHolder);

		} 
		else 
		{
			activity.rowHolder=(BusItemViewHolder) listRow.getTag();

		}
		
		activity.rowHolder.titleText.setText((String)((LinkedHashMap)MainActivity.busRouteStops.get(position)).get("row0"));
		
		// "row1" holds text such as "1.5km": "km" is stripped, the rest parsed and shown as "1.50
		// km". Text that does not parse throws NumberFormatException.
		Float distance= Float.parseFloat(((String)((LinkedHashMap)MainActivity.busRouteStops.get(position)).get("row1")).replace("km", ""));
		activity.rowHolder.distanceText.setText(String.format("%.2f",distance)+" km");
        
		// New listeners are made on every bind so they capture this row's position.
		activity.rowHolder.rowLayout.setOnClickListener(new StopRowClickListener(this,position));
		
		// The alarm row gets the selected bell and border, other rows the plain bell. With no
		// alarm (-1) the bell keeps whatever a recycled row last showed.
		if(activity.alarmStopIndex != -1)
		{
			if(position == activity.alarmStopIndex)
       		{
       			activity.rowHolder.bellIcon.setImageResource(R.drawable.selectalaram);
       			activity.rowHolder.rowLayout.setBackgroundResource(R.drawable.mainborder);
       		}
       		else
       			activity.rowHolder.bellIcon.setImageResource(R.drawable.alram);
		}
		
		// pendingStopIndex is the row picked but not yet confirmed; it is painted solid blue and
		// other rows get the border.
		if(activity.pendingStopIndex != -1)
		{
			if(position == activity.pendingStopIndex)
       		{
       			Log.d("position",position+","+activity.pendingStopIndex);
       			activity.rowHolder.rowLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
       		}
       		else
       			activity.rowHolder.rowLayout.setBackgroundResource(R.drawable.mainborder);
		}
		
		activity.rowHolder.bellIcon.setOnClickListener(new BellClickListener(this,position));
		return listRow;
  }
}
