/*
 * Reads a binary level file into drawable layers and game objects, then answers position queries
 * for the running game. load() picks an asset path from the static chapter index and the level
 * index, reads the whole file and passes the bytes to load(byte[]). That method walks the bytes
 * with one cursor and sorts each child into background images, tile layers that share one cMap,
 * plain objects, lights, NPCs, or the single door and water objects, and it puts the two main
 * characters on the PlayGame singleton. Paint draws all of these back to front, update advances
 * NPCs, and most check/get methods turn world coordinates into map-local ones before asking the
 * map. destroy and destroyRestart empty the lists so the instance can load again.
 */
package com.kn.loverobot.game.level;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.core.IBaseLayer;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.actor.ActorMika;
import com.kn.loverobot.game.actor.ActorNina;
import com.kn.loverobot.game.state.PlayGame;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one level's contents. load(byte[]) only appends to the lists, so destroy or destroyRestart
 * must run before another level is loaded into the same instance.
 */
public class cLevel {
    private static final String TAG = cLevel.class.toString();

    protected String name;
    protected int id;
    protected String desc;
    protected int posX;
    protected int posY;
    private int width;
    private int height;
    private int indexLevel;
    /**
     * Objects whose names match none of the special names checked in load(byte[]).
     */
    private List<IBaseLayer> lObjects = new ArrayList<>();
    /**
     * Objects whose name contains LIGHT; Paint draws them last, above everything else.
     */
    private List<IBaseLayer> lLights = new ArrayList<>();
    private List<IBaseLayer> lMapTile = new ArrayList<>();
    /**
     * Image layers, drawn first as the backdrop.
     */
    private List<IBaseLayer> lBGImage = new ArrayList<>();
    /**
     * Each entry is a plain Map_NPC or a subclass, chosen by the NPC_ROBOT digit in the object's
     * name.
     */
    private List<Map_NPC> lNPCs = new ArrayList<>();
    /**
     * Set from the object named exactly DOOR_END; a later one replaces an earlier one.
     * checkEndLevel and checkIntoGate call it directly, so a level must contain one.
     */
    private ObjectLayer objectDoorEnd;
    private ObjectLayer objectWater;
    /**
     * One map shared by every tile layer; its origin and size also give the level's width and
     * height.
     */
    private cMap map = new cMap();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndexLevel() {
        return indexLevel;
    }

    /**
     * Must be set before load(), since it indexes the chapter's path array.
     */
    public void setIndexLevel(int indexLevel) {
        this.indexLevel = indexLevel;
    }

    public List<IBaseLayer> getObjectLayers() {
        return lObjects;
    }

    public void setObjectLayers(List<IBaseLayer> lObjects) {
        this.lObjects = lObjects;
    }

    public List<IBaseLayer> getTileLayers() {
        return lMapTile;
    }

    public void setTileLayer(List<IBaseLayer> lMapTile) {
        this.lMapTile = lMapTile;
    }

    public cMap getMap() {
        return map;
    }

    public void setMap(cMap map) {
        this.map = map;
    }

    public void load() {
        // Chapter 0, or any chapter index other than 1 to 3, uses the first array; for example
        // indexChap 2 with indexLevel 4 reads m_arrayPathLevel3[4].
        String file = Data.m_arrayPathLevel1[indexLevel];
        if (cGame.indexChap == 1) {
            file = Data.m_arrayPathLevel2[indexLevel];
        } else if (cGame.indexChap == 2) {
            file = Data.m_arrayPathLevel3[indexLevel];
        } else if (cGame.indexChap == 3) {
            file = Data.m_arrayPathLevel4[indexLevel];
        }
        Log.i(TAG, "load: file + " + file);
        try {
            DataInputStream dis = new DataInputStream(cGame.m_Context.getAssets().open("levels/" + file));
            // available() is taken as the file size, and readFully then fills exactly that many
            // bytes.
            byte[] data = new byte[dis.available()];

            dis.readFully(data);
            dis.close();

            load(data);
        } catch (Exception e) {
        }
    }

