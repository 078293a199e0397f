/*
 * Part of the stand-in for the USB thermal camera SDK (com.guide.guidecore): the nine colour palettes
 * (indices 0-8) the simulated camera colours its bitmap with, 256 colours each.
 */
package com.guide.guidecore;

class Palettes {

    /** Key colours of each palette, from cold to hot; the 256 colours are interpolated between them. */
    private static final int[][] KEYS = {
            {0x000000, 0xFFFFFF},                                        // 0 white hot
            {0xFFFFFF, 0x000000},                                        // 1 black hot
            {0x000000, 0x20008C, 0x9B0F9B, 0xE63C00, 0xFFB400, 0xFFFFFF}, // 2 iron
            {0x00007F, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFFFF00, 0xFF0000}, // 3 rainbow
            {0x000000, 0x808080, 0xFF0000},                              // 4 red hot
            {0x000000, 0x004060, 0x00A0A0, 0xFFFF00, 0xFF0000},          // 5 lava
            {0x000040, 0x0060FF, 0xFFFFFF},                              // 6 arctic
            {0x000000, 0x0000FF, 0x00FF00, 0xFFFF00, 0xFF0000, 0xFFFFFF}, // 7 medical
            {0x000000, 0x704214, 0xFFF0C0},                              // 8 sepia
    };

    /** 256 ARGB colours of palette index (out-of-range indices take palette 0). */
    static int[] colors(int index) {
        int[] keys = KEYS[index >= 0 && index < KEYS.length ? index : 0];
        int[] colors = new int[256];
        for (int i = 0; i < 256; i++) {
            float pos = i * (keys.length - 1) / 255f;
            int k = Math.min((int) pos, keys.length - 2);
            float f = pos - k;
            int c = 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (keys[k] >> shift) & 0xFF, b = (keys[k + 1] >> shift) & 0xFF;
                c |= Math.round(a + (b - a) * f) << shift;
            }
            colors[i] = c;
        }
        return colors;
    }
}
