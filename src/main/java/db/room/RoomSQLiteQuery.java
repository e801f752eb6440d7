/*
 * Pools reusable query objects that record a SQL string and typed bind arguments, then replay them
 * onto another SqliteProgram. acquire takes the smallest pooled object whose capacity fits the
 * argument count, or builds a new one. Callers bind values, bindTo copies them out, and release
 * returns the object to the pool keyed by capacity. Access to the shared pool is synchronized on
 * QUERY_POOL.
 */
package db.room;

import sqlite.SqliteProgram;
import sqlite.SqliteQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSQLiteQuery implements SqliteProgram, SqliteQuery {
    int argCount;
    private final int[] argTypes;
    final byte[][] blobArgs;
    final double[] doubleArgs;
    final int capacity;
    final long[] longArgs;
   private volatile String sql;
    final String[] stringArgs;
    static final TreeMap QUERY_POOL = new TreeMap();

    private RoomSQLiteQuery(int size) {
        capacity = size;
        // The arrays get one extra slot because bind indices start at 1, so a capacity of 3 uses
        // slots 1 to 3 and slot 0 stays empty.
        ++size;
        argTypes = new int[size];
        longArgs = new long[size];
        doubleArgs = new double[size];
        stringArgs = new String[size];
        blobArgs = new byte[size][];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        TreeMap pool;
        Map.Entry entry;
        synchronized(QUERY_POOL) {
            pool = QUERY_POOL;
            // ceilingEntry picks the smallest capacity at or above the request; with capacities 2
            // and 5 pooled, a request for 3 receives the object of capacity 5, which is removed
            // from the pool so no other caller gets it.
            entry = pool.ceilingEntry(argumentCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                RoomSQLiteQuery sqliteQuery = (RoomSQLiteQuery)entry.getValue();
                sqliteQuery.init(query, argumentCount);
                return sqliteQuery;
            }
        }

        RoomSQLiteQuery sqliteQuery = new RoomSQLiteQuery(argumentCount);
        sqliteQuery.init(query, argumentCount);
        return sqliteQuery;
    }

    // Trims the pool down to 10 entries once it holds more than 15, dropping the largest first
    private static void prunePool() {
        TreeMap pool = QUERY_POOL;
        if (pool.size() > 15) {
            int toRemove = pool.size() - 10;

            Iterator iterator;
            for(iterator = pool.descendingKeySet().iterator(); toRemove > 0; --toRemove) {
                iterator.next();
                iterator.remove();
            }
        }

    }

    @Override
    public void bindBlob(int index, byte[] value) {
        argTypes[index] = 5;
        blobArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        argTypes[index] = 3;
        doubleArgs[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        argTypes[index] = 2;
        longArgs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        argTypes[index] = 1;
    }

    @Override
    public void bindString(int index, String value) {
        argTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public void bindTo(SqliteProgram program) {
        for (int index = 1; index <= this.argCount; ++index) {
            int type = this.argTypes[index];
            // Type codes come from the bind methods: 1 null, 2 long, 3 double, 4 string, 5 blob;
            // an index that was never bound keeps 0 and is skipped.
            if (type != 1) {
                if (type != 2) { 
                    if (type != 3) {
                        if (type == 4) program.bindString(index, this.stringArgs[index]);
                        else if(type == 5) program.bindBlob(index, this.blobArgs[index]);
                    } else program.bindDouble(index, this.doubleArgs[index]);
                } else program.bindLong(index, this.longArgs[index]);
            } else program.bindNull(index);
        }
    }

    @Override
    public void close() {}

    @Override
    public String getSql() {
        return sql;
    }

    void init(String query, int count) {
        // argTypes and the value arrays are not cleared here, so on a reused object an index left
        // unbound keeps the type and value from its previous use.
        sql = query;
        argCount = count;
    }

    public void release() {
        synchronized(QUERY_POOL) {
            // put replaces any object already pooled under the same capacity, and close does
            // nothing, so release is the way back into the pool.
            QUERY_POOL.put(capacity, this);
            prunePool();
            return;
        }
    }
}
