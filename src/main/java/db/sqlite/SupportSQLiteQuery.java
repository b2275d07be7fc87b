/*
 * Pairs SQL text with a step that binds its arguments to a program.
 */
package db.sqlite;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(
            SupportSQLiteProgram statement
    );
}
