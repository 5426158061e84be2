// Stand-in for Google transport-runtime internals (obfuscated): a unit of work run under its guard.
package p8;

public interface a_2 {
    interface a_3 {
        Object execute();
    }
}
