package com.bralefen.sdk.base.db.condition;

import com.bralefen.sdk.base.db.query.WhereBuilder;

/** A WHERE clause begun by where(...): the same clause as WhereBuilder, which the queries take. */
public class WhereCondition extends WhereBuilder {

    public static WhereCondition where(String column, String op, Object value) {
        WhereCondition condition = new WhereCondition();
        condition.append(null, column, op, value);
        return condition;
    }

    @Override
    public WhereCondition and(String column, String op, Object value) {
        append("AND", column, op, value);
        return this;
    }

    @Override
    public WhereCondition or(String column, String op, Object value) {
        append("OR", column, op, value);
        return this;
    }
}
