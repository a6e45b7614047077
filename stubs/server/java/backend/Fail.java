/* Part of the backend stand-in (stubs/server): an error reply, sent as {"msg": message}. */
package backend;

public class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
