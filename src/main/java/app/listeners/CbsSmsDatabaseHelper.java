/*
 * Opens the app's SQLite database at schema version 7 and builds its tables: a one-row daily
 * counter table, callback numbers with their send log, two spam number lists, saved messages, and
 * two message send logs. Each create statement uses "if not exists", and the seed insert runs only
 * when config is empty. So onCreate can run again on an existing database without error or
 * duplicate rows, and onUpgrade relies on that.
 */
package app.listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class CbsSmsDatabaseHelper extends SQLiteOpenHelper
{
    public CbsSmsDatabaseHelper(Context context)
    {
        // When an existing file carries a version lower than 7, SQLiteOpenHelper calls onUpgrade
        // on first access instead of onCreate.
        super(context, "jcbsmsfree.db", null, 7);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        Log.d("JMUNJA", "MySQLiteOpenHelper onCreate()");
        sqLiteDatabase.execSQL("create table if not exists config (today_date text, today_count text, today_limit text, total_count text)");
        // Seeds the counter row, once, with the local date as YYYY-MM-DD and zero counts, all
        // stored as text.
        sqLiteDatabase.execSQL("insert into config (today_date, today_count, today_limit, total_count) select strftime('%Y-%m-%d','now','localtime'),'0','0','0' where not exists (select 1 from config)");
        // hp is the primary key, so each number appears once here, while callback_log has no key
        // and keeps one row per send.
        sqLiteDatabase.execSQL("create table if not exists callback (hp text primary key, name text, send_yn text, send_date text)");
        sqLiteDatabase.execSQL("create table if not exists callback_log (hp text, send_date text, send_dt text, gubun text)");
        sqLiteDatabase.execSQL("create table if not exists my_spam (spam_number text primary key, spam_date text)");
        sqLiteDatabase.execSQL("create table if not exists singo_spam (spam_number text primary key, spam_date text)");

        sqLiteDatabase.execSQL("create table if not exists messages (`no` INTEGER PRIMARY KEY AUTOINCREMENT, name text, title text, content text, image1 text, image2 text, image3 text, insdt text, use_fg text)");

        sqLiteDatabase.execSQL("create table if not exists messages_log (`no` INTEGER PRIMARY KEY AUTOINCREMENT, name text, title text, content text, image1 text, image2 text, image3 text, insdt text, receivers text)");
        sqLiteDatabase.execSQL("create table if not exists messages_log_detail (`no` INTEGER PRIMARY KEY AUTOINCREMENT, name text, title text, content text, image1 text, image2 text, image3 text, insdt text, receivers text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Re-running onCreate adds tables that an older file lacks; tables that already exist keep
        // their columns, since nothing is dropped or altered.
        onCreate(sqLiteDatabase);
    }
}