    /**
     * Each string is a one-byte length followed by that many bytes, each id is one byte, and each
     * coordinate is a 16-bit little-endian value. The order is level name, id, desc, x, y and
     * layer count; then for each layer its name, id, desc, x, y and child count; then for each
     * child a type byte and that type's fields.
     */
    public void load(byte[] data) {
        int index = 0;

        byte b;
        byte[] arraybyte;

        // Length prefix of the level name; the cursor then skips past the copied bytes.
        b = (byte) (data[index++] & 0xFF);
        arraybyte = new byte[b];
        System.arraycopy(data, index, arraybyte, 0, b);
        index += b;
        name = new String(arraybyte);

        id = (byte) (data[index++] & 0xFF);

        b = (byte) (data[index++] & 0xFF);
        arraybyte = new byte[b];
        System.arraycopy(data, index, arraybyte, 0, b);
        index += b;
        desc = new String(arraybyte);

        // Low byte first, e.g. bytes 0x10, 0x01 give 0x0110 = 272; the short cast makes 0xFF, 0xFF
        // read as -1, so coordinates can be negative.
        posX = (short) ((data[index++] & 0xFF)
                + ((data[index++] & 0xFF) << 8));
        posY = (short) ((data[index++] & 0xFF)
                + ((data[index++] & 0xFF) << 8));

        // Number of layers; each is read in full before the next.
        byte numLayer = (byte) (data[index++] & 0xFF);

        for (int i = 0; i < numLayer; i++) {
            Layer l = new Layer();
            b = (byte) (data[index++] & 0xFF);
            arraybyte = new byte[b];
            System.arraycopy(data, index, arraybyte, 0, b);
            index += b;
            l.setName(new String(arraybyte));

            l.setID((byte) (data[index++] & 0xFF));

            b = (byte) (data[index++] & 0xFF);
            arraybyte = new byte[b];
            System.arraycopy(data, index, arraybyte, 0, b);
            index += b;
            l.setDesc(new String(arraybyte));

            l.setPosx((short) ((data[index++] & 0xFF)
                    + ((data[index++] & 0xFF) << 8)));
            l.setPosy((short) ((data[index++] & 0xFF)
                    + ((data[index++] & 0xFF) << 8)));
            // Number of children in this layer, each starting with its type byte.
            byte numObject = (byte) (data[index++] & 0xFF);

            for (int j = 0; j < numObject; j++) {
                // 0 = animated object, 1 = tile map, 2 = background image
                byte type_childLayer = (byte) (data[index++] & 0xFF);
                switch (type_childLayer) {
                    case 0:
                        ObjectLayer o = new ObjectLayer();

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        o.setName(new String(arraybyte));

                        o.setId((byte) (data[index++] & 0xFF));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        o.setDesc(new String(arraybyte));

                        // Child coordinates are offsets from the enclosing layer, e.g. a layer at
                        // x 100 and a stored offset of 20 place the object at 120.
                        o.setPosX(l.getPosx()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));
                        o.setPosY(l.getPosy()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        String path = new String(arraybyte);
                        // The sprite path is matched against the known object paths. The sprite is
                        // loaded into the shared Data cache only the first time, then reused by
                        // later objects with the same path.
                        int indexObject = Arrays.asList(Data.m_arrayPathObject).indexOf(path);
                        // An unknown path ends the whole parse here, and whatever was read before
                        // it stays in the lists.
                        if (indexObject == -1)
                            return;
                        if (Data.m_arraySpriteObject[indexObject] == null)
                            Load.loadObject(indexObject);
                        o.setSprite(Data.m_arraySpriteObject[indexObject]);

                        o.setAnimId((byte) (data[index++] & 0xFF));
                        // Auto is true only when the byte equals 1.
                        o.setAuto((byte) (data[index++] & 0xFF) == 1);

                        // Neu la chuoi MC_
                        if (o.getName().indexOf("MC_") != -1) {
                            // Exact name match. An object whose name contains MC_ but is neither
                            // name is stored nowhere, because this branch ends the else-if chain.
                            if (o.getName().compareTo("MC_MIKA") == 0) {
                                PlayGame.getInstance().mika = new ActorMika(o);
                                Log.i(TAG, "load: MC_MIKA");
                            } else if (o.getName().compareTo("MC_NINA") == 0) {
                                PlayGame.getInstance().nina = new ActorNina(o);
                                Log.i(TAG, "load: MC_NINA");
                            }
                        }
                        // Neu la chuoi DOOR_END
                        else if (o.getName().compareTo("DOOR_END") == 0) {
                            objectDoorEnd = o;
                            Log.i(TAG, "load: DOOR_END");
                        }
                        // Neu la chuoi NPC_
                        else if (o.getName().indexOf("NPC_ROBOT0") != -1) {
                            Map_NPC npc = new Map_NPC();
                            // The new NPC takes its data from the parsed object, so only the NPC,
                            // not o, is kept.
                            npc.CloneNPC(o);
                            Log.i(TAG, "load: NPC_ROBOT0");
                            lNPCs.add(npc);
                        } else if (o.getName().indexOf("NPC_ROBOT1") != -1) {
                            Map_NPC npc = new NPC_Teleporter();
                            npc.CloneNPC(o);
                            Log.i(TAG, "load: NPC_ROBOT1");
                            lNPCs.add(npc);
                        } else if (o.getName().indexOf("NPC_ROBOT2") != -1) {
                            Map_NPC npc = new NPC_Die();
                            npc.CloneNPC(o);
                            Log.i(TAG, "load: NPC_ROBOT2");
                            lNPCs.add(npc);
                        } else if (o.getName().indexOf("NPC_ROBOT3") != -1) {
                            Map_NPC npc = new NPC_Hack();
                            npc.CloneNPC(o);
                            Log.i(TAG, "load: NPC_ROBOT3");
                            lNPCs.add(npc);
                        } else if (o.getName().indexOf("LIGHT") != -1) {
                            Log.i(TAG, "load: LIGHT");
                            lLights.add(o);
                        } else if (o.getName().indexOf("WATER") != -1) {
                            objectWater = o;
                            Log.i(TAG, "load: WATER");
                        } else
                            lObjects.add(o);
                        break;
                    case 1:
                        TiledLayer tl = new TiledLayer();

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        tl.setName(new String(arraybyte));

                        tl.setId((byte) (data[index++] & 0xFF));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        tl.setDesc(new String(arraybyte));

                        tl.setPosX(l.getPosx()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));
                        tl.setPosY(l.getPosy()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;

                        String pathMap = new String(arraybyte);
                        // The map path is matched the same way as object sprite paths, against the
                        // known map paths.
                        int idMap = Arrays.asList(Data.m_arrayPathMap)
                                .indexOf(pathMap);

                        if (idMap == -1)
                            return;

                        // The origin is set to the tile layer's world position before loading.
                        // That makes width and height the world-space right and bottom edges, e.g.
                        // OX 0 plus a map width of 3200 gives a width of 3200.
                        if (Data.m_arrayMap[idMap] == null) {
                            map.setOX(tl.getPosX());
                            map.setOY(tl.getPosY());
                            Load.loadMap(map, idMap);
                            Log.i(TAG, "load: Map");
                            Data.m_arrayMap[idMap] = null;
                            width = (map.getOX() + map.getWidth());
                            height = (map.getOY() + map.getHeight());
                        }
                        // Every tile layer gets the same map reference, not a copy of its own.
                        tl.setMap(map);
                        lMapTile.add(tl);
                        break;
                    case 2:
                        ImageLayer il = new ImageLayer();

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        il.setName(new String(arraybyte));

                        il.setId((byte) (data[index++] & 0xFF));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);
                        index += b;
                        il.setDesc(new String(arraybyte));

                        il.setPosX(l.getPosx()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));
                        il.setPosY(l.getPosy()
                                + (short) ((data[index++] & 0xFF) + ((data[index++] & 0xFF) << 8)));

                        b = (byte) (data[index++] & 0xFF);
                        arraybyte = new byte[b];
                        System.arraycopy(data, index, arraybyte, 0, b);

                        index += b;
                        String imageName = new String(arraybyte);

                        try {
                            // Background images are looked up under images/ with a .jpg extension.
                            // If loading fails, only this layer is skipped and parsing goes on.
                            Bitmap img = Load.loadImage("images/" + imageName + ".jpg");
                            il.setImage(img);
                            lBGImage.add(il);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
    }

    /**
     * Draw order, back to front: backgrounds, tile map, objects, NPCs, door, Mika, Nina, water,
     * lights. Water therefore covers the characters, and lights sit on top.
     */
    public void Paint(Canvas g, int offsetX, int offsetY) {
        // Paint Map
        for (IBaseLayer layer : lBGImage)
            layer.Paint(g, offsetX, offsetY);

        map.Paint(g, offsetX, offsetY);

        for (IBaseLayer layer : lObjects)
            layer.Paint(g, offsetX, offsetY);

        for (Map_NPC npc : lNPCs)
            npc.Paint(g, offsetX, offsetY);

        if (objectDoorEnd != null)
            objectDoorEnd.Paint(g, offsetX, offsetY);

        // Both characters must already exist on PlayGame; they are created only when load(byte[])
        // meets the MC_MIKA and MC_NINA objects.
        PlayGame.getInstance().mika.Paint(g, offsetX, offsetY);
        PlayGame.getInstance().nina.Paint(g, offsetX, offsetY);

        if (objectWater != null)
            objectWater.Paint(g, offsetX, offsetY);

        for (IBaseLayer layer : lLights)
            layer.Paint(g, offsetX, offsetY);
    }

    /**
     * Only NPCs are advanced here; other objects have no per-frame update in this class.
     */
    public void update() {
        for (Map_NPC npc : lNPCs)
            npc.update();
    }

    public void TouchMove(int x, int y) {
    }

    public void TouchPress(int x, int y) {
    }

    /**
     * Returns the first NPC, in load order, whose area holds the point and whose action is STAND,
     * BEFORE_EXPLODE or DIE, or AUTO while not angry. It returns null when no NPC qualifies.
     */
    public Map_NPC TouchRelease(int x, int y) {
        for (Map_NPC npc : lNPCs)
            if (npc.checkArea(x, y)
                    && (npc.getAction() == NPCAction.STAND
                    || npc.getAction() == NPCAction.BEFORE_EXPLODE
                    || npc.getAction() == NPCAction.DIE || (npc
                    .getAction() == NPCAction.AUTO && !npc
                    .getAngry())))
                return npc;
        return null;
    }

    /**
     * Swaps in a fresh empty map, so the next load reads the tile map again. width and height keep
     * their old values until that load sets them.
     */
    public void destroy() {
        if (map != null) {
            map = null;
        }
        map = new cMap();
        lBGImage.clear();
        lLights.clear();
        lObjects.clear();
        getObjectLayers().clear();
        lNPCs.clear();
        objectDoorEnd = null;
        objectWater = null;
    }

    /**
     * Same clearing as destroy, except that the current map object is kept.
     */
    public void destroyRestart() {
        lBGImage.clear();
        lLights.clear();
        lObjects.clear();
        getObjectLayers().clear();
        lNPCs.clear();
        objectDoorEnd = null;
        objectWater = null;
    }

    /**
     * On the left side it is true when x - 10 <= OX. On the right it is true when x + 60 >= OX +
     * width; for example, with OX 0 and width 3200, x 3150 gives 3210 and is out, while x 3100
     * gives 3160 and is in.
     */
    public boolean checkOutMap(int x, boolean left) {
        if (left) {
            if (x - 10 > map.getOX())
                return false;
        } else {
            if (x + 60 < map.getOX() + map.getWidth())
                return false;
        }

        return true;
    }

    /**
     * World to map-local conversion, e.g. OX 100 and x 250 give a map x of 150; the map's answer
     * is returned unchanged.
     */
    public int getHeightChange(int x, int y) {
        return map.getHeightChangeMap(x - map.getOX(), y - map.getOY());
    }

    /**
     * Uses the same door-area test as checkIntoGate, so both give the same answer for the same
     * point.
     */
    public boolean checkEndLevel(int x, int y) {
        return objectDoorEnd.checkArea(x, y);
    }

    public boolean checkIntoGate(int x, int y) {
        return objectDoorEnd.checkArea(x, y);
    }

    public boolean checkCollision(int x, int y) {
        return map.checkCollision(x - map.getOX(), y - map.getOY());
    }

    /**
     * Asks the map for the item object at the converted point; the map decides what it returns
     * when there is no item.
     */
    public ObjectLayer getObjectItem(int x, int y) {
        return map.getObjectItem(x - map.getOX(), y - map.getOY());
    }

    public int getHLight(int x, int y) {
        return map.getHLight(x - map.getOX(), y - map.getOY());
    }

    /**
     * Clears the map tile under the given world point, after the same origin conversion as the
     * other map queries.
     */
    public void clearTile(int x, int y) {
        map.clearTile(x - map.getOX(), y - map.getOY());
    }

    /**
     * Returns false when the level has no WATER object.
     */
    public boolean checkInWater(int x, int y) {
        if (objectWater != null)
            return objectWater.checkArea(x, y);
        return false;
    }
}
