package kd.bos.db.tx;

import java.sql.Connection;

/**
 * Stand-in for the host platform's transactions: requiresNew() opens a transaction on its own
 * connection, which DB.execute uses on this thread until the handle is closed.
 */
public class TX {

    static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();

    public static TXHandle requiresNew() {
        TXHandle handle = new TXHandle(CURRENT.get());
        CURRENT.set(handle);
        return handle;
    }

    public static Connection currentConnection() {
        TXHandle handle = CURRENT.get();
        return handle == null ? null : handle.connection;
    }
}
