package app.model2

/**
 * Groups compare equal by folderPath alone.
 */
data class FolderGroup(
    var folderPath: String? = null,     // key = folder path
    var files: ArrayList<String>,       // Paths of the videos inside the folder
) {
    override fun equals(other: Any?): Boolean =
        other is FolderGroup && other.folderPath == this.folderPath

    override fun hashCode(): Int {
        var result = folderPath.hashCode()
        // This always adds false's hash of 1237, so it shifts every hash by the same amount and
        // never tells two groups apart.
        result = 31 * result + false.hashCode()
        return result
    }
}
