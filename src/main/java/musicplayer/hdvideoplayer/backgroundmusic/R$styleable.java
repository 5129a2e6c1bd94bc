/*
 * Lists attribute IDs in seven int arrays, one per styleable group, which Android uses to read a
 * group of attribute values together from a layout or theme; a value's position in its array is
 * the index used to read it back. Every array is in ascending order, so framework IDs such as
 * 16842766 come before app IDs such as 2130968954.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$styleable {
    /**
     * Each entry's position is its read index, so 2130969846 is read at index 2; inserting or
     * reordering entries shifts every later index.
     */
    public static final int[] attrIdsMbridgeBasic = {2130969385, 2130969627, 2130969846};

    /**
     * final fixes only the array reference. These arrays are not compile-time constants, so unlike
     * the int fields they are read from this class at run time, and their contents must stay
     * unchanged.
     */
    public static final int[] attrIdsMbridgeExtended = {2130968658, 2130968659, 2130968667, 2130968726,
                                                        2130968727, 2130968800, 2130968801, 2130968810, 2130968811, 2130968812,
                                                        2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130969368,
                                                        2130969370, 2130969379, 2130969382, 2130969746, 2130969747, 2130969748,
                                                        2130969826, 2130969827, 2130969828, 2130969883, 2130969884, 2130969968,
                                                        2130969970, 2130969973, 2130969977, 2130969982, 2130970251, 2130970252,
                                                        2130970257};

    public static final int[] attrIdsMbridgeSingle = {2130969531};

    /**
     * 16842766 is 0x0101000E, whose package byte 0x01 marks an Android framework attribute, so
     * this array mixes platform and app attributes.
     */
    public static final int[] attrIdsAndroidMixed = {16842766, 16842788, 16843486, 16843487, 2130968954,
                                                     2130969324, 2130969325, 2130969874, 2130969877, 2130970031, 2130970077, 2130970195,
                                                     2130970196, 2130970202, 2130970203, 2130970204, 2130970255, 2130970261, 2130970262,
                                                     2130970273, 2130970274};

    public static final int[] attrIdsMbridgeSeven = {2130969847, 2130969848, 2130969849, 2130969850,
                                                     2130969851, 2130969852, 2130969853};

    public static final int[] attrIdsMbridgeFour = {2130969889, 2130969890, 2130969891, 2130970022};

    public static final int[] attrIdsMbridgeNineteen = {2130969565, 2130969566, 2130969567, 2130969568,
                                                        2130969569, 2130970317, 2130970318, 2130970319, 2130970320, 2130970321,
                                                        2130970322, 2130970323, 2130970324, 2130970325, 2130970326, 2130970327,
                                                        2130970328, 2130970329, 2130970330};
}
