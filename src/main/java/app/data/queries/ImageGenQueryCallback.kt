/*
 * Holds two callbacks in one function object, and the secondary constructors fix the kind and what
 * each slot means. The DAO constructor sets kind 0 and keeps an SQL string and a list of nullable
 * integers. Invoked with a SQLite connection, it binds those integers in order, runs the query and
 * maps every row to AIImageGen. The paywall constructor sets kind 1 and keeps a list and an
 * ObjectRef. Invoked, it resolves a plan card through n_2.r0 and passes the card's billing ids to
 * the listener, or does nothing when no card resolves.
 */
package app.data.queries

import R9.n_2
import app.ui.actions.PaywallClickListener
import ai.video.generator.text.video.data.local.entities.AIImageGen
import androidx.sqlite.SQLiteConnection
import com.bumptech.glide.c_2
import com.facebook.internal.j_2
import kotlin.jvm.internal.Ref
import paywall.ResolvedPlanCard

// Kind 0 runs an image generation query with integer arguments; kind 1 forwards the selected plan card to the listener.
class ImageGenQueryCallback private constructor(
    val kind: Int,
    val values: List<*>,
    val owner: Any,
    val extra: Any
) : (Any?) -> Any? {
    /**
     * The query goes into extra and the DAO into owner, and invoke never reads owner on this path.
     */
    constructor(
        owner: ImageGenDao,
        query: String,
        values: List<*>
    ) : this(0, values, owner, query)

    /**
     * Here the ref goes into owner and the listener into extra, so both slots change meaning with
     * the kind.
     */
    constructor(
        values: List<*>,
        ref: Ref.ObjectRef<*>,
        listener: PaywallClickListener
    ) : this(1, values, ref, listener)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: Any?): Any? = when (kind) {
        0 -> {
            val sql = extra as String
            // Each element is treated as Int?, so only integers and nulls can be bound, and any
            // other element throws in the loop.
            val params = values as List<Int?>
            val statement = (connection as SQLiteConnection).prepare(sql)
            try {
                // Binding follows list order starting at 1. For example, [5, null] binds 5 to
                // index 1 and NULL to index 2.
                var index = 1
                for (param in params) {
                    if (param == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindLong(index, param.toLong())
                    }
                    index++
                }
                // Column indices are resolved once, before stepping, and reused for every row.
                val idIndex = c_2.r(statement, "id")
                val promptIndex = c_2.r(statement, "prompt")
                val typeIndex = c_2.r(statement, "type")
                val imageUriIndex = c_2.r(statement, "imageUri")
                val localPathIndex = c_2.r(statement, "localPath")
                val statusIndex = c_2.r(statement, "status")
                val jobIdIndex = c_2.r(statement, "jobId")
                val timeIndex = c_2.r(statement, "time")
                val urlResultIndex = c_2.r(statement, "urlResult")
                val codeIndex = c_2.r(statement, "code")
                val result = ArrayList<AIImageGen>()
                while (statement.step()) {
                    // id and status are read without null checks, while every other column maps
                    // SQL NULL to null.
                    val id = statement.getLong(idIndex).toInt()
                    val prompt = if (statement.isNull(promptIndex)) null else statement.getText(promptIndex)
                    val type = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                    val imageUri = if (statement.isNull(imageUriIndex)) null else statement.getText(imageUriIndex)
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.getText(localPathIndex)
                    val status = statement.getLong(statusIndex).toInt()
                    val jobId = if (statement.isNull(jobIdIndex)) null else statement.getText(jobIdIndex)
                    val time = j_2.h(if (statement.isNull(timeIndex)) null else statement.getLong(timeIndex))
                    val urlResult = if (statement.isNull(urlResultIndex)) null else statement.getText(urlResultIndex)
                    val code = if (statement.isNull(codeIndex)) null else statement.getText(codeIndex)
                    result.add(
                        AIImageGen(
                            id,
                            prompt,
                            type,
                            imageUri,
                            localPath,
                            status,
                            jobId,
                            time,
                            urlResult,
                            code
                        )
                    )
                }
                // A query with no rows yields an empty list, never null.
                result
            } finally {
                // Closing in finally frees the statement even if binding or reading a row fails.
                statement.close()
            }
        }
        else -> {
            val state = values as List<Any?>
            // ref.element is read at invoke time, so the card is resolved from the ref's value at
            // that moment, not at construction.
            val ref = owner as Ref.ObjectRef<*>
            val listener = extra as PaywallClickListener
            (n_2.r0(ref.element, state) as ResolvedPlanCard?)?.let { plan ->
                val offerPlan = plan.billingPlan
                // The listener fires only when n_2.r0 yields a non-null card, and it receives that
                // card's product, base plan and offer ids.
                listener.invoke(offerPlan.productId, offerPlan.basePlanId, offerPlan.offerId)
            }
            Unit
        }
    }
}
