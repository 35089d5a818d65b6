/*
 * Extends the three-element tuple with a fourth value of its own type, which can be given at
 * construction or set later.
 */
package oracle.dmt.dataminer.core.model.common.queries;

public class Tuple4<F, S, T, FO> extends Tuple3<F, S, T> {
    private FO fourth;

    public Tuple4() {
        super();
    }

    public Tuple4(F first, S second, T third, FO fourth) {
        super(first, second, third);
        this.fourth = fourth;
    }

    public void setFourth(FO fourth) {
        this.fourth = fourth;
    }

    public FO getFourth() {
        return fourth;
    }
}
