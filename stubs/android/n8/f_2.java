// Stand-in for Google transport-runtime internals (obfuscated): the upload worker over its event store.
package n8;

public final class f_2 {
    public o8.p_2 c;
}
