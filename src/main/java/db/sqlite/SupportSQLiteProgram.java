package db.sqlite;

import java.io.Closeable;

/**
 * An interface to support
 * the binding of object
 * data to a compiled
 * statement
 */
public interface SupportSQLiteProgram
        extends
        Closeable
{
    /**
     * Indexes are 1-based, as with SQLite ? parameters.
     */
    void bindNull(
            int index
    );

    void bindDouble(
            int index,
            double value
    );

    void bindLong(
            int index,
            long value
    );

    void bindBlob(
            int index,
            byte[] value
    );

    void bindString(
            int index,
            String value
    );
}
