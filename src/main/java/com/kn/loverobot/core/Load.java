/*
 * Loads game resources into the shared Data arrays and drives a stepped loading counter. ResetLoad
 * sets the step to 0. Each CommonLoad call then advances one step and sleeps 200 ms, returning
 * false until ten steps have passed. The load methods build an Asprite or cAspriteMap, store it in
 * the Data slot at the given index, and load it from a path made from the matching path array.
 * Failures are printed rather than thrown, so a failed Load leaves the new, unloaded object in its
 * slot.
 */
package com.kn.loverobot.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.core.sprite.Asprite;
import com.kn.loverobot.core.sprite.cAspriteMap;
import com.kn.loverobot.game.level.cMap;

import java.io.IOException;
import java.io.InputStream;

public class Load {
    public static int m_loadStep;
    public static int m_loadStepMax = 10;
    public static byte indexObject;

    public static void ResetLoad() {
        m_loadStep = 0;
    }

    public static void ContinueLoad() {
        m_loadStep++;
        try {
            // The sleep blocks the calling thread, so the ten steps take at least two seconds in
            // total.
            Thread.sleep(200);
        } catch (Exception e) {
        }

    }

    /**
     * Returns false for steps 0 to 9, with each call advancing one step. From step 10 on it
     * returns true and leaves the step unchanged; after ResetLoad, the eleventh call is the first
     * to return true.
     */
    public static boolean CommonLoad() {
        switch (m_loadStep) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                ContinueLoad();
                return false;
        }
        return true;
    }

    public static void loadObject(int index) {
        try {
            Data.m_arraySpriteObject[index] = new Asprite(cGame.m_Context);
            Data.m_arraySpriteObject[index].Load("sprites/" + Data.m_arrayPathObject[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadObjectOther(int index) {
        try {
            Data.m_arraySpriteOther[index] = new Asprite(cGame.m_Context);
            Data.m_arraySpriteOther[index].Load("sprites/" + Data.m_arrayPathOther[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same m_arraySpriteObject slot from the same path array as loadObject.
     */
    public static void loadTileset(int index) {
        try {
            Data.m_arraySpriteObject[index] = new Asprite(cGame.m_Context);
            Data.m_arraySpriteObject[index].Load("sprites/" + Data.m_arrayPathObject[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes an image of the assets, closing its stream once it is read.
     */
    public static Bitmap loadImage(String path) throws IOException {
        try (InputStream is = cGame.m_Context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    public static void loadMap(cMap map, int index) {
        try {
            Data.m_arrayMap[index] = new cAspriteMap(map);
            Data.m_arrayMap[index].Load("maps/" + Data.m_arrayPathMap[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
