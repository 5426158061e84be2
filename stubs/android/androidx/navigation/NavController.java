// Stand-in for AndroidX Navigation's controller (the real one needs a navigation graph): keeps the destination it was sent to.
package androidx.navigation;

public class NavController {
    public int currentDestinationId;

    /**
     * Any id is accepted here, unlike AndroidX, which throws for an unknown destination.
     */
    public boolean navigate(int destinationId) { currentDestinationId = destinationId; return true; }
}
