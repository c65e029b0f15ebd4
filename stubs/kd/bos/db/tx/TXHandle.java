package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import kd.bos.db.DB;

/**
 * Stand-in for the host platform's transaction handle: close() commits, or rolls back when
 * marked, and gives the thread back the transaction that was open before.
 */
public class TXHandle implements AutoCloseable {

    final Connection connection;
    private final TXHandle outer;
    private boolean rollback;

    TXHandle(TXHandle outer) {
        this.outer = outer;
        try {
            connection = DriverManager.getConnection(DB.URL);
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() throws SQLException {
        TX.CURRENT.set(outer);
        try (connection) {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
        }
    }
}
