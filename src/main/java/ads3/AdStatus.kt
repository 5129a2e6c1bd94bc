package ads3

/** An app-open manager as the start sees it: whether its ad is on screen. */
interface AdStatus {
    val isShowing: Boolean
}
