/*
 * Builds a SQLite SELECT statement from clause fragments kept in separate builders, with
 * positional arguments gathered in one list. Condition methods append text and their arguments at
 * the same time, so the arguments stay in the same order as the ? placeholders. build joins the
 * non-empty clauses in a fixed order, FROM, WHERE, GROUP BY, ORDER BY, LIMIT, whatever order the
 * calls were made in. Nested builders are inlined as subqueries, and their arguments are merged in
 * at the point of nesting.
 */
package app.query

import androidx.sqlite.db.SimpleSQLiteQuery as Query

class SqlQueryBuilder @JvmOverloads constructor(entity: String, private val projection: String = "$entity.*") {

    private val fromClause = StringBuilder(entity)
    private val whereClause = StringBuilder()
    /**
     * Arguments must line up one-to-one with the ? marks in the order they appear in the SQL.
     */
    private val bindArgs = ArrayList<Any?>()
    private val limitClause = StringBuilder()
    private val orderClause = StringBuilder()
    private val groupClause = StringBuilder()

    fun mergeWhere(expression: String, query: SqlQueryBuilder)
    {
        // Adds the subquery's arguments now, so they land at the position of its placeholders; for
        // example, "id IN" with a subquery holding one argument gives "WHERE id IN (SELECT ...)"
        // plus that argument.
        val subQuery = query.build()
        bindArgs.addAll(query.bindArgs)
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ")
        whereClause.append(expression + " (" + subQuery.sql + ")")
    }

    fun build(): Query {
        // Build query
        val query = listOf(
            fromClause.toString(),
            whereClause.toString(),
            groupClause.toString(),
            orderClause.toString(),
            limitClause.toString()
        )
            .filter { it.isNotEmpty() }
            .joinToString(" ")

        // For example, SqlQueryBuilder("item").where("a = ?", listOf(1)).limit(5) gives "SELECT
        // item.* FROM item WHERE a = ? LIMIT 5" with the arguments [1].
        val result = "SELECT $projection FROM $query".trim()
        return Query(result, bindArgs.toTypedArray<Any?>())
    }

    /**
     * Null value means the value isn't specified
     */
    fun whereWithArg(expression: String, arg: Any?): SqlQueryBuilder {
        // A null arg adds the expression with no bound value.
        return where(expression, if (arg != null) listOf(arg) else null)
    }

    fun where(expression: String, args: List<Any?>?): SqlQueryBuilder {
        // Add the args
        if (args != null && args.isNotEmpty()) {
            bindArgs.addAll(args)
        }

        // Append to the select statement
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ").append(expression)
        return this
    }

    /**
     * Writes one ? per value, so two values give "col IN (?,?)".
     */
    fun whereIn(column: String, values: List<Any?>) =
        where("$column IN (${values.joinToString(",") { "?" }})", values)

    fun whereInSubquery(column: String, query: SqlQueryBuilder)
    {
        mergeWhere("$column IN", query)
    }

    fun whereNotIn(column: String, values: List<Any?>) =
        where("$column NOT IN (${values.joinToString(",") { "?" }})", values)

    fun whereNotInSubquery(column: String, query: SqlQueryBuilder)
    {
        mergeWhere("$column NOT IN", query)
    }

    /**
     * Rows where the column is NULL also match.
     */
    fun whereNotInOrNull(column: String, values: List<Any?>): SqlQueryBuilder {
        val bindings = values.joinToString(",") { "?" }
        return where("($column IS NULL OR $column NOT IN ($bindings))", values)
    }

    fun orWhere(expression: String, args: List<Any?>): SqlQueryBuilder {
        // Add the args
        if (args.isNotEmpty()) {
            bindArgs.addAll(args)
        }

        // Append to the select statement
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " OR").append("(").append(expression).append(")")
        return this
    }

    fun groupBy(column: String): SqlQueryBuilder {
        // GROUP BY may be set once; a second call throws IllegalStateException.
        check(groupClause.isEmpty()) { "group already set" }
        groupClause.append("GROUP BY $column")
        return this
    }

    fun innerJoin(entity: String, expression: String): SqlQueryBuilder {
        // Append to the select statement
        fromClause.append(" INNER JOIN $entity ON $expression")
        return this
    }

    fun limit(limit: Int): SqlQueryBuilder {
        // Make sure nothing has been added yet
        check(limitClause.isEmpty()) { "limit already set" }
        limitClause.append("LIMIT ${limit}")
        return this
    }

    @JvmOverloads
    fun orderBy(column: String, asc: Boolean = true): SqlQueryBuilder {

        // Append to the select statement
        orderClause.append(if (orderClause.isEmpty()) "ORDER BY " else ", ")
            .append("$column ${if (asc) "ASC" else "DESC"}")
        return this
    }

}
