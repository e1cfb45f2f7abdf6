/* Stand-in for JSR-75 PIM: see PIM.java. */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
