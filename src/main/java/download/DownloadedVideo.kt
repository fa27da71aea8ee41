package download

/** A finished result download: the folder (ending in a separator) and the file name in it. */
data class DownloadedVideo(val dirPath: String, val fileName: String)
