package com.bytedance.adsdk.function.template.type;

/**
 * The operators an expression may use, with their binding priority (higher binds tighter).
 * The ternary's two marks have the lowest.
 */
public enum OperatorTable implements ValueType {
    QUESTION("?", 0),
    COLON(":", 0),
    OR("||", 1),
    AND("&&", 2),
    EQUAL("==", 3),
    NOT_EQUAL("!=", 3),
    LESS("<", 4),
    GREATER(">", 4),
    LESS_EQUAL("<=", 4),
    GREATER_EQUAL(">=", 4),
    ADD("+", 5),
    SUBTRACT("-", 5),
    MULTIPLY("*", 6),
    DIVIDE("/", 6),
    MODULO("%", 6);

    private final String symbol;
    private final int priority;

    OperatorTable(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPriority() {
        return priority;
    }

    /** The operator written as symbol, or null. */
    public static OperatorTable find(String symbol) {
        for (OperatorTable operator : values()) {
            if (operator.symbol.equals(symbol)) {
                return operator;
            }
        }
        return null;
    }

    public static boolean isOperatorType(ValueType type) {
        return type instanceof OperatorTable;
    }
}
