package ai.video.generator.text.video.data.local.entities

// The inspiration feed reads a trending row's urls through these (the Java-style getters its
// callers were written with).

/** The trending video's url. */
fun TrendingTextToVideo.getVideo(): String = video

/** The trending video's thumbnail url. */
fun TrendingTextToVideo.getThumbnail(): String = thumbnail
