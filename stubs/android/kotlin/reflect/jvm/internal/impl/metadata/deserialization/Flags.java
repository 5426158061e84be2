// Stand-in for the one kotlin-reflect class the app names (kotlin-reflect is not on the class path): a one-bit flag.
package kotlin.reflect.jvm.internal.impl.metadata.deserialization;

public final class Flags {
    public static final class BooleanFlagField {
        private final int offset;

        public BooleanFlagField(int offset) { this.offset = offset; }

        public Boolean get(int flags) { return (flags & (1 << offset)) != 0; }
    }
}
