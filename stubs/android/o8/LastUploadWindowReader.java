// Stand-in for Google transport-runtime internals (obfuscated): reads the last upload time from a cursor: the window from then to now (from now when none is kept).
package o8;

import android.database.Cursor;

public final class LastUploadWindowReader implements SQLiteEventStore.Function {
    private final long now;

    public LastUploadWindowReader(long now) { this.now = now; }

    @Override
    public Object apply(Object cursor) {
        Cursor c = (Cursor) cursor;
        return new k8.e(c.moveToNext() ? c.getLong(0) : now, now);
    }
}
