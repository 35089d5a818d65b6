/*
 * Stand-in for Oracle's oracle.javatools.util.Pair (Oracle's JDeveloper libraries may not be fetched here):
 * written from how this project calls it.
 */
package oracle.javatools.util;

/**
 * Two values.
 */
public class Pair<F, S> {

    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
