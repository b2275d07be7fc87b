/*
 * Contract for a SQLite database handle covering compiled statements, transactions, queries,
 * updates, attached databases, locale and path lookup, and closing through Closeable.
 */
package db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Interface to directly call into
 * sqlite methods
 */
public interface SupportSQLiteDatabase
        extends
        Closeable
{
    /**
     * Returns a statement that takes bindings from SupportSQLiteProgram and runs as an
     * update/delete or a single-long query.
     */
    SupportSQLiteStatement compileStatement(
            String sql
    );

    void beginTransaction();

    void beginTransactionNonExclusive();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    List
    getAttachedDbs();

    void setLocale(
            String locale
    );

    void execSql(
            String sql,
            Object[] bindArgs
    );

    Cursor query(
            String query
    );

    /**
     * A SupportSQLiteQuery supplies both the SQL text and, through bindTo, the argument bindings.
     */
    Cursor query(
            SupportSQLiteQuery query
    );

    Cursor query(
            SupportSQLiteQuery query,
            CancellationSignal cancellationSignal
    );

    int update(
            String table,
            int conflictAlgorithm,
            ContentValues values,
            String whereClause,
            Object[] whereArgs
    );

    String getPath();
}
