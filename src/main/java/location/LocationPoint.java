/*
 * Mutable location sample holding latitude, the value named log, accuracy, a type code, a
 * background flag and a timestamp. Each field is nullable and is read and written through plain
 * getters and setters. toString prints all six.
 */
package location;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationPoint {

    private @Nullable Double lat;
    /**
     * Read and written through getLog and setLog, and printed as log.
     */
    private @Nullable Double log;
    private @Nullable Float accuracy;
    private @Nullable Integer type;
    private @Nullable Boolean background;
    private @Nullable Long timeStamp;

    // Properties
    public final @Nullable Float getAccuracy() { return accuracy; }
    /**
     * Exposes the background field under the short name bg, the same label toString uses.
     */
    public final @Nullable Boolean getBg() { return background; }
    public final @Nullable Double getLat() { return lat; }
    public final @Nullable Double getLog() { return log; }
    public final @Nullable Long getTimeStamp() { return timeStamp; }
    /**
     * An integer code that this class stores but never interprets.
     */
    public final @Nullable Integer getType() { return type; }

    // Methods
    public final void setAccuracy(@Nullable Float accuracy) { this.accuracy = accuracy; }
    public final void setBg(@Nullable Boolean background) { this.background = background; }
    public final void setLat(@Nullable Double lat) { this.lat = lat; }
    public final void setLog(@Nullable Double log) { this.log = log; }
    public final void setTimeStamp(@Nullable Long timeStamp) { this.timeStamp = timeStamp; }
    public final void setType(@Nullable Integer type) { this.type = type; }

    @Override
    @NotNull
    public String toString() {
        return "LocationPoint{lat=" + lat + ", log=" + log + ", "
                + "accuracy=" + accuracy + ", type=" + type + ", bg=" + background + ", "
                + "timeStamp=" + timeStamp + "}";
    }
}
