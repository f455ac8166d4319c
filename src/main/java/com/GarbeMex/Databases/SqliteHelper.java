/*
 * Stores a list of promoted apps in one SQLite table and reads it back. addPromotedAppsData
 * inserts each entry of a list as a row, getPromotedAppsData turns each row back into a
 * PromotedApps object, and delete_all_promoted_apps empties the table. onCreate builds the table,
 * and onUpgrade drops it and builds it again, so a version change loses all stored rows.
 */
package com.GarbeMex.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.GarbeMex.MosqueFinder.PromotedApps;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "LearnEnglish";
	/**
	 * The column names below are shared by the create statement and the inserts.
	 * getPromotedAppsData reads by position, so its indexes 0 to 6 depend on the column order in
	 * onCreate.
	 */
	private static final String TABLE_PROMOTED_APPS = "promoted_apps";
	private static final String KEY_PROMOTED_APPS_ID = "id";
	private static final String KEY_PROMOTED_APPS_NAME = "app_name";
	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority"; //This is used for priority of app
	private static final String KEY_PROMOTED_APPS_IMAGE_PATH="image_path";
	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP="link_more_app";
	
	
	public SqliteHelper(Context context) {

		// No cursor factory is passed, so queries return the default cursor; raising
		// DATABASE_VERSION makes the next open call onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		
	 	String CREATE_PROMOTED_APPS_TABLE="CREATE TABLE "+TABLE_PROMOTED_APPS+"("+KEY_PROMOTED_APPS_ID+" INTEGER PRIMARY KEY,"+KEY_PROMOTED_APPS_NAME+" TEXT,"+KEY_PROMOTED_APPS_PACKAGE_NAME+" TEXT,"+KEY_PROMOTED_APPS_APP_TYPE+" TEXT,"+KEY_PROMOTED_APPS_APP_PRIORITY+" INTEGER,"+KEY_PROMOTED_APPS_IMAGE_PATH+" TEXT,"+KEY_PROMOTED_APPS_LINK_MORE_APP+" TEXT"+")";
	 	
	 	db.execSQL(CREATE_PROMOTED_APPS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);

		// Rebuilding through onCreate leaves an empty table with the current layout, and rows have
		// to be inserted again.
		onCreate(db);

	}

	public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list){
		SQLiteDatabase db=this.getWritableDatabase();
		// One ContentValues is reused, and each pass puts all seven keys, so every value of the
		// previous row is overwritten.
		ContentValues values=new ContentValues();
		// An empty list inserts nothing and only opens and closes the database.
		for(int id=0;id<promoted_apps_list.size();id++)
		{
			System.out.println("size="+promoted_apps_list.size());
			  // The id comes from the list item, not from SQLite, and it is the primary key, so
			  // insertOrThrow throws an SQLException when that id is already stored, as when a
			  // list is added twice without delete_all_promoted_apps in between.
			  values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(id).getId()); // id
			  values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(id).getApp_name()); // app name
			  values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(id).getPackage_name()); // app package name
			  values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(id).getApp_type()); // app type
			  values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(id).getApp_priority()); // app priority 
			  values.put(KEY_PROMOTED_APPS_IMAGE_PATH,promoted_apps_list.get(id).getImage_path());
			  values.put(KEY_PROMOTED_APPS_LINK_MORE_APP,promoted_apps_list.get(id).getMore_apps_link());
			  
			// Inserting Row
			db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
			
		}
		
		// Closing database connection
				db.close(); 
		
		
	}
	

	// Getting promoted apps data
	public ArrayList<PromotedApps> getPromotedAppsData() {
		ArrayList<PromotedApps> promoted_apps_list= new ArrayList<PromotedApps>();
		
   	    String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
   
       SQLiteDatabase db = this.getWritableDatabase();
       Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, which yields an empty list. A NULL id or
        // priority makes Integer.parseInt throw. The cursor is closed either way.
        try {
        if (cursor.moveToFirst()) {
            do {
            	PromotedApps promoted_apps=new PromotedApps();
            	// Columns are read by position in the created order; id and priority are read as
            	// text and parsed, so a stored 7 gives the int 7.
            	promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
            	promoted_apps.setApp_name(cursor.getString(1));
            	promoted_apps.setPackage_name(cursor.getString(2));
            	promoted_apps.setApp_type(cursor.getString(3));
            	promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
            	promoted_apps.setImage_path(cursor.getString(5));
            	promoted_apps.setMore_apps_link(cursor.getString(6));
            	
              	// Add promoted app to list
            	promoted_apps_list.add(promoted_apps);
              	
            	
            } while (cursor.moveToNext());
        }
        } finally {
        	cursor.close();
        }
      
        return promoted_apps_list;
    }
	    
	    
	    /**
	     * A null where clause deletes every row, but the table itself stays.
	     */
	    public void delete_all_promoted_apps(){
		 	SQLiteDatabase db=this.getWritableDatabase();
		 	db.delete(TABLE_PROMOTED_APPS, null, null);
		 	db.close();
	}
	
}
