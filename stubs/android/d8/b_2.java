// Stand-in for Google transport-runtime internals (obfuscated): a type only.
package d8;

public final class b_2 {
}
