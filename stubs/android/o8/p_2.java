// Stand-in for Google transport-runtime internals (obfuscated): the event store over its database; the cursor of a query is closed once its function has read it.
package o8;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.function.Supplier;

public class p_2 {
    public interface a_2 {
        Object apply_2(Object input);
    }

    public interface Clock {
        long a();
    }

    public static d8.b_2 x;
    public Clock t = System::currentTimeMillis;
    public Supplier<String> w;
    public SQLiteDatabase database;

    public SQLiteDatabase v() { return database; }

    public static Object z(Cursor cursor, a_2 function) {
        try {
            return function.apply_2(cursor);
        } finally {
            cursor.close();
        }
    }

    public void G(Iterable<?> events) { }

    public Object K(g8.k_2 request) { return null; }
}
