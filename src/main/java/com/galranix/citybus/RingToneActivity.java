/*
 * Lists the display names of audio files on external storage, under the custom centred action bar
 * title. onCreate sets up the action bar and finds the list and empty-state views. It creates the
 * two name and path lists and only then calls loadAudioFiles, which needs all of them. Names and
 * paths are appended together, so index i of audioNames matches index i of audioPaths, while
 * RingtonePicker receives only the names.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mobsandgeeks.ui.TypefaceTextView;

import java.util.ArrayList;

public class RingToneActivity extends Activity {
	ListView listView=null;
	TypefaceTextView titleText;
    ArrayList<String> audioNames;
	 ArrayList<String>audioPaths;
	 TextView emptyText;
	 /**
	  * Holds the path of the row last read; after loading it is the path of the final file in the
	  * query result.
	  */
	 private  String currentPath;
	 
	 
	 void loadAudioFiles()
	 {
		 
		 // The projection has three columns; DATA gives the file path and DISPLAY_NAME the name
		 // shown, while _ID is requested but not read here.
		 String[] columns = new String[3];
		 columns[0] = MediaStore.Audio.Media.DATA;
		 columns[1] = MediaStore.Audio.Media._ID;
		 columns[2] = MediaStore.Audio.Media.DISPLAY_NAME; // file name . with extension
		 // managedQuery leaves the cursor's lifecycle to the activity, which is why it is never
		 // closed in this method.
		 Cursor cursor = this.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,columns,null,null,null);
		 // With no cursor or zero rows no adapter is set, and the empty-state text is shown
		 // instead of the list.
		 if(cursor != null && cursor.getCount() > 0){             
			 cursor.moveToFirst();           
			 System.out.println(cursor.getCount());           
			 // The loop runs from the first row until the cursor passes the last one, reading path
			 // and name from each row.
			 while(!cursor.isAfterLast()){               
				 currentPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));               
				 System.out.println("name " + currentPath);               
				 String name =  cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));               
				 System.out.println("dis name ."+name);
				 audioNames.add(name);	                
				 audioPaths.add(currentPath);
				 cursor.moveToNext();           
				 }   
			 // The adapter is built once, after the whole list is filled, so it sees every file
			 // found.
			 emptyText.setVisibility(View.INVISIBLE);
			 RingtonePicker adapter=new RingtonePicker(RingToneActivity.this,audioNames);
			 listView.setAdapter(adapter);
				 }
		 else{
			 emptyText.setVisibility(View.VISIBLE);
			 emptyText.setText("No audio files found.");
			 } 

	 }

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);  
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        
        getActionBar().setCustomView(mCustomView, params);
        
        titleText=(TypefaceTextView) mCustomView.findViewById(R.id.title_text);
        
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
        getActionBar().setDisplayShowCustomEnabled(true);

  
        // Reuses the nearby-stops layout, which supplies listView1 and the noitem_tv_id text view
        // used below.
        setContentView(R.layout.activity_nearby);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        titleText.setText("Select RingTone");
        
		 listView=(ListView)findViewById(R.id.listView1);
		 emptyText=(TextView)findViewById(R.id.noitem_tv_id);
		 // Both lists must exist before loadAudioFiles, which appends to them.
		 audioNames=new ArrayList<String>();
		 audioPaths=new ArrayList<String>();
		 loadAudioFiles();
		 
	}
	
	/**
	 * Adds no items of its own, so the menu holds only what the platform supplies.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Any action bar item, including Home/Up, closes the screen
            finish();
            
            return true;
    }
	

}
