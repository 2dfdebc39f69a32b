package com.taldalix.msplsyn.Common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.CallTracking.Model.CallLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two call tables: one unique per call key and status, and one unique per number and call
 * date-time that can be pruned by date.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbHelper";
    private static final String CALLS_TABLE = "call_details_smart";
    private static final String CALLS_TABLE_L = "call_details_smart_l";
    private static final String CALL_ID_COL = "CALL_ID";
    private static final String CALL_DATE_TIME_COL = "call_date_time";
    private static final String CALL_NO_COL = "call_number";
    private static final String CALL_TYPE_COL = "call_type_id";
    private static final String CALL_STATUS_COL = "call_status_id";
    private static final String CALL_KEY_COL = "call_log_key";
    private static final String CALL_DURATION_COL = "call_duration";
    private static final String SEND_STATUS_COL = "STAT";
    private static final String D_CALL_DATE_TIME_COL = "call_date_time_d";

    Context mCtx;

    public DbHelper(Context context){
        // Raising this version number runs onUpgrade, which drops both tables and every stored
        // row.
        super(context, "ToDo.db", null, 5);
        mCtx = context;
    }

    // Called when the database is created for the first time. This is where the
    // creation of tables and the initial population of the tables happen.
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: getCallDetails reads columns by index 0 to 7 in this order.
        String CREATE_TABLE = "CREATE TABLE " + CALLS_TABLE
                + "(" + CALL_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CALL_DATE_TIME_COL + " TEXT,"
                + CALL_NO_COL + " TEXT,"
                + CALL_TYPE_COL + " TEXT,"
                + CALL_STATUS_COL + " TEXT,"
                + CALL_KEY_COL + " TEXT,"
                + CALL_DURATION_COL + " TEXT,"
                + SEND_STATUS_COL + " INTEGER)";

        // getCallDetailsL reads by index 0 to 8, so the date column must stay third.
        String CREATE_TABLE1 = "CREATE TABLE " + CALLS_TABLE_L
                + "(" + CALL_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CALL_DATE_TIME_COL + " TEXT,"
                + D_CALL_DATE_TIME_COL + " DATE,"
                + CALL_NO_COL + " TEXT,"
                + CALL_TYPE_COL + " TEXT,"
                + CALL_STATUS_COL + " TEXT,"
                + CALL_KEY_COL + " TEXT,"
                + CALL_DURATION_COL + " TEXT,"
                + SEND_STATUS_COL + " INTEGER)";

        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE1);
    }

    // Called when the database version is raised.
    // Implementation simply replaces the old tables with new empty ones.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade throws away all stored calls rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + CALLS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CALLS_TABLE_L);
        onCreate(db);
    }

    public void addCallDetails(String call_date_time, String call_number, String call_type_id,
                               String call_status_id, String call_log_key, String call_duration){
        try{
            // A row whose key and status are both already stored is skipped, so repeated reports
            // of the same call insert once.
            if (!checkCallKeyExist(call_log_key, call_status_id)) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(CALL_DATE_TIME_COL, call_date_time);
                cv.put(CALL_NO_COL, call_number);
                cv.put(CALL_TYPE_COL, call_type_id);
                cv.put(CALL_STATUS_COL, call_status_id);
                cv.put(CALL_KEY_COL, call_log_key);
                cv.put(CALL_DURATION_COL, call_duration);
                // New rows start with send status 0; getCallDetails and the update methods use
                // this column to mark progress.
                cv.put(SEND_STATUS_COL, "0");
                db.insert(CALLS_TABLE, null, cv);
                db.close();
            }
        }catch (Exception e){
            // Any failure is only logged, so a caller cannot tell whether the row was stored.
            Log.e("addCallDetails", e.getMessage());
        }
    }

    public void addCallDetailsL(String call_date_time, String call_number, String call_type_id,
                               String call_status_id, String call_log_key, String call_duration,
                                String d_call_date_time){
        try{
            // Duplicates are judged by number plus call date-time, compared through SQLite
            // datetime() so differing text formats of the same moment match.
            if (!checkCallKeyExistL(call_number, d_call_date_time)) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(CALL_DATE_TIME_COL, call_date_time);
                cv.put(D_CALL_DATE_TIME_COL, d_call_date_time);
                cv.put(CALL_NO_COL, call_number);
                cv.put(CALL_TYPE_COL, call_type_id);
                cv.put(CALL_STATUS_COL, call_status_id);
                cv.put(CALL_KEY_COL, call_log_key);
                cv.put(CALL_DURATION_COL, call_duration);
                cv.put(SEND_STATUS_COL, "0");
                db.insert(CALLS_TABLE_L, null, cv);
                db.close();
            }
        }catch (Exception e){
            Log.e("addCallDetails", e.getMessage());
        }
    }

    private boolean checkCallKeyExist(String call_log_key,String call_status_id){
        boolean returnValue;
        String selectQuery = "SELECT * FROM " + CALLS_TABLE + " where " +
                CALL_KEY_COL + " = ? and " + CALL_STATUS_COL + " = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(call_log_key), String.valueOf(call_status_id)});
        cursor.moveToFirst();
        // A cursor that is not past the end after moveToFirst has at least one row.
        if (!cursor.isAfterLast()){
            returnValue = true;
            Log.e("checkCallKeyExist","CallKeyExist");
        }else {
            returnValue = false;
        }
        return returnValue;
    }

    private boolean checkCallKeyExistL(String call_number,String d_call_date_time){
        boolean returnValue;
        String selectQuery = "SELECT * FROM " + CALLS_TABLE_L + " where " +
                CALL_NO_COL + " = ? and datetime("+D_CALL_DATE_TIME_COL+") = datetime(?)";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(call_number), String.valueOf(d_call_date_time)});
        cursor.moveToFirst();
        returnValue = !cursor.isAfterLast();
        return returnValue;
    }

    public List<CallLog> getCallDetails(String status){
        // Status is compared as the bound string against an INTEGER column; the column's type
        // affinity makes "0" match 0.
        String selectQuery ="SELECT * FROM " + CALLS_TABLE + " WHERE " + SEND_STATUS_COL +
                " = ? ORDER BY " + CALL_STATUS_COL;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        List<CallLog> callLogList = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()) {
                CallLog callLog = new CallLog();
                callLog.call_id = cursor.getInt(0);
                callLog.call_date_time = cursor.getString(1);
                callLog.call_number = cursor.getString(2);
                callLog.call_type_id = cursor.getString(3);
                callLog.call_status_id = cursor.getString(4);
                callLog.call_log_key = cursor.getString(5);
                callLog.call_duration = cursor.getString(6);
                callLog.send_status = cursor.getInt(7);
                callLogList.add(callLog);
            }

        }
        cursor.close();
        db.close();
        return callLogList;
    }

    public List<CallInfo> getCallDetailsL(String status){
        String selectQuery ="SELECT * FROM " + CALLS_TABLE_L + " WHERE " + SEND_STATUS_COL +
                " = ? ORDER BY " + CALL_STATUS_COL;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        List<CallInfo> callLogList = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()) {
                CallInfo callInfo = new CallInfo();
                callInfo.call_id = cursor.getInt(0);
                callInfo.call_date_time = cursor.getString(1);
                callInfo.d_call_date_time = cursor.getString(2);
                callInfo.call_number = cursor.getString(3);
                callInfo.call_type_id = cursor.getString(4);
                callInfo.call_status_id = cursor.getString(5);
                callInfo.call_log_key = cursor.getString(6);
                callInfo.call_duration = cursor.getString(7);
                callInfo.send_status = cursor.getInt(8);
                callLogList.add(callInfo);
            }

        }
        cursor.close();
        db.close();
        return callLogList;
    }

    public void updateCallDtls(String send_status, String call_id){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SEND_STATUS_COL, send_status);
        // Rows are picked by CALL_ID, not by call key.
        db.update(CALLS_TABLE, cv, "CALL_ID = ? ", new String[]{String.valueOf(call_id)});
    }

    public void updateCallDtlsL(String send_status, String call_id){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SEND_STATUS_COL, send_status);
        db.update(CALLS_TABLE_L, cv, "CALL_ID = ? ", new String[]{String.valueOf(call_id)});
    }

    public void deleteCallDtls(String callId){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(CALLS_TABLE, "CALL_ID = ? ", new String[]{callId});
    }

    public void deleteCallDtlsL(){
        SQLiteDatabase db = getWritableDatabase();
        // Removes rows whose date falls before today's date in UTC, as date('now') gives; rows
        // dated today are kept.
        db.delete(CALLS_TABLE_L, D_CALL_DATE_TIME_COL+" < date('now')", null);
    }
}
