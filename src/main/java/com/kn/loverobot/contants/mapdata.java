/*
 * A 400x400 area measured in 20-unit cells, which is 20 cells per side.
 */
package com.kn.loverobot.contants;

public interface mapdata {
    int WIDTH = 400;
    int HEIGHT = 400;
    int UNIT_SIZE = 20;
    int HALF_UNIT_SIZE = UNIT_SIZE / 2;
    int numEnemies = 10;

    /**
     * Paired by index, these give 12 path points, ending at (400, 400).
     */
    int roadX[] = new int[] {10, 50, 50, 300, 250, 90, 30, 50, 160, 340, 200, 400};
    int roadY[] = new int[] {10, 30, 50, 70, 110, 100, 200, 300, 220, 140, 340, 400};
}
