// Stand-in for Google transport-runtime internals (obfuscated): the upload worker over its event store.
package n8;

public final class Uploader {
    public o8.SQLiteEventStore eventStore;
}
