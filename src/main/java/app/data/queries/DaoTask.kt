/*
 * Bundles many small callbacks into one function object, where kind picks the branch, first and
 * second hold the captured values, and the single invoke argument carries the per-call input. Each
 * branch casts that input to its own type: a continuation, a SQLite connection, a Boolean flag or
 * an output stream. The database branches insert rows through the DAO adapters or read one
 * history_feedback row. The UI branches act on a Boolean result by opening the launch screen or an
 * unlock dialog, and the last branch writes a bitmap to a file stream.
 */
package app.data.queries

import app.ui.actions.PaywallClickListener
import adapters.TrendingViewHolder
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import com.bumptech.glide.c_2
import com.facebook.internal.j_2
import app.util3.CompatUtils
import app.data.AppPreferences
import app.data.ImageToVideo
import app.home.AiArtFragment
import app.home.ResultsFragment
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import paywall.ResolvedOfferContent

// Runs one of several small callbacks, chosen by [kind]; [first] and [second] hold the captured values.
class DaoTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * The casts are unchecked, so the caller must pair each kind with matching values; a wrong
     * pairing throws ClassCastException when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: Any?): Any? = when (kind) {
        // Kind 0 passes the invoke argument on as the continuation, so it returns whatever
        // CompatUtils.insertImagePrompts returns.
        0 -> CompatUtils.insertImagePrompts(first as ImageGenDao, second as List<AIImageGen>, connection as Continuation<Unit>)
        // Kind 1 returns the row id produced by the image-gen insert adapter.
        1 -> (first as ImageGenDao).insertAdapter.insertAndReturnId(connection as SQLiteConnection, second as AIImageGen)
        2 -> {
            // Kind 2 looks up feedback by the video name held in second; first is not read here.
            val statement = (connection as SQLiteConnection).prepare("SELECT * FROM history_feedback where video_name = ?")
            try {
                // SQLite parameters are numbered from 1, so the single placeholder is index 1.
                statement.bindText(1, second as String)
                val idIndex = c_2.r(statement, "id")
                val videoNameIndex = c_2.r(statement, "video_name")
                val createdAtIndex = c_2.r(statement, "created_at")
                var result: HistoryFeedback? = null
                // Only the first matching row is read.
                if (statement.step()) {
                    val id = statement.getLong(idIndex).toInt()
                    val videoName = if (statement.isNull(videoNameIndex)) null else statement.getText(videoNameIndex)
                    val createdAtValue = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    // The id is read without a null check, while video_name and created_at turn
                    // SQL NULL into null before the entity is built.
                    result = HistoryFeedback(id, videoName, j_2.h(createdAtValue))
                }
                // The result is null when no row matches; extra matching rows are ignored.
                result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                statement.close()
            }
        }
        // Kinds 3 and 5 return Unit and kind 6 returns null, so none of these inserts reports a
        // row id.
        3 -> {
            (first as VideoDao).listAdapter.insertAll(connection as SQLiteConnection, second as List<Video>)
            Unit
        }
        // Kind 4 returns the row id of the inserted video.
        4 -> (first as VideoDao).videoAdapter.insertAndReturnId(connection as SQLiteConnection, second as Video)
        5 -> {
            (first as VideoDao).promptAdapter.insert(connection as SQLiteConnection, second as HistoryPrompt)
            Unit
        }
        6 -> {
            (first as VideoDao).feedbackAdapter.insert(connection as SQLiteConnection, second as HistoryFeedback)
            null
        }
        // Kind 7: on true, a premium flag or a non-empty redeem code opens the launch screen for
        // the type in second, and otherwise the unlock dialog is shown. On false, the dialog is
        // dismissed and cleared unless both activity.c().H and activity.c().J() hold.
        7 -> {
            val activity = first as AirArtInputActivity
            if (connection as Boolean) {
                val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
                val type = second as String
                // orEmpty turns a null stored value into an empty string, so a missing redeem code
                // counts as absent.
                if (isPremium || AppPreferences.preferences.getString("redeem_code", "").orEmpty().isNotEmpty()) {
                    activity.openLaunchingActivity(type)
                } else {
                    activity.showUnlockDialog(type, false)
                }
            } else if (!activity.c().H || !activity.c().J()) {
                activity.dialog?.dismissAllowingStateLoss()
                activity.dialog = null
            }
            Unit
        }
        8 -> {
            val activity = first as AirArtMoreActivity
            // The UI is refreshed before the flag is checked, so it updates even on false; unlike
            // kind 7, nothing is dismissed on false.
            activity.updateUi()
            if (connection as Boolean) {
                val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
                val type = second as String
                if (isPremium || AppPreferences.preferences.getString("redeem_code", "").orEmpty().isNotEmpty()) {
                    activity.openLaunchingActivity(type)
                } else {
                    activity.showUnlockDialog(type, false)
                }
            }
            Unit
        }
        // Kind 9 copies the trending item's prompt to the clipboard through the view holder's
        // context, with the clip label and the toast text taken from string resources.
        9 -> {
            val binding = (first as TrendingViewHolder).itemView.context
            val message = second as TrendingTextToVideo
            val label = binding.getString(2131886648)
            val clipboard = binding.getSystemService("clipboard") as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(label, message.prompt))
            Toast.makeText(binding, binding.getString(2131886245), Toast.LENGTH_SHORT).show()
            Unit
        }
        10 -> {
            val activity = first as AiArtFragment
            if (connection as Boolean) {
                val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
                val type = second as String
                // The condition is the negation of the one in kinds 7 and 8, so it has the same
                // outcome: the unlock dialog appears only when there is neither a premium flag nor
                // a redeem code.
                if (!isPremium && AppPreferences.preferences.getString("redeem_code", "").orEmpty().isEmpty()) {
                    activity.showUnlockDialog(type, false)
                } else {
                    activity.openLaunchingActivity(type)
                }
            }
            // The refresh runs after the flag check and runs whether the flag is true or false.
            activity.updateUi()
            Unit
        }
        // Kinds 11 and 12 start LaunchingActivity only when the flag is true, and the host
        // activity must be a MainActivity or the cast throws.
        11 -> {
            if (connection as Boolean) {
                val fragment = first as ResultsFragment
                val intent = Intent(fragment.requireContext(), LaunchingActivity::class.java)
                val data = second as ImageToVideo
                // The prompt is trimmed, while the uri and the image path are passed as they are.
                intent.putExtra("prompt", data.prompt.trim())
                intent.putExtra("imageUri", data.uri)
                intent.putExtra("imagePath", data.imagePath)
                (fragment.requireActivity() as MainActivity).resultLauncher().launch(intent)
            }
            Unit
        }
        12 -> {
            if (connection as Boolean) {
                val fragment = first as ResultsFragment
                val intent = Intent(fragment.requireContext(), LaunchingActivity::class.java)
                // Kind 12 sends the prompt untrimmed and adds no image extras.
                intent.putExtra("prompt", second as String)
                (fragment.requireActivity() as MainActivity).resultLauncher().launch(intent)
            }
            Unit
        }
        // Kind 13 forwards the product, base plan and offer ids of the resolved offer to the
        // paywall listener.
        13 -> {
            val offer = (second as ResolvedOfferContent).billingPlan
            (first as PaywallClickListener).invoke(offer.productId, offer.basePlanId, offer.offerId)
            Unit
        }
        else -> {
            (first as Ref.BooleanRef).element = (second as Bitmap).compress(
                Bitmap.CompressFormat.JPEG,
                92,
                connection as FileOutputStream
            )
            // Any other kind has stored the result of Bitmap.compress (JPEG, quality 92, into the
            // stream passed to invoke) in the BooleanRef. The caller learns whether the write
            // succeeded through that ref, because the return value is Unit.
            Unit
        }
    }
}
