/*
 * Immutable holder for one ad placement's id, title, network name, ad unit id and priority; every
 * field is final and any may be null.
 */
package ads;

public final class AdInfo2 {

    public final String placementId;
    public final String title;
    public final String networkName;
    public final String adUnitId;
    /**
     * Boxed, so a placement can have no priority.
     */
    public final Integer priority;

    public AdInfo2(
            String placementId,
            String title,
            String networkName,
            String adUnitId,
            Integer priority
    ) {
        this.placementId = placementId;
        this.title = title;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.priority = priority;
    }

}
