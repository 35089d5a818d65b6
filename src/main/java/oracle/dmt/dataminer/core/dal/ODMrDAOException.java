/*
 * Checked exception thrown by the data-access methods, carrying an underlying cause, a message, or
 * both.
 */
package oracle.dmt.dataminer.core.dal;

public class ODMrDAOException extends Exception{
    public ODMrDAOException(Throwable cause){
        super(cause);
    }
    
    public ODMrDAOException(String message, Throwable cause){
        super(message, cause);
    }
    
    public ODMrDAOException(String message){
        super(message);
    }
}
