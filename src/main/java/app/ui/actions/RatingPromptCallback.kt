/*
 * Handles an integer rating given on DetailActivity, and both caseIndex branches behave the same
 * way. Ratings below 4 open FeedbackActivity, ratings above 4 open the store page, and both store
 * 2 in count_rating. DetailClickListener requires count_rating to be below 2 before it flags
 * another rating prompt.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import android.content.Intent
import androidx.core.content.edit
import app.data.AppPreferences
import app.util.openStorePage
import kotlin.jvm.functions.Function1

class RatingPromptCallback(
    private val context: DetailActivity,
    private val caseIndex: Int,
) : Function1<Int, Unit> {

    /**
     * No range check is made, so a value of 0 or a negative value is handled like any rating below
     * 4.
     */
    override fun invoke(value: Int) {
        when (caseIndex) {
            0 -> {
                val rating = value
                when {
                    // For example, 3 opens feedback and 5 reaches the next branch and opens the
                    // store. In both cases count_rating is written before the next screen starts.
                    rating < 4 -> {
                        AppPreferences.preferences.edit {
                            putInt("count_rating", 2)
                        }
                        context.startActivity(Intent(context, FeedbackActivity::class.java))
                    }
                    // A rating of exactly 4 changes nothing.
                    rating != 4 -> {
                        AppPreferences.preferences.edit {
                            putInt("count_rating", 2)
                        }
                        openStorePage(context)
                    }
                }
            }
            else -> {
                val rating = value
                when {
                    rating < 4 -> {
                        AppPreferences.preferences.edit {
                            putInt("count_rating", 2)
                        }
                        context.startActivity(Intent(context, FeedbackActivity::class.java))
                    }
                    // A rating of exactly 4 changes nothing.
                    rating != 4 -> {
                        AppPreferences.preferences.edit {
                            putInt("count_rating", 2)
                        }
                        openStorePage(context)
                    }
                }
            }
        }
    }
}
