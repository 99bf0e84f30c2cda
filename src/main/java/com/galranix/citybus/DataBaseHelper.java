/*
 * Provides read-only queries over a prebuilt SQLite bus database for the selected city, plus route
 * frequencies from a bundled JSON asset. The database file name is read from Utility.dbFileName at
 * construction, so the city must be chosen before the helper is built. createDataBase copies the
 * asset of that name into the app's database directory when no file is there yet. Each query
 * method opens the database through getReadableDatabase and closes it before returning, so calls
 * do not depend on one another. Results are lists of strings, or of LinkedHashMaps keyed "row0",
 * "row1" and so on in column order.
 */
package com.galranix.citybus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database; the constructor takes it from the context.
	private static String dbPath = "/data/data/com.galranix.citybus/databases/";
	/**
	 * Static, so every new helper overwrites the name and path shared by all instances.
	 */
	private static String dbName = Utility.dbFileName;
	private SQLiteDatabase database;
	private final Context appContext;
	boolean copied = false;
	String pendingQuery = null;

	public DataBaseHelper(Context context) {
		super(context, Utility.dbFileName, null, 1);
		dbName = Utility.dbFileName;
		// Takes the directory part of the platform's database path for this name and adds a
		// trailing slash, so dbPath + dbName forms the full file path.
		dbPath = context.getDatabasePath(dbName).getParent() + "/";
		this.appContext = context;
	}

	/**
	 * This used to copy the database from assets folder to /data/databases
	 * 
	 * @throws IOException
	 */

	private void copyDataBase() throws IOException {
		Log.d("", "In copyDataBase");
		InputStream myInput = appContext.getAssets().open(dbName);
		String outFileName = dbPath + dbName;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Copies in 1 KiB chunks until read signals the end of the stream.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public List getAllBusNumbers(Context context) {

		List rows = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		// Any failure in the query is swallowed and yields the rows gathered so far, which may be
		// an empty list.
		try {
			Cursor cursor = db
					.rawQuery("select distinct bus_number  from bus", null);
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				rows.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {

		}
		db.close();
		return rows;

	}

	public List getStopsForBus(String busno) {
		List rows = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		// BusItemClickListener uses the first and last rows of this list as the bus's source and
		// destination.
		Cursor cursor = db
				.rawQuery(
						"select location.location_name,route.distance from route left join location on location._id=route.route where route.bus_id=(select _id from bus where bus_number=?);",
						new String[] { String.valueOf(busno) });
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			Map row = new LinkedHashMap();

			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// A null column ends the row. A stop with no matching location (left join) yields
				// an empty map and is dropped, and a null distance leaves only "row0".
				if (cursor.getString(i) == null) {
					break;
				}
				Log.d("DataBaseHelper", "In " + cursor.getString(i));
				row.put("row" + i, cursor.getString(i));
			}
			if (!row.isEmpty())
				rows.add(row);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return rows;

	}

	/**
	 * 
	 * @param source
	 *            from where bus starts
	 * @param dest
	 *            destination point where bus stops
	 * @return returns buses between source and destination with their frequency
	 */
	public List getBusesWithFrequency(String source, String dest) {
		JSONObject json = null;
		JSONArray jsonarray = null;
		List rows = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		// The intersect keeps only buses whose route passes through both named locations, so
		// swapping source and dest gives the same buses.
		String query = " select bus_number from bus  where _id in (select bus_id from route where route=(select _id from location where location_name=?"
				+ ") intersect select  bus_id from route where route=(select _id from location where location_name=?"
				+ "));";
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(source), String.valueOf(dest) });
		cursor.moveToFirst();
		try {
			jsonarray = new JSONArray(readRoutesJson());
		} catch (Exception e) {
		}
		while (cursor.isAfterLast() == false) {
			Map row = new LinkedHashMap();

			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Each bus number is compared with the "name" field of every JSON entry. On a
				// match the frequency goes under "row" and the bus number under "row0". A bus with
				// no JSON entry still adds an empty map to the list.
				for (int j = 0; j < jsonarray.length(); j++) {
					try {
						json = jsonarray.getJSONObject(j);
						String jsonbusno = json.getString("name");
						Log.d("jsonvalues", "" + jsonbusno);
						if (jsonbusno.equals(cursor.getString(i))) {
							row.put(
									"row",
									"" + json.getString("frequency"));
							row.put("row" + i, cursor.getString(i));
							Log.d("freq", "" + json.getString("frequency"));
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			rows.add(row);
			cursor.moveToNext();
		}

		cursor.close();
		db.close();
		return rows;
	}

	public void createDataBase() throws IOException {
		Log.d("", "In createDataBase");
		if (databaseExists()) {
			Log.d("", "DataBase already Exists");
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application, so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				// The IOException is rethrown as an Error, which callers that catch only Exception
				// will not intercept.
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * 
	 * @param locationName
	 * @return array having latitude and longitude of locationName
	 */
	public ArrayList getLocationCoordinates(String locationName) {

		ArrayList latlong = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select latitude,longitude from location where location_name=?";
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(locationName) });
		cursor.moveToFirst();
		// Appends latitude then longitude for each matching row. One match gives [lat, lng], no
		// match gives an empty list, and a duplicated name gives extra pairs.
		while (cursor.isAfterLast() == false) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				latlong.add(cursor.getDouble(i));
			}
			cursor.moveToNext();
		}

		cursor.close();
		db.close();
		return latlong;
	}

	/**
	 * 
	 * @param source
	 *            from which location bus starts
	 * @param dest
	 *            to which location bus stops
	 * @return returns buses between source and destination
	 */
	public List getBusesBetween(String source, String dest) {
		JSONArray jsonarray = null;
		List rows = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		String query = " select bus_number from bus  where _id in (select bus_id from route where route=(select _id from location where location_name=?"
				+ ") intersect select  bus_id from route where route=(select _id from location where location_name=?"
				+ "));";
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(source), String.valueOf(dest) });
		cursor.moveToFirst();
		try {
			jsonarray = new JSONArray(readRoutesJson());
		} catch (Exception e) {
		}
		while (cursor.isAfterLast() == false) {
			Map row = new LinkedHashMap();

			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Puts the "--" placeholder under "row", the key where getBusesWithFrequency puts
				// a frequency, so both lists carry the same keys.
				row.put(
						"row",
						"--");
				row.put("row" + i, cursor.getString(i));
				Log.d("busno's are", "" + cursor.getString(i));

			}
			rows.add(row);
			cursor.moveToNext();
		}

		cursor.close();
		db.close();
		return rows;
	}

	/**
	 * Check database already exist or not
	 * 
	 * @return
	 */
	public boolean databaseExists() {
		// Only checks that the file exists, so a partial or empty file still counts as present.
		File dbFile = new File(dbPath + dbName);
		return dbFile.exists();
	}

	public void openDataBase() {
		Log.d("", "In openDataBase");
		String myPath = dbPath + dbName;
		// Opens a separate read-only handle, stored in database and released by close(); the query
		// methods do not use it.
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		;
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * read the geojson information that saved in assets
	 * 
	 * @return
	 */
	public String readRoutesJson() {
		String geojson = null;
		try {
			InputStream is = appContext.getAssets().open("hyd_routes.json");
			// Reads the whole asset into a buffer sized by available(), and returns null if the
			// asset cannot be read.
			int size = is.available();

			byte[] buffer = new byte[size];

			new DataInputStream(is).readFully(buffer);

			is.close();

			geojson = new String(buffer, "UTF-8");

		} catch (IOException ex) {

			ex.printStackTrace();

			return null;

		}
		return geojson;
	}

	public List getLocationNames() {
		List locationRows = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns every location name in table order, duplicates included.
		Cursor cursor = db.rawQuery("select location_name  from location", null);
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
				locationRows.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return locationRows;

	}
}
