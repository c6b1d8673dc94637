/*
 * Stores drink log entries in one SQLite table and serves the queries the app's screens and charts
 * use. The constructor takes the database name and version from string resources; SQLiteOpenHelper
 * then calls onCreate on first open and onUpgrade when the version rises. Each method reaches the
 * database through getWritableDatabase, and the read methods return open cursors that the caller
 * must close. Every column is TEXT, so dates compare as strings and amounts become numbers only
 * inside SUM or CAST.
 */
package com.vellalia.WaterIntake.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellalia.WaterIntake.R;

public class WaterIntakeDBHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase db;
    SQLiteDatabase database_ob;
    public static String DB_PATH = "";
    public static final String TABLE_NAME = "WaterIntake";
    public static final String KEY_ID = "_id";
    public static final String Date_Value = "Date_value";
    public static final String Total_ml = "Total_ml";
    public static final String Completed_ml = "Completed_ml";
    public static final String Water_unit = "Water_unit";
    public static final String Time = "drink_time";
    public static final String Drink_ml = "drinking_ml";


    /**
     * Range queries on Date_value compare text, so they order correctly only if dates are written
     * in a format that sorts lexically, such as year-month-day.
     */
    public static final String SQL_QUERY = "CREATE TABLE WaterIntake (_id INTEGER PRIMARY KEY AUTOINCREMENT, Date_value TEXT NOT NULL, Total_ml TEXT NOT NULL, Completed_ml TEXT NOT NULL, Water_unit TEXT NOT NULL, drink_time TEXT NOT NULL, drinking_ml TEXT NOT NULL);";



    public WaterIntakeDBHelper(Context context) {
        // Integer.parseInt throws if the version string is not a plain integer; raising that
        // number triggers onUpgrade.
        super(context, context.getResources().getString(R.string.DataBaseName), null, Integer.parseInt(context.getResources().getString(R.string.DataBaseName_Version)));
    }

    public SQLiteDatabase getDB() {
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(SQL_QUERY);
            System.out.println("table created");
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Dropping and rebuilding the table means every stored entry is lost on a version
            // change.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        } catch (SQLException s) {
            s.printStackTrace();
        }
    }

    public void insertDetails(String date, String total, String completedgoal, String unit,String time,String drinking) {

        // The handle is closed right after the insert, so each call opens the database anew.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues content;
        content = new ContentValues();

        content.put(Date_Value, date);
        content.put(Total_ml, total);
        content.put(Completed_ml, completedgoal);
        content.put(Water_unit, unit);
        content.put(Time, time);
        content.put(Drink_ml, drinking);


        System.out.println("inserted succesfully");
        sqLiteDatabase.insert(TABLE_NAME, null, content);
        sqLiteDatabase.close();


    }

    public Cursor getRecordsbydate(String fromdate, String todate) {
        String sql = "SELECT * FROM WaterIntake WHERE Date_value <= ? and Date_value >= ?";

        System.out.println("select query get records---" + sql);

        // Arguments bind in placeholder order, so the upper bound todate goes first; both ends of
        // the range are inclusive.
        return this.getWritableDatabase().rawQuery(sql, new String[]{todate, fromdate});
    }

    public Cursor getRecords() {
        Cursor cur = this.getWritableDatabase().rawQuery("SELECT  * FROM  " + TABLE_NAME, null);
        return cur;
    }

    public Cursor getDate(String date) {
        String sql = "SELECT * FROM  WaterIntake WHERE Date_value = ?";
        return this.getWritableDatabase().rawQuery(sql, new String[]{date});
    }

    public Cursor getChartValues(String startDate, String endDate) {
        String sql = "SELECT  * FROM WaterIntake  WHERE Date_value <= ? and Date_value >= ?";
        System.out.println("query===" + sql);
        return this.getWritableDatabase().rawQuery(sql, new String[]{endDate, startDate});
    }

    public Cursor getAllChartRecords(String fromdate, String todate) {
        // Returns one row per date, with SUM of the day's drinking_ml as the last column, e.g.
        // entries of 250 and 300 give 550; the * columns come from one row of that group.
        String sql = "SELECT * ,SUM(drinking_ml) FROM WaterIntake WHERE Date_value <= ? and Date_value >= ? GROUP BY Date_value";

        System.out.println("query===" + sql);

        return this.getWritableDatabase().rawQuery(sql, new String[]{todate, fromdate});
    }

    public Cursor getChartRecordsbydate( String date) {
        // Without GROUP BY this always returns exactly one row; when no entry matches, the sum is
        // null.
        String sql = "SELECT * ,SUM(drinking_ml) FROM WaterIntake WHERE Date_value = ?";

        System.out.println("query===" + sql);

        return this.getWritableDatabase().rawQuery(sql, new String[]{date});
    }


    public Cursor getWaterunitcount(String date, String waterunit) {
        // count(*) without GROUP BY yields a single row, so the ordering changes nothing;
        // total_records is 0 when nothing matches.
        String sql = "select Water_unit, count(*) as total_records from WaterIntake where Water_unit=? AND Date_value=? order by total_records desc";
        System.out.println("query===" + sql);
        return this.getWritableDatabase().rawQuery(sql, new String[]{waterunit, date});
    }

    public Cursor getChartValuesbydate(String date) {
        // The cast compares Completed_ml as a number, so 1000 beats 900 even though text order
        // would rank 900 higher; SQLite fills the * columns from the row holding that maximum.
        String sql = "SELECT *,MAX(CAST(Completed_ml as decimal)) FROM  WaterIntake WHERE Date_value = ?";
        System.out.println("query===" + sql);
        return this.getWritableDatabase().rawQuery(sql, new String[]{date});
    }


    public void deletevaluesbyid(String id) {
        this.getWritableDatabase().delete(WaterIntakeDBHelper.TABLE_NAME, "_id=?", new String[]{id});

    }

    public void deletevaluesbydate(String date) {
        String sql = "delete from WaterIntake where Date_value=?";
        this.getWritableDatabase().execSQL(sql, new Object[]{date});


    }

    public Cursor getLastrecord() {

        // Relies on AUTOINCREMENT ids only growing, so the highest _id is the most recent insert.
        String sql = "SELECT * FROM WaterIntake WHERE  _id = (SELECT MAX(_id)  FROM WaterIntake)";
        System.out.println("query===" + sql);
        return this.getWritableDatabase().rawQuery(sql, null);
    }

    public Cursor getLastrecordbydate(String date) {
        // Newest entry for one date, found through the same growing-id ordering.
        String sql = "SELECT * FROM WaterIntake WHERE Date_value = ?  ORDER BY _id desc limit 1";
        System.out.println("query===" + sql);
        return this.getWritableDatabase().rawQuery(sql, new String[]{date});
    }


    /**
     * Closes the stored static handle when one is set, then lets SQLiteOpenHelper close its own.
     */
    public synchronized void close() {

        if (getDB() != null)
            getDB().close();
        super.close();
    }
}
