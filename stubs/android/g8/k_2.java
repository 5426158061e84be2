// Stand-in for Google transport-runtime internals (obfuscated): a type only.
package g8;

public final class k_2 {
}
