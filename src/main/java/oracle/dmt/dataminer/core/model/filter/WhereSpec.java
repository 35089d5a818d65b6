package oracle.dmt.dataminer.core.model.filter;

/**
 * WhereSpec identifies a single term of the SQL "where" clause.
 *
 */
public class WhereSpec {
    /**
     * Codes stored in _condition. Nothing in this class checks that a condition is one of them.
     */
    public static final int LIKE = 1;
    public static final int NOT_LIKE = 2;

    /**
     * Both sides are plain strings and are not validated; null is accepted.
     */
    private String _leftSideObject;
    private int _condition;
    private String _rightSideObject;
    private boolean _useIt;

    /**
     * Constructor.
     * 
     * @param leftSideObject left side object.
     * @param condition condition.
     * @param rightSideObject right side object.
     */
    public WhereSpec(String leftSideObject, int condition, String rightSideObject) {
        // Specs built this way start enabled.
        this(leftSideObject, condition, rightSideObject, true);
    }

    /**
     * Constructor.
     *
     * @param leftSideObject left side object.
     * @param condition condition.
     * @param rightSideObject right side object.
     * @param useIt whether to use this
     */
    public WhereSpec(String leftSideObject, int condition, String rightSideObject, boolean useIt) {
        this._leftSideObject = leftSideObject;
        // Stored as given; any int is accepted, not only LIKE or NOT_LIKE.
        this._condition = condition;
        this._rightSideObject = rightSideObject;
        // This class builds no SQL; callers decide what the flag means.
        this._useIt = useIt;
    }

    /**
     * Sets the left side object.
     * 
     * @param leftSideObject left side object.
     */
    public void setLeftSideObject(String leftSideObject) {
        this._leftSideObject = leftSideObject;
    }

    /**
     * Gets the left side object.
     * 
     * @return the left side object.
     */
    public String getLeftSideObject() {
        return _leftSideObject;
    }

    /**
     * Sets the where condition.
     * 
     * @param condition where condition.
     */
    public void setCondition(int condition) {
        this._condition = condition;
    }

    /**
     * Gets the conditon as an integer.
     * 
     * @return the conditon as an integer.
     */
    public int getCondition() {
        return _condition;
    }

    /**
     * Sets the right side object.
     * 
     * @param rightSideObject right side object.
     */
    public void setRightSideObject(String rightSideObject) {
        this._rightSideObject = rightSideObject;
    }

    /**
     * Gets the right side object.
     * 
     * @return the right side object.
     */
    public String getRightSideObject() {
        return _rightSideObject;
    }

    /**
     * Set flag for using this
     * @param useIt use it or not
     */
    public void setUseIt(boolean useIt) {
        this._useIt = useIt;
    }

    /**
     * Is it to be used
     * @return true if to be used
     */
    public boolean isUseIt() {
        return _useIt;
    }

}
