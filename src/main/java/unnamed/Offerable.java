/*
 * Interface with one method, offer, which takes no arguments and returns nothing.
 */
package unnamed;

public interface Offerable {

    void offer();

}
