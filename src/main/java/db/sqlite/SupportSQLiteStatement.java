/*
 * A bindable compiled statement run as an update/delete or one-long query.
 */
package db.sqlite;

/**
 * Compiled Statement
 */
public interface SupportSQLiteStatement
        extends
        SupportSQLiteProgram
{
    int executeUpdateDelete();

    long simpleQueryForLong();
}
