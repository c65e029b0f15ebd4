package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import kd.bos.db.tx.TX;

/**
 * Stand-in for the host platform's database access: runs SQL on the one JDBC database whose URL
 * is the system property aqap.db.url (an in-memory H2 database by default), inside the thread's
 * open TX transaction if there is one. The platform's timestamp literal {ts'...'} is passed on
 * as {ts '...'}, the form H2's driver reads.
 */
public class DB {

    public static final String URL = System.getProperty("aqap.db.url", "jdbc:h2:mem:aqap;DB_CLOSE_DELAY=-1");

    public static void execute(DBRoute route, String sql) {
        execute(route, sql, new Object[0]);
    }

    public static void execute(DBRoute route, String sql, Object[] params) {
        Connection txConnection = TX.currentConnection();
        try (Connection own = txConnection == null ? DriverManager.getConnection(URL) : null;
             PreparedStatement statement = (own == null ? txConnection : own)
                     .prepareStatement(sql.replace("{ts'", "{ts '"))) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
