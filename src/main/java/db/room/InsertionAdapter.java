/*
 * Runs single-row inserts on a shared Room statement: insert acquires the statement, lets the
 * subclass bind the entity's values, executes the insert and releases the statement in finally, so
 * it is returned even when binding or insertion throws.
 */
package db.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertionAdapter extends SharedSQLiteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, Object entity);

    public final void insert(Object entity) {
        SupportSQLiteStatement statement = this.acquire();

        try {
            this.bind(statement, entity);
            statement.executeInsert();
        } finally {
            this.release(statement);
        }

    }
}
