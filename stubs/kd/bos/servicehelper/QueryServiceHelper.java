package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the host platform's entity query. Entity x is table t_x and property p is column
 * fp; the stand-in reads one property, and each filter and the order start with a property name.
 */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
                                                String orderBys, int top) {
        StringBuilder sql = new StringBuilder("select f").append(selectFields).append(" from t_").append(entityName);
        List<Object> params = new ArrayList<>();
        for (int i = 0; i < filters.length; i++) {
            sql.append(i == 0 ? " where f" : " and f").append(filters[i].getExpression());
            params.addAll(List.of(filters[i].getParams()));
        }
        sql.append(" order by f").append(orderBys).append(" limit ").append(top);
        DynamicObjectCollection rows = new DynamicObjectCollection();
        try (Connection connection = DriverManager.getConnection(DB.URL);
             PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    DynamicObject row = new DynamicObject();
                    row.set(selectFields, resultSet.getObject(1));
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
