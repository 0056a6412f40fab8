/*
 * Runnable that, when run, adds the held ItemCleaner as a listener on that same ItemCleaner's
 * lifecycle, so registration happens on whichever thread runs it.
 */
package unnamed;

public class ListenerRegistration implements Runnable {
    public final ItemCleaner itemCleaner;

    public ListenerRegistration(ItemCleaner itemCleaner) {
        this.itemCleaner = itemCleaner;
    }

    @Override
    public void run() {
        this.itemCleaner.lifecycle.addListener(this.itemCleaner);
    }
}
