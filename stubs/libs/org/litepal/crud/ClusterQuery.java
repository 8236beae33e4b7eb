// Stand-in for LitePal 1.x org.litepal.crud.ClusterQuery (not served here): own code written from
// the app's callers. Built by DataSupport.where(...); order(...) adds an ORDER BY, find(...) runs
// the query.
package org.litepal.crud;

import java.util.List;

/**
 * No select, limit or offset, unlike LitePal.
 */
public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** ORDER BY clause, e.g. a column name ("sortOrder") or "name desc". */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.whereClause(conditions),
                DataSupport.whereArgs(conditions), orderBy);
    }
}
