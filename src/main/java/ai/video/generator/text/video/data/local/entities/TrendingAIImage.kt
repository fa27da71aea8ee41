/*
 * Holds one trending template as a Room row in trending_ai_image, with small predicates over its
 * tag, tier and type strings and a mapping from its display name to a log key. listInput is marked
 * @Ignore, so its inputs are not stored in the table and come back empty when a row is read. The
 * defaults (Free Style, t2v_manual) describe a manual text-to-video template.
 */
package ai.video.generator.text.video.data.local.entities

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for trending_ai_image; defaults describe the free-style text-to-video template.
 */
@SuppressLint("ParcelCreator")
@Keep
@Entity(tableName = "trending_ai_image")
data class TrendingAIImage(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var id_trending: Int = 0,
    var name: String = "Free Style",
    var image: String = "",
    var mode: String = "",
    var tier: String = "",
    var type: String = "t2v_manual",
    var tag: String = "",
    var active: Int = 0,
    var code: String = "",

    @Ignore
    var listInput: ArrayList<AIImageInput> = arrayListOf()
): Serializable {

    /**
     * Upper-cases the tag first, so "hot", "Hot" and "HOT" all match; an empty tag gives false.
     */
    fun isTagHot(): Boolean{
        return tag.uppercase() == "HOT"
    }

    /**
     * Matches case-insensitively in the same way as isTagHot.
     */
    fun isTagNew(): Boolean{
        return tag.uppercase() == "NEW"
    }


    /**
     * An exact, case-sensitive comparison: a tier of "Premium" or "PREMIUM" returns false.
     */
    fun isPremium(): Boolean{
        return tier == "premium"
    }

    /**
     * A substring test on the lower-cased type, so "I2I_EDIT_v2" counts, while the default
     * "t2v_manual" does not.
     */
    fun isImageToImage(): Boolean{
        return type.lowercase().contains("i2i_edit")
    }


    @Ignore
    fun getTemplateLog(): String{
        // Matches the display name exactly, case and spacing included. "Free Style" and every
        // unlisted name both yield an empty string, so callers cannot tell them apart.
        return when (name) {
            "AI Barbie Style" -> {
                "pw_template_barbie"
            }
            "Action Figure" -> {
                "pw_template_action_figure"
            }
            "Doll House" -> {
                "pw_template_doll_house"
            }
            "Ghibli Style" -> {
                "pw_template_ghibli"
            }
            "Anime Style" -> {
                "pw_template_anime"
            }
            "Lego Style" -> {
                "pw_template_lego"
            }
            "Origami Style" -> {
                "pw_template_origami"
            }
            "Puppet Style" -> {
                "pw_template_puppet"
            }
            "Cyberpunk Style" -> {
                "pw_template_cyberpunk"
            }
            "Watercolor Style" -> {
                "pw_template_watercolor"
            }
            "Claymation Style" -> {
                "pw_template_claymation"
            }
            "Storybook Style" -> {
                "pw_template_storybook"
            }
            "Aesthetic Style" -> {
                "pw_template_aesthetic"
            }
            "Free Style" -> {
                ""
            }
            "3D Figurine" -> {
                "pw_template_3d_figurine"
            }
            "Realistic Figurine" -> {
                "pw_template_realistic_figurine"
            }
            "Giant 3D Figurine" -> {
                "pw_template_3d_giant_figure"
            }
            "Winter Scene" -> {
                "pw_template_winter_scene"
            }
            "Frozen Elegance" -> {
                "pw_template_frozen_elegance"
            }
            "Korean Baseball"->{
                "pw_korean_baseball"
            }
            else -> ""
        }
    }
}
