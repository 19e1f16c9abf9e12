/*
 * Parses a binary map asset into the cMap given at construction. The asset holds a name and a
 * tileset name, each with a length prefix, a map type, row and column counts, then a tile id and
 * value per cell in row-major order. The tileset name is looked up in Data's path table and loaded
 * on demand to supply tile sizes, masks and images. Only the first Load sizes the map and stores
 * tiles; later loads walk the same bytes without writing tiles.
 */
package com.kn.loverobot.core.sprite;

import android.graphics.Rect;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.level.cMap;

import java.io.DataInputStream;
import java.io.InputStream;

public class cAspriteMap {

    private String m_sName;// ten map

    private byte m_bTypeMap;// kieu map

    private String m_sTileset;// tileset su dung cho map

    public cMap m_Map;
    /**
     * Read position in the byte array. It is never reset here, so each Load(byte[]) carries on
     * from where the last one stopped.
     */
    public int _offset = 0;

    public String getName() {
        return m_sName;
    }

    public void setName(String _sName) {
        this.m_sName = _sName;
    }

    public void Load(InputStream is) throws Exception {
        DataInputStream dis = new DataInputStream(is);
        // available() sizes the buffer, so this relies on the stream reporting its whole length,
        // as asset streams do; readFully fills it however few bytes one read() gives.
        byte[] buff = new byte[dis.available()];
        dis.readFully(buff);
        dis.close();
        Load(buff);
    }

    public void Load(String filename) throws Exception {
        Load(cGame.m_Context.getAssets().open(filename));
    }

    // Layout: name length + name, map type, tileset length + tileset, rows, cols,
    // then per tile a 4-char tile id and a 4-char value, each preceded by one skipped byte.
    public void Load(byte[] mapData) throws Exception {
        byte textLength;
        textLength = (byte) (mapData[_offset++] & 0xff);
        byte[] nameBytes = new byte[textLength];
        System.arraycopy(mapData, _offset, nameBytes, 0, textLength);
        this.m_sName = new String(nameBytes);
        _offset = _offset + textLength;
        this.m_bTypeMap = (byte) (mapData[_offset++] & 0xff);
        textLength = (byte) (mapData[_offset++] & 0xff);
        byte[] tilesetBytes = new byte[textLength];
        System.arraycopy(mapData, _offset, tilesetBytes, 0, textLength);

        this.m_sTileset = new String(tilesetBytes);

        _offset = _offset + textLength;
        int idTileSet = -1;
        // Linear search; the matching index also selects the tileset in Data.m_arraySpriteObject.
        for (int i = 0; i < Data.m_arrayPathObject.length; i++) {
            if (Data.m_arrayPathObject[i].equals(m_sTileset)) {
                idTileSet = i;
                break;
            }
        }
        // With an unknown tileset the map is left unchanged, and _offset stays just past the
        // tileset name.
        if (idTileSet == -1) {
            // khong tim thay
            return;
        }
        if (Data.m_arraySpriteObject[idTileSet] == null) {
            Load.loadTileset(idTileSet);
        }

        // Each count is one unsigned byte, so 0 to 255.
        m_Map.setMapR(mapData[_offset++] & 0xff);// the row
        m_Map.setMapC(mapData[_offset++] & 0xff);// the col

        m_Map.setTileW(Data.m_arraySpriteObject[idTileSet].m_Tileset.getTile_sizeW());
        m_Map.setTileH(Data.m_arraySpriteObject[idTileSet].m_Tileset.getTile_sizeH());
        m_Map.getTileH();

        byte[] fieldBytes = null;
        int tileId = -1;

        // Pixel size is count times tile size; for example, 20 columns of 32-pixel tiles give a
        // width of 640.
        if (!m_Map.getIsInitMap()) {
            m_Map.setWidth(m_Map.getMapC() * m_Map.getTileW());
            m_Map.setHeight(m_Map.getMapR() * m_Map.getTileH());
            m_Map.initTileMap();
        }

        int i = 0;
        for (int R = 0; R < m_Map.getMapR(); R++) {
            for (int C = 0; C < m_Map.getMapC(); C++) {
                fieldBytes = new byte[4];
                // Each cell takes 9 bytes. The pre-increment skips one byte, the 4-char id
                // follows, then the 4-char value is read at the current _offset before the += 4
                // below steps over it.
                System.arraycopy(mapData, ++_offset, fieldBytes, 0, 4);
                _offset += 4;
                tileId = (short) convertStringtoInt(new String(fieldBytes));
                // "FFFF" gives id -1, an empty cell with mask 1; any other id indexes the
                // tileset's masks.
                byte tileMask = tileId + 1 == 0 ? (byte) 1 : Data.m_arraySpriteObject[idTileSet].m_Tileset.m_lMasks[tileId];
                if (!m_Map.getIsInitMap()) {
                    System.arraycopy(mapData, _offset, fieldBytes, 0, 4);
                    Rect rectPixel = new Rect();
                    // Empty cells keep a zero-size Rect; other cells get the size of the image
                    // their palette entry selects.
                    if (tileId != -1) {
                        rectPixel = new Rect(0, 0, Data.m_arraySpriteObject[idTileSet]._lImages
                                .elementAt(Data.m_arraySpriteObject[idTileSet].m_Tileset.m_lPalettes[tileId])
                                .getWidth(),
                                Data.m_arraySpriteObject[idTileSet]._lImages
                                        .elementAt(Data.m_arraySpriteObject[idTileSet].m_Tileset.m_lPalettes[tileId])
                                        .getHeight());
                    }
                    // The stored id is shifted up by one so an empty cell is 0; for example,
                    // "0005" stores 6. i counts cells row by row, and the position is C*tileW,
                    // R*tileH in pixels.
                    m_Map.setTileObject(i++, tileId + 1, (byte) (convertStringtoInt(new String(fieldBytes))),
                            (byte) (idTileSet), C * m_Map.getTileW(), R * m_Map.getTileH(), tileMask, rectPixel);
                }
                _offset += 4;
            }
        }
        m_Map.setIsInitMap(true);
    }

    public int convertbytestoInt(byte arr[]) {
        int result = 0;
        for (int i = 0; i < arr.length; i++) {
            // Treats each byte as a digit value, not a character code: {1, 2, 3} gives 123.
            result = result * 10;
            result += arr[i];
        }
        return result;
    }

    public int convertStringtoInt(String text) {
        // Any text containing "FFFF" maps to -1. Other text must be a decimal integer, such as
        // "0012" giving 12, or parseInt throws NumberFormatException.
        if (text.indexOf("FFFF") != -1) {
            return -1;
        } else {
            return Integer.parseInt(text);
        }
    }

    public cAspriteMap(cMap map) {
        m_sTileset = "";
        m_Map = map;
    }

}
