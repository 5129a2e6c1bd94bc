/*
 * Holds nine attribute resource IDs, 0x7f04041c to 0x7f040424; 0x424 minus 0x41c is 8, which
 * leaves one step per name.
 */
package com.hm.admanagerx;

public final class R$attr {
    /**
     * R$styleable here declares no index arrays for these attributes.
     */
    public static final int mbridge_click = 0x7f04041c;
    public static final int mbridge_data = 0x7f04041d;
    public static final int mbridge_effect = 0x7f04041e;
    public static final int mbridge_effect_strategy = 0x7f04041f;
    public static final int mbridge_imageEffect = 0x7f040420;
    public static final int mbridge_radius = 0x7f040421;
    public static final int mbridge_report = 0x7f040422;
    public static final int mbridge_strategy = 0x7f040423;
    public static final int mbridge_visible = 0x7f040424;
}
