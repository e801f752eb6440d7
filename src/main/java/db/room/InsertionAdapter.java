package db.room;

import androidx.room.RoomDatabase;

import sqlite.SqliteStatement;

public abstract class InsertionAdapter extends SharedSQLiteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SqliteStatement statement, Object entity);

    public final void insert(Object entity) {
        SqliteStatement statement = this.createStatement();

        try {
            this.bind(statement, entity);
            statement.executeInsert();
        } finally {
            this.release(statement);
        }

    }
}
