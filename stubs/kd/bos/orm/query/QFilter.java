package kd.bos.orm.query;

/**
 * Stand-in for the host platform's query filter: a condition on an entity's properties, with
 * '?' for its parameters.
 */
public class QFilter {

    private final String expression;
    private final Object[] params;

    private QFilter(String expression, Object[] params) {
        this.expression = expression;
        this.params = params;
    }

    public static QFilter of(String expression, Object... params) {
        return new QFilter(expression, params);
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getExpression() {
        return expression;
    }

    public Object[] getParams() {
        return params;
    }
}
