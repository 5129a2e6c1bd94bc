/*
 * Builds two lookup tables, one for Priority and one for Method, that map HttpRequest enum
 * ordinals to fixed small case numbers; both are filled once when the class loads.
 */
package com.tappx.ads;

public abstract class RequestMethodMapping {
    /**
     * Sized by the enum's constant count, so any ordinal that gets no entry maps to 0.
     */
    public static final int[] $SwitchMap$com$tappx$ads$HttpRequest$Priority = new int[HttpRequest.Priority.values().length];
    public static final int[] $SwitchMap$com$tappx$ads$HttpRequest$Method;

    static {
        // Each assignment is wrapped so that a constant missing from the enum, which throws
        // NoSuchFieldError, leaves its slot at 0 while the rest still fill in.
        try {
            // Priority numbers are LOW 1, HIGH 2, IMMEDIATE 3 and NORMAL 4; if NORMAL had ordinal
            // 0, entry 0 would hold 4.
            $SwitchMap$com$tappx$ads$HttpRequest$Priority[HttpRequest.Priority.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Priority[HttpRequest.Priority.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Priority[HttpRequest.Priority.IMMEDIATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Priority[HttpRequest.Priority.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tappx$ads$HttpRequest$Method = new int[HttpRequest.Method.values().length];
        try {
            // Method numbers run from POST 1 to GET 7 in the order written, independent of the
            // ordinals.
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.POST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.HEAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.OPTIONS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.PATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.PUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$HttpRequest$Method[HttpRequest.Method.GET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
