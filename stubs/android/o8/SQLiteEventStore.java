// Stand-in for Google transport-runtime internals (obfuscated): the event store over its database; the cursor of a query is closed once its function has read it.
package o8;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.function.Supplier;

public class SQLiteEventStore {
    public interface Function {
        Object apply(Object input);
    }

    public interface Clock {
        long getTime();
    }

    public static d8.b_2 x;
    public Clock clock = System::currentTimeMillis;
    public Supplier<String> appNamespace;
    public SQLiteDatabase database;

    public SQLiteDatabase getDb() { return database; }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public void G(Iterable<?> events) { }

    public Object K(g8.k_2 request) { return null; }
}
