// Stand-in for Google transport-runtime internals (obfuscated): a unit of work run under its guard.
package p8;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
