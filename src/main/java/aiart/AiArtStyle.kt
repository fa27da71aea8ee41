package aiart

/**
 * The AI-art templates; a Video whose code is one of these codes is an AI-art result.
 */
enum class AiArtStyle(val code: String) {
    AI_BARBIE("AI Barbie Style"),
    ACTION_FIGURE("Action Figure"),
    DOLL_HOUSE("Doll House"),
    GHIBLI("Ghibli Style"),
    ANIME("Anime Style"),
    LEGO("Lego Style"),
    ORIGAMI("Origami Style"),
    PUPPET("Puppet Style"),
    CYBERPUNK("Cyberpunk Style"),
    WATERCOLOR("Watercolor Style"),
    CLAYMATION("Claymation Style"),
    STORYBOOK("Storybook Style"),
    AESTHETIC("Aesthetic Style"),
    FREE_STYLE("Free Style"),
    FIGURINE_3D("3D Figurine"),
    REALISTIC_FIGURINE("Realistic Figurine"),
    GIANT_3D_FIGURINE("Giant 3D Figurine"),
    WINTER_SCENE("Winter Scene"),
    FROZEN_ELEGANCE("Frozen Elegance"),
    KOREAN_BASEBALL("Korean Baseball")
}
