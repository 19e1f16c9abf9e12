/*
 * Loads a packed sprite file into decoded module bitmaps, frames made of placed modules, timed
 * animations and a tile grid, then draws them onto an Android Canvas. Load reads the sections in a
 * fixed order through the shared cursor _offset, so each section starts where the previous one
 * stopped. Frames can only size themselves once the module images exist. Drawing works in layers:
 * paintFModule places one image with its flip or turn flag, paintFrame composes a frame's modules
 * into an offscreen bitmap and draws it aligned, scaled or mirrored, and paintAFrame adds an
 * animation step's own flag and offset. The paintAnim family picks the step to draw and advances
 * it by delay, using either the sprite's shared counters or an index array and tick that the
 * caller keeps between calls.
 */
package com.kn.loverobot.core.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Keeps every loaded section in public fields that the painting methods index directly; each list
 * is filled by its Load step, and several paint methods return early while their list is still
 * null.
 */
public class Asprite {
    public Context m_context;
    /**
     * Shared tick for paintAnim(g, iAnim, pos) and paintAnimItem; it starts at 1, and one value
     * serves every animation drawn through those two methods, so painting two of them in turn
     * advances both from the same count.
     */
    public byte m_bCurrentTime;
    /**
     * One decoded bitmap per module, in file order; FModule indexes and tile grid cells point into
     * this list.
     */
    public Vector<Bitmap> _lImages;
    /**
     * Frames in file order, looked up by AFrame.getIndexFrame and by paintFrame's indexFrame.
     */
    public Vector<Frame> _lFrames;
    /**
     * One list per animation; each AFrame names a frame, how many paint calls it lasts, an offset
     * and a flip or turn flag.
     */
    public Vector<Vector<AFrame>> _lAnims;
    /**
     * Lista de paletas, contieme una lista de colores por paleta
     */
    public Vector<Vector<Integer>> _lPalettes;
    /**
     * Type byte from each module header, in the same order as _lImages.
     */
    public byte []_typeModules;
    /**
     * When set, paintAFrame outlines each mask bitmap in red before drawing it.
     */
    public static boolean debug = false;
    public static boolean debugCollection = false;
    //Variables temporales
    public short _nModules = 0;
    public short _nFrames = 0;
    public short _nAnims = 0;
    public short _nTiles = 0;

    /**
     * Read cursor into the buffer given to Load; every Load step reads at _offset and moves it
     * past what it consumed, and nothing in Load sets it back to 0.
     */
    public int _offset = 0;
    //Cuadro actual de cada animacion
    public byte m_lAnimFrameCurrent[];
    /**
     * Tile grid from the last section of the file, read by paintTile.
     */
    public Tileset m_Tileset;
    /**
     * Tile size plus a rows-by-columns grid stored row-major: m_lPalettes holds an index into
     * _lImages per cell, with a negative value marking an empty cell, and m_lMasks holds a
     * matching byte per cell.
     */
    public static class Tileset
    {
        private byte m_bTypeTile;
        private short m_shTile_sizeW;
        private short m_shTile_sizeH;
        private byte m_bPalette_sizeR;
        private byte m_bPalette_sizeC;
        public short m_lPalettes[];
        public byte m_lMasks[];

        public byte getType_Tileset() {
            return m_bTypeTile;
        }
        public void setType_Tileset(byte m_bTypeTile) {
            this.m_bTypeTile = m_bTypeTile;
        }
        public short getTile_sizeW() {
            return m_shTile_sizeW;
        }
        public void setTile_sizeW(short m_shTile_sizeW) {
            this.m_shTile_sizeW = m_shTile_sizeW;
        }
        public short getTile_sizeH() {
            return m_shTile_sizeH;
        }
        public void setTile_sizeH(short m_shTile_sizeH) {
            this.m_shTile_sizeH = m_shTile_sizeH;
        }
        public byte getPalette_sizeR() {
            return m_bPalette_sizeR;
        }
        public void setPalette_sizeR(byte m_bPalette_sizeR) {
            this.m_bPalette_sizeR = m_bPalette_sizeR;
        }
        public byte getPalette_sizeC() {
            return m_bPalette_sizeC;
        }
        public void setPalette_sizeC(byte m_bPalette_sizeC) {
            this.m_bPalette_sizeC = m_bPalette_sizeC;
        }
        public short [] getlPalettes() {
            return m_lPalettes;
        }
        public void setlPalettes(short m_lPalettes[]) {
            this.m_lPalettes = m_lPalettes;
        }
        public byte[] getlMasks() {
            return m_lMasks;
        }
        public void setlMasks(byte m_lMasks[]) {
            this.m_lMasks = m_lMasks;
        }
    }

    /**
     * Non-static, so each Frame belongs to an Asprite instance. Its bounds come from updateSize,
     * which measures the placed module images; its collision box is read from the file.
     */
    public class Frame
    {
        private short m_sWidth;
        private short m_sHeight;
        private short m_MinX;
        private short m_MinY;
        private Vector<FModule> m_lFModules;
        private Rect m_colRect;
        public Frame()
        {
            m_lFModules = new Vector<>();
            m_colRect = new Rect();
        }
        public Rect getColRect() {
            return m_colRect;
        }
        public void setColRect(Rect colRect) {
            m_colRect = colRect;
        }
        public short getWidth() {
            return m_sWidth;
        }
        public void setWidth(short m_sWidth) {
            this.m_sWidth = m_sWidth;
        }
        public short getHeight() {
            return m_sHeight;
        }
        public void setHeight(short m_sHeight) {
            this.m_sHeight = m_sHeight;
        }
        public short getMINX() {
            return m_MinX;
        }
        public void setMINX(short m_MinX) {
            this.m_MinX = m_MinX;
        }
        public short getMINY() {
            return m_MinY;
        }
        public void setMINY(short m_MinY) {
            this.m_MinY = m_MinY;
        }
        public Vector<FModule> getlFModules() {
            return m_lFModules;
        }

        public void setlFModules(Vector<FModule> lFModules) {
            this.m_lFModules = lFModules;
        }

        /**
         * MinX and MinY must be set first because width and height are measured from them. The
         * images passed in must already be loaded, since each module looks up its own bitmap by
         * index.
         */
        public void updateSize(Vector<Bitmap> images) {
            m_MinX = MinX();
            m_MinY = MinY();
            m_sWidth = updateWidth(images, m_MinX);
            m_sHeight = updateHeight(images, m_MinY);
        }
        /**
         * Smallest module x offset, which becomes the frame's left edge. Painting shifts every
         * module by its negative, so the leftmost module lands at x 0 of the mask bitmap. An empty
         * frame reports 0.
         */
        public short MinX()
        {
            if(m_lFModules.size() == 0)
                return 0;
            short min = m_lFModules.elementAt(0).getOX();
            for (FModule o: m_lFModules) {
                if(min > o.getOX())
                    min = o.getOX();
            }
            return min;
        }
        /**
         * Same as MinX but over the y offsets, giving the frame's top edge.
         */
        public short MinY()
        {
            if(m_lFModules.size() == 0)
                return 0;
            short min = m_lFModules.elementAt(0).getOY();
            for (FModule o: m_lFModules) {
                if(min > o.getOY())
                    min = o.getOY();
            }
            return min;
        }
        /**
         * Width is the farthest right edge (offset plus image width) less MinX. With modules at x
         * -4 (width 10) and x 8 (width 20), the right edges are 6 and 28, so the width is 28 -
         * (-4) = 32.
         */
        public short updateWidth(Vector<Bitmap> images, short MinX)
        {
            if(m_lFModules.size() == 0)
                return 0;
            short MaxX =  (short)(m_lFModules.elementAt(0).getOX()+ images.elementAt(m_lFModules.elementAt(0).m_sIndexModule).getWidth());
            for (FModule o: m_lFModules) {
                if(MaxX < o.getOX() + images.elementAt(o.m_sIndexModule).getWidth())
                    MaxX = (short)(o.getOX() + images.elementAt(o.m_sIndexModule).getWidth());
            }
            // An empty frame gets width 0, and Bitmap.createBitmap rejects a zero size, so
            // painting skips a frame without modules.
            return (short)(MaxX - MinX);
        }
        /**
         * Height is the lowest bottom edge less MinY, worked the same way as updateWidth; the
         * result is cast to short, so a size beyond 32767 wraps.
         */
        public short updateHeight(Vector<Bitmap> images, short MinY)
        {
            if(m_lFModules.size() == 0)
                return 0;
            short MaxY =  (short)(m_lFModules.elementAt(0).getOY() + images.elementAt(m_lFModules.elementAt(0).m_sIndexModule).getHeight());
            for (FModule o: m_lFModules) {
                if(MaxY < o.getOY() + images.elementAt(o.m_sIndexModule).getHeight())
                    MaxY = (short)(o.getOY() + images.elementAt(o.m_sIndexModule).getHeight());
            }
            return (short)(MaxY - MinY);
        }
    }
    /**
     * One placement of a module image inside a frame: the bitmap index in _lImages, its offset
     * from the frame origin, a palette number, and a flag from 0 to 7 that paintFModule turns into
     * flips and quarter turns.
     */
    public static class FModule
    {
        private short m_sIndexModule;
        private short m_sOX;
        private short m_sOY;
        private short m_sPalette;
        private byte m_bFlags;

        public FModule() {}
        public FModule(short m_sIndexModule, short m_sOX, short m_sOY, short m_sPalette, byte m_bFlags) {
            this.m_sIndexModule = m_sIndexModule;
            this.m_sOX = m_sOX;
            this.m_sOY = m_sOY;
            this.m_sPalette = m_sPalette;
            this.m_bFlags = m_bFlags;
        }
        public short getIndexModule() {
            return m_sIndexModule;
        }
        public void setIndexModule(short m_sIndexModule) {
            this.m_sIndexModule = m_sIndexModule;
        }
        public short getOX() {
            return m_sOX;
        }
        public void setOX(short m_sOX) {
            this.m_sOX = m_sOX;
        }
        public short getOY() {
            return m_sOY;
        }
        public void setOY(short m_sOY) {
            this.m_sOY = m_sOY;
        }
        public short getPalette() {
            return m_sPalette;
        }
        /**
         * Takes a byte but stores it into a short, so a file value of 128 to 255 arrives negative
         * after the (byte) cast in LoadFrames; 200 becomes -56.
         */
        public void setPalette(byte m_bPalette) {
            this.m_sPalette = m_bPalette;
        }
        public byte getFlag() {
            return m_bFlags;
        }
        public void setFlag(byte m_bFlags) {
            this.m_bFlags = m_bFlags;
        }
    }
    /**
     * One step of an animation: the frame to draw from _lFrames, how many paint calls it stays
     * for, an offset added to the draw position, and a flag applied to the whole frame bitmap.
     */
    public static class AFrame
    {
        private short m_sIndexFrame;
        private byte m_bTimeDelay;
        private short m_sOX;
        private short m_sOY;
        private byte m_bFlags;
        public AFrame() {}
        public AFrame(short m_sIndexFrame, byte m_bTimeDelay, short m_sOX, short m_sOY, byte m_bFlags) {
            this.m_sIndexFrame = m_sIndexFrame;
            this.m_bTimeDelay = m_bTimeDelay;
            this.m_sOX = m_sOX;
            this.m_sOY = m_sOY;
            this.m_bFlags = m_bFlags;
        }

        public short getIndexFrame() {
            return m_sIndexFrame;
        }

        public void setIndexFrame(short m_sIndexFrame) {
            this.m_sIndexFrame = m_sIndexFrame;
        }

        public byte getTimeDelay() {
            return m_bTimeDelay;
        }

        public void setTimeDelay(byte m_bTimeDelay) {
            this.m_bTimeDelay = m_bTimeDelay;
        }

        public short getOX() {
            return m_sOX;
        }

        public void setOX(short m_sOX) {
            this.m_sOX = m_sOX;
        }

        public short getOY() {
            return m_sOY;
        }

        public void setOY(short m_sOY) {
            this.m_sOY = m_sOY;
        }

        public byte getFlag() {
            return m_bFlags;
        }

        public void setFlag(byte m_bFlags) {
            this.m_bFlags = m_bFlags;
        }
    }
    /**
     * Keeps the context for asset loading and starts the shared tick at 1; all sprite data arrives
     * through Load.
     */
    public Asprite(Context context)
    {
        m_context = context;
        m_bCurrentTime = 1;
    }
    public void Load(InputStream is) throws Exception {
        // The buffer is sized by available(), which asset streams report as their whole length;
        // readFully keeps reading until it is filled, however few bytes one read() gives.
        DataInputStream dis = new DataInputStream(is);
        byte[] buffer = new byte[dis.available()];
        dis.readFully(buffer);
        // The stream is closed here, after its bytes are copied, so the caller cannot read from it
        // again.
        dis.close();
        Load(buffer);
    }
    /**
     * Opens the named file from the app's assets and loads it; Load(InputStream) closes the asset
     * stream.
     */
    public void Load(String path) throws Exception {
        Load(m_context.getAssets().open(path));
    }
    /**
     * The sections follow one another with no index, so they must be parsed in exactly this order.
     * LoadFrames also needs the images from LoadModules to size its frames.
     */
    public void Load(byte []buffer)
    {
        LoadModules(buffer);
        LoadFrames(buffer);
        LoadAnims(buffer);
        LoadTiles(buffer);
    }
    /**
     * Appends one palette to _lPalettes, which LoadModules creates, so it must run after
     * LoadModules. Colors are packed as 0xAARRGGBB: bytes 10, 20, 30 give 0xFF0A141E.
     */
    public void LoadPalette(byte []buffer)
    {
        int color;
        Vector<Integer> lPalette = new Vector<>();
        // The palette starts with a one-byte color count (0 to 255), then 3 bytes per color in R,
        // G, B order.
        short NumColor = (short)(buffer[_offset++] & 0xff);
        for (int i = 0; i < NumColor; i++) {
            int r = (buffer[_offset++] & 0xff);
            r <<= 16;
            int g = (buffer[_offset++] & 0xff);
            g <<= 8;
            int b = (buffer[_offset++] & 0xff);
            color = (r | g | b );

            //el magenta se deja transparente
            if(color != 0x00FF00FF) {
                color |= 0xFF000000;
            }
            lPalette.add(color);
        }
        _lPalettes.add(lPalette);
    }
    /**
     * Reads a two-byte module count, low byte first, then for each module a skipped byte, a type
     * byte, a two-byte width, a two-byte height and the encoded image. Count bytes 0x03, 0x01 give
     * 3 + (1 << 8) = 259 modules.
     */
    public void LoadModules(byte []buffer)
    {
        byte type_module;
        short widthImage;
        short heightImage;
        // _lPalettes is created here, so palettes added before a new Load are dropped.
        _lPalettes = new Vector<>();
        _nModules = (short)(buffer[_offset++] & 0xff);
        _nModules += (buffer[_offset++] & 0xff)<<8;
        _lImages = new Vector<>();
        _typeModules = new byte[_nModules];
        for (int i = 0; i < _nModules; i++) {
            // The first header byte of each module is skipped; frames, animations and tile entries
            // each start with the same one-byte skip.
            _offset++;
            type_module = buffer[_offset++];
            _typeModules[i] =type_module;
            widthImage = (short)(buffer[_offset++] & 0xff);
            widthImage += (short)(buffer[_offset++] & 0xff)<<8;
            heightImage = (short)(buffer[_offset++] & 0xff);
            heightImage += (short)(buffer[_offset++] & 0xff)<<8;
            // LoadImageModule moves _offset past the image bytes, so the next module header
            // follows directly.
            _lImages.add(LoadImageModule(widthImage,heightImage,buffer));
        }
    }
    /**
     * Each frame is a skipped byte, an 8-byte collision box, a one-byte module count, and 8 bytes
     * per module: index, x and y (two bytes each, low first), then palette and flag.
     */
    public void LoadFrames(byte buffer[])
    {
        short numModules;
        _lFrames = new Vector<>();
        _nFrames = (short)(buffer[_offset++] & 0xff);
        _nFrames += (buffer[_offset++] & 0xff) << 8;
        for (int iFrame = 0; iFrame < _nFrames; iFrame++) {
            _offset++;
            Frame frame = new Frame();
            Rect colRect = new Rect();
            // The box is stored as x, y, width and height; right and bottom are made by adding the
            // width and height to left and top. For left 5 and width bytes 0x2C, 0x01, the right
            // edge is 5 + 300 = 305.
            colRect.left = (short)(buffer[_offset++] & 0x00ff);
            colRect.left += (short)((buffer[_offset++] & 0x00ff) << 8);
            colRect.top = (short)(buffer[_offset++] & 0x00ff);
            colRect.top += (short)((buffer[_offset++] & 0x00ff) << 8);
            colRect.right = (short)colRect.left + (short)(buffer[_offset++] & 0x00ff);
            colRect.right += (short)((buffer[_offset++] & 0x00ff) << 8);
            colRect.bottom = (short)colRect.top + (short)(buffer[_offset++] & 0x00ff);
            colRect.bottom += (short)((buffer[_offset++] & 0x00ff) << 8);
            frame.setColRect(colRect);
            // The module count per frame is a single unsigned byte, 0 to 255.
            numModules = (short)(buffer[_offset++] & 0xff);
            for (int iFModules = 0; iFModules < numModules; iFModules++) {
                FModule fModule = new FModule();

                // Casting the two-byte value to short makes it signed, so offset bytes 0xFE, 0xFF
                // give -2, and a module can sit left of or above the frame origin.
                fModule.setIndexModule((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                fModule.setOX((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                fModule.setOY((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                fModule.setPalette((byte)(buffer[_offset++] & 0xff));
                fModule.setFlag((byte)(buffer[_offset++] & 0xff));
                frame.getlFModules().add(fModule);
            }
            // Sizing looks up _lImages from LoadModules; a module index outside that list throws
            // here.
            frame.updateSize(_lImages);
            _lFrames.add(frame);
        }
    }

    /**
     * Reads a two-byte animation count, then for each animation a skipped byte, a one-byte step
     * count and 8 bytes per step: frame index (2), delay (1), x and y (2 each) and flag (1).
     */
    public void LoadAnims(byte []buffer)
    {
        short numFrames;

        _lAnims = new Vector<>();
        _nAnims = (short)(buffer[_offset++] & 0xff);
        _nAnims += (short)((buffer[_offset++] & 0xff) << 8);
        m_lAnimFrameCurrent = new byte[_nAnims];
        for (int iAnima = 0; iAnima < _nAnims; iAnima++) {
            _offset++;
            m_lAnimFrameCurrent[iAnima] = 0;
            Vector<AFrame> lAFrame = new Vector<>();
            // As with frame modules, the count is a single unsigned byte.
            numFrames = (short)(buffer[_offset++] & 0xff);
            for (int iFrame = 0; iFrame < numFrames; iFrame++) {
                AFrame aFrame = new AFrame();
                aFrame.setIndexFrame((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                aFrame.setTimeDelay((byte)(buffer[_offset++]& 0xff));
                aFrame.setOX((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                aFrame.setOY((short)((buffer[_offset++] & 0xff) + ((buffer[_offset++] & 0xff) << 8)));
                aFrame.setFlag((byte) (buffer[_offset++] & 0xff));
                lAFrame.add(aFrame);
            }
            _lAnims.add(lAFrame);
        }
    }

    /**
     * Reads a two-byte entry count, then for each entry a skipped byte and five one-byte values:
     * tile width, tile height, grid rows, grid columns and type. Then come rows times columns
     * cells, each a two-byte image index and a one-byte mask. Every entry writes into the same
     * m_Tileset, so after the loop it holds only the last entry's values.
     */
    public void LoadTiles(byte []buffer)
    {
        m_Tileset = new Tileset();
        _nTiles = (short)(buffer[_offset++] & 0xff);
        _nTiles += (short)((buffer[_offset++] & 0xff) << 8);
        for (int iTiles = 0; iTiles < _nTiles; iTiles++) {
            _offset++;
            m_Tileset.setTile_sizeW((short)(buffer[_offset++] & 0xff));
            m_Tileset.setTile_sizeH((short)(buffer[_offset++] & 0xff));
            // Rows and columns are kept as signed bytes, so a size above 127 reads negative.
            m_Tileset.setPalette_sizeR((byte)(buffer[_offset++] & 0xff));
            m_Tileset.setPalette_sizeC((byte)(buffer[_offset++] & 0xff));
            m_Tileset.setType_Tileset((byte)(buffer[_offset++] & 0xff));

            m_Tileset.m_lPalettes = new short[m_Tileset.getPalette_sizeR() * m_Tileset.getPalette_sizeC()];
            m_Tileset.m_lMasks = new byte[m_Tileset.getPalette_sizeR()* m_Tileset.getPalette_sizeC()];

            for(int i = 0; i < m_Tileset.getPalette_sizeR(); i++)
            {
                for(int j = 0; j < m_Tileset.getPalette_sizeC(); j++)
                {
                    // Cells are row-major: row i, column j sits at i * columns + j, so in a
                    // 4-column grid row 2, column 1 is cell 9.
                    m_Tileset.m_lPalettes[i* m_Tileset.getPalette_sizeC() + j] = (short)(buffer[_offset++] & 0xff);
                    m_Tileset.m_lPalettes[i* m_Tileset.getPalette_sizeC() + j] += (short)((buffer[_offset++] & 0xff)<< 8);

                    // The compound += narrows to short, so bytes 0xFF, 0xFF already leave -1 in
                    // the cell, which paintTile skips as empty.
                    if(m_Tileset.m_lPalettes[i* m_Tileset.getPalette_sizeC() + j] == 0xffff)
                        m_Tileset.m_lPalettes[i* m_Tileset.getPalette_sizeC() + j] = -1;
                    m_Tileset.m_lMasks[i* m_Tileset.getPalette_sizeC() + j] = (byte)(buffer[_offset++] & 0xff);
                }
            }
        }
    }
    /**
     * Reads a four-byte length, low byte first, and decodes that many bytes in place as an encoded
     * image. The bitmap's pixel size comes from the encoded data. BitmapFactory returns null for
     * data it cannot decode, and that null is stored as the module image.
     */
    public Bitmap LoadImageModule(short w, short h, byte []buffer)
    {
        Bitmap bitmap;
        int lenImage;

        lenImage = (buffer[_offset++] & 0xff);
        lenImage += (((buffer[_offset++] & 0xff))<< 8);
        lenImage += (((buffer[_offset++] & 0xff))<< 16);
        lenImage += (((buffer[_offset++] & 0xff))<< 24);
        bitmap = BitmapFactory.decodeByteArray(buffer,_offset,lenImage);
        // Moving by lenImage keeps _offset on the next header whether or not decoding succeeded.
        _offset += lenImage;
        return bitmap;
    }
    /**
     * Draws frame indexFrame with its top-left bound at pos, unscaled and unmirrored; the
     * overloads below add alignment, scale and mirroring in turn.
     */
    public void paintFrame(Canvas g, int indexFrame, Point pos) {
        paintFrame(g,indexFrame,pos, Paint.Align.LEFT);
    }
    public void paintFrame(Canvas g, int indexFrame, Point pos, Paint.Align align) {
        paintFrame(g,indexFrame,pos,align,1f);
    }
    public void paintFrame(Canvas g, int indexFrame, Point pos, Paint.Align align, float scale) {
        paintFrame(g,indexFrame,pos,align,scale,false);
    }
    public void paintFrame(Canvas g, int indexFrame, Point pos, Paint.Align align, float scale, boolean isAnim) {
        paintFrame(g,indexFrame,pos,align,scale,isAnim,false);
    }
    /**
     * Composes the frame into a bitmap of its own size and stretches it into a pWidth by pHeight
     * rectangle. With isRelation false, the modules are shifted by -MinX, -MinY onto the bitmap's
     * origin, and the rectangle starts at pos plus MinX, MinY. With isRelation true, pos serves as
     * the module shift and the rectangle starts at 0,0 of g.
     */
    public void paintFrame(Canvas g, int indexFrame, Point pos, boolean isRelation, int pWidth, int pHeight ) {
        FModule fModule;
        Frame frame = _lFrames.elementAt(indexFrame);
        if(frame.getlFModules().isEmpty()) return;
        Bitmap mask = Bitmap.createBitmap(frame.getWidth(),frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        for (int iFModule = 0; iFModule < _lFrames.elementAt(indexFrame).getlFModules().size(); iFModule++) {
            fModule = _lFrames.elementAt(indexFrame).getlFModules().elementAt(iFModule);
            paintFModule(maskCanvas,fModule,((isRelation) ? pos : new Point(-frame.getMINX(),-frame.getMINY())));
        }

        Point p = new Point();
        if(!isRelation) {
            p.x = pos.x + frame.getMINX();
            p.y = pos.y + frame.getMINY();
        }
        Rect srcRect = new Rect(0,0,mask.getWidth(),mask.getHeight());
        Rect destRect = new Rect(p.x,p.y, p.x + pWidth, p.y + pHeight);
        g.drawBitmap(mask, srcRect , destRect, null);
    }

    /**
     * Builds the frame on a bitmap of its own size, then draws it with one matrix: an optional x
     * mirror for isAnim, then the scale, then a move to pos plus the frame's min corner (or to 0,0
     * with isRelation) plus the alignment offset. Alignment, scale and isAnim act on the whole
     * finished bitmap.
     */
    public void paintFrame(Canvas g, int indexFrame, Point pos, Paint.Align align, float scale, boolean isAnim, boolean isRelation) {
        if(_lFrames==null) return;
        FModule fModule;
        Frame frame = _lFrames.elementAt(indexFrame);
        if(frame.getlFModules().isEmpty()) return;
        Bitmap mask = Bitmap.createBitmap(frame.getWidth(),frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        for (int iFModule = 0; iFModule < _lFrames.elementAt(indexFrame).getlFModules().size(); iFModule++) {
            fModule = _lFrames.elementAt(indexFrame).getlFModules().elementAt(iFModule);
            paintFModule(maskCanvas,fModule,((isRelation) ? pos : new Point(-frame.getMINX(),-frame.getMINY())),align,scale,isAnim);
        }
        Matrix m = new Matrix();
        int offsetX = 0,offsetY = 0;
        switch (align)
        {
            case LEFT:
                offsetX = 0;
                offsetY = 0;
                break;
            case CENTER:
                // CENTER subtracts half the scaled size and RIGHT the whole scaled size; at scale 2
                // a 40-pixel frame moves 40 left for CENTER and 80 for RIGHT.
                offsetX = -((int)(mask.getWidth() * scale)) / 2;
                offsetY = -((int)(mask.getHeight() * scale)) / 2;
                break;
            case RIGHT:
                offsetX= -(int)(mask.getWidth() * scale);
                offsetY = -(int)(mask.getHeight() * scale);
                break;

        }
        // The mirror flips x about 0 and then slides the bitmap right by its width, so a 30-pixel
        // bitmap still covers 0 to 30 before scaling.
        if(isAnim) {
            m.preScale(-1f, 1f);
            m.postTranslate(mask.getWidth(), 0);
        }
        // Scaling comes after the mirror and before the move, so pos and the alignment offset stay
        // in canvas pixels and only the bitmap grows.
        m.postScale(scale,scale);
        Point p = new Point();
        if(!isRelation) {
            p.x = pos.x + frame.getMINX();
            p.y = pos.y + frame.getMINY();
        }
        // With isRelation, p stays at 0,0 because pos was already used to place the modules inside
        // the bitmap.
        m.postTranslate(p.x+offsetX, p.y+offsetY);
        g.drawBitmap(mask, m, null);
    }
    /**
     * Draws the frame centred on pos and turned by 90 + 180 * rotation degrees: rotation 0 gives a
     * quarter turn, 0.5 a half turn and 1 three quarters. Save and restore keep the translate and
     * rotate from reaching later drawing on g.
     */
    public void paintFrame(Canvas g, int indexFrame, Point pos, float rotation) {
        if(_lFrames == null) return;
        FModule fModule;
        Frame frame = _lFrames.elementAt(indexFrame);
        if(frame.getlFModules().isEmpty()) return;
        Bitmap mask = Bitmap.createBitmap(frame.getWidth(),frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        for (int iFModule = 0; iFModule < _lFrames.elementAt(indexFrame).getlFModules().size(); iFModule++) {
            fModule = _lFrames.elementAt(indexFrame).getlFModules().elementAt(iFModule);
            paintFModule(maskCanvas,fModule,new Point(-frame.getMINX(),-frame.getMINY()));
        }
        g.save();
        g.translate(pos.x, pos.y);
        g.rotate(90 + 180*rotation);
        // Drawing at minus half the size puts the bitmap's centre on the rotation point.
        g.drawBitmap(mask,-mask.getWidth()/2,-mask.getHeight()/2,null);
        g.restore();
    }
    public void paintFModule(Canvas g, FModule fModule, Point pos) {
        paintFModule(g,fModule,pos,Paint.Align.LEFT);
    }
    public void paintFModule(Canvas g, FModule fModule, Point pos, Paint.Align align) {
        paintFModule(g,fModule,pos,align,1f);
    }
    public void paintFModule(Canvas g, FModule fModule, Point pos, Paint.Align align, float scale) {
        paintFModule(g,fModule,pos,align,scale,false);
    }
    /**
     * Builds a matrix from the module's flag so that the flipped or turned image still starts at
     * 0,0, then moves it to pos plus the module offset. Flags outside 0 to 7 draw the image
     * unchanged.
     */
    public void paintFModule(Canvas g, FModule fModule, Point pos, Paint.Align align, float scale, boolean isAnim) {
        Matrix m = new Matrix();
        Bitmap image = _lImages.elementAt(fModule.getIndexModule());
        switch(fModule.getFlag()) {
            case 0:
                // Normal
                break;
            case 1:
                // V-Mirror
                m.preScale(-1f,1f);
                m.postTranslate(image.getWidth(), 0);
                break;
            case 2:
                // H-Mirror
                m.preScale(1f,-1f);
                m.postTranslate(0, image.getHeight());
                break;
            case 3:
                // H-V-Mirror
                m.preScale(-1f,-1f);
                m.postTranslate(image.getWidth(), image.getHeight());
                break;
            case 4:
                // 90 CW-Rot
                m.preRotate(90f, 0, 0);
                m.postTranslate(image.getHeight(),0);
                break;
            case 5:
                // 90 CW-Rot + V-Mirror
                // (the turn and the mirror together already start at 0,0)
                m.preScale(-1f,1f);
                m.preRotate(90f, 0, 0);
                break;
            case 6:
                // 90 CW-Rot + H-Mirror
                m.preScale(1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(image.getHeight(),image.getWidth());
                break;
            case 7:
                // 90 CW-Rot + H-V-Mirror
                m.preScale(-1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(0, image.getWidth());
                break;
            default:
                break;
        }
        // Runs last so the flip or turn happens about the image's own corner before the image is
        // placed.
        m.postTranslate(pos.x + fModule.getOX(),pos.y + fModule.getOY());
        g.drawBitmap(image,m,null);
    }
    /**
     * Draws the current step of animation iAnim and advances it with the sprite's own counters.
     * With a delay of 3, the tick goes 1, 2, 3 over three calls, and the third call moves to the
     * next step; a delay of 0 or 1 advances on every call. After the last step it wraps to 0.
     */
    public void paintAnim(Canvas g, byte iAnim, Point pos) {
        if(_lAnims==null) return;
        // An index past the last animation draws nothing and leaves the counters unchanged.
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,m_lAnimFrameCurrent[iAnim],pos);

            if(_lAnims.elementAt(iAnim).elementAt(m_lAnimFrameCurrent[iAnim]).getTimeDelay() <= m_bCurrentTime )
            {
                m_bCurrentTime = 1;
                m_lAnimFrameCurrent[iAnim]++;
                if(m_lAnimFrameCurrent[iAnim] >= _lAnims.elementAt(iAnim).size())
                    m_lAnimFrameCurrent[iAnim] = 0;
            }
            else {
                m_bCurrentTime++;
            }
        }
    }
    /**
     * Same timing as paintAnim, but the step index lives in the caller's pAnim and the tick in
     * cTime, so many instances can share one sprite. Returns the tick to pass on the next call, or
     * -1 on the call that wraps from the last step back to 0.
     */
    public byte paintAnim(Canvas g, byte iAnim, byte []pAnim, byte cTime, Point pos) {
        byte newTime = 1;
        if(_lAnims==null) return newTime;
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,pAnim[iAnim],pos);
            if(_lAnims.elementAt(iAnim).elementAt(pAnim[iAnim]).getTimeDelay() <= cTime )
            {
                newTime = 1;
                pAnim[iAnim]++;
                if(pAnim[iAnim] >= _lAnims.elementAt(iAnim).size()) {
                    pAnim[iAnim] = 0;
                    // Returning -1 instead of 1 tells the caller the animation has just looped;
                    // passed back unchanged as cTime, it counts up through 0 before the normal
                    // ticks start.
                    return -1;
                }
            }
            else {
                newTime = (byte)(cTime + 1);
            }
        }
        return newTime;
    }
    /**
     * Like the version above, but at the end of the animation isActive chooses between wrapping to
     * step 0 and staying on the last step. Both cases return -1, and a held last step returns -1
     * again each time its delay is reached.
     */
    public byte paintAnim(Canvas g, byte iAnim, byte []pAnim, byte cTime, Point pos, boolean isActive) {
        byte newTime = 1;
        if(_lAnims==null) return newTime;
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,pAnim[iAnim],pos);

            if(_lAnims.elementAt(iAnim).elementAt(pAnim[iAnim]).getTimeDelay() <= cTime )
            {
                newTime = 1;
                pAnim[iAnim]++;
                if(pAnim[iAnim] >= _lAnims.elementAt(iAnim).size()) {
                    if(isActive) {
                        pAnim[iAnim] = 0;
                    }
                    else {
                        // Stepping back by one undoes the increment and leaves the index on the
                        // last step.
                        pAnim[iAnim] = (byte)(pAnim[iAnim]-1);
                    }
                    return -1;
                }
            }
            else {
                newTime = (byte)(cTime + 1);
            }
        }
        return newTime;
    }
    /**
     * Same stepping as the pAnim version, but each frame is stretched into a pWidth by pHeight
     * bitmap and drawn left-aligned at scale 1.
     */
    public byte paintAnim(Canvas g, byte iAnim, byte []pAnim, byte cTime, Point pos, int pWidth, int pHeight) {
        byte newTime = 1;
        if(_lAnims==null) return newTime;
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,pAnim[iAnim],pos,Paint.Align.LEFT,1f,pWidth,pHeight);

            if(_lAnims.elementAt(iAnim).elementAt(pAnim[iAnim]).getTimeDelay() <= cTime )
            {
                newTime = 1;
                pAnim[iAnim]++;
                if(pAnim[iAnim] >= _lAnims.elementAt(iAnim).size()) {
                    pAnim[iAnim] = 0;
                    return -1;
                }
            }
            else {
                newTime = (byte)(cTime + 1);
            }
        }
        return newTime;
    }
    /**
     * Shared-counter stepping as in paintAnim, with alignment and scale added. The modulo wraps
     * the step, so in a 4-step animation index 3 moves to (3 + 1) % 4 = 0.
     */
    public void paintAnimItem(Canvas g, byte iAnim, Point pos, Paint.Align align, float scale) {
        if(_lAnims==null) return;
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,m_lAnimFrameCurrent[iAnim],pos,align,scale);

            if(_lAnims.elementAt(iAnim).elementAt(m_lAnimFrameCurrent[iAnim]).getTimeDelay() <= m_bCurrentTime )
            {
                m_bCurrentTime = 1;
                m_lAnimFrameCurrent[iAnim] = (byte)((m_lAnimFrameCurrent[iAnim] + 1) % _lAnims.elementAt(iAnim).size());
            }
            else {
                m_bCurrentTime++;
            }
        }
    }
    /**
     * Caller-owned index and tick as in the pAnim version of paintAnim, but the wrap uses a
     * modulo, so it never returns -1 and the caller cannot see a loop end.
     */
    public byte paintAnimActor(Canvas g, byte iAnim, byte []frame, byte cTime, Point pos) {
        byte newTime = 1;
        if(_lAnims==null) return newTime;
        if(iAnim <= _lAnims.size()-1) {
            paintAFrame(g,iAnim,frame[iAnim],pos);
            if(_lAnims.elementAt(iAnim).elementAt(frame[iAnim]).getTimeDelay() <= cTime )
            {
                newTime = 1;
                frame[iAnim] = (byte)((frame[iAnim] + 1) % _lAnims.elementAt(iAnim).size());
            }
            else {
                newTime = (byte)(cTime + 1);
            }
        }
        return newTime;
    }
    /**
     * Draws step iFrame of animation iAnim left-aligned at scale 1.
     */
    public void paintAFrame(Canvas g, byte iAnim, byte iFrame, Point pos) {
        paintAFrame(g,iAnim,iFrame,pos,Paint.Align.LEFT,1f);
    }
    /**
     * Stretches the step's frame into a new pWidth by pHeight bitmap, applies the step's flag as a
     * flip or quarter turn that keeps the bitmap at 0,0, then scales and moves it. An empty frame
     * leaves the bitmap blank, but the bitmap is still drawn.
     */
    public void paintAFrame(Canvas g, int iAnim, byte iFrame, Point pos, Paint.Align align, float scale, int pWidth, int pHeight) {
        Frame frame = _lFrames.elementAt(_lAnims.elementAt(iAnim).elementAt(iFrame).getIndexFrame());
        Bitmap mask = Bitmap.createBitmap(pWidth,pHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        // Passing -MinX, -MinY with isRelation true puts the frame's top-left bound in the
        // bitmap's corner and starts the stretched rectangle at 0,0.
        paintFrame(maskCanvas,_lAnims.elementAt(iAnim).elementAt(iFrame).getIndexFrame(),new Point(-frame.getMINX(),-frame.getMINY()),true, pWidth, pHeight);
        Matrix m = new Matrix();
        switch(_lAnims.elementAt(iAnim).elementAt(iFrame).getFlag())
        {
            case 0:
                // Normal
                break;
            case 1:
                // V-Mirror
                m.preScale(-1f, 1f);
                m.postTranslate(mask.getWidth(), 0);
                break;
            case 2:
                // H-Mirror
                m.preScale(1f,-1f);
                m.postTranslate(0, mask.getHeight());
                break;
            case 3:
                // H-V-Mirror
                m.preScale(-1f,-1f);
                m.postTranslate(mask.getWidth(), mask.getHeight());
                break;
            case 4:
                // 90 CW-Rot
                m.preRotate(90f, 0, 0);
                // A turned bitmap trades width for height, so the move uses the height on x: a 40
                // by 20 mask spans x -20 to 0 after the turn and is shifted by 20.
                m.postTranslate(mask.getHeight(), 0);
                break;
            case 5:
                // 90 CW-Rot + V-Mirror
                // (the turn and the mirror together already start at 0,0)
                m.preScale(-1f,1f);
                m.preRotate(90f, 0, 0);
                break;
            case 6:
                // 90 CW-Rot + H-Mirror
                m.preScale(1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(mask.getHeight(), mask.getWidth());
                break;
            case 7:
                // 90 CW-Rot + H-V-Mirror
                m.preScale(-1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(0, mask.getWidth());
                break;
            default:
                break;
        }
        short x = frame.getMINX();
        short y = frame.getMINY();
        int offsetX = 0,offsetY = 0;
        switch (align)
        {
            case LEFT:
                offsetX =0;
                offsetY = 0;
                break;
            case CENTER:
                offsetX = -((int)(mask.getWidth() * scale)) / 2;
                offsetY = -((int)(mask.getHeight() * scale)) / 2;
                // CENTER and RIGHT drop the frame's min corner, so the bitmap's own box, not the
                // module offsets, decides where it sits relative to pos.
                x = y = 0;
                break;
            case RIGHT:
                offsetX = -(int)(mask.getWidth() * scale);
                offsetY = -(int)(mask.getHeight() * scale);
                x = y = 0;
                break;
        }
        m.postScale(scale,scale);
        // The final position adds pos, the min corner (LEFT only), the step's own offset and the
        // alignment offset; the scale is already applied, so these are canvas pixels.
        m.postTranslate(pos.x + x + _lAnims.elementAt(iAnim).elementAt(iFrame).getOX() + offsetX,pos.y + y + _lAnims.elementAt(iAnim).elementAt(iFrame).getOY() + offsetY);
        // The outline is drawn onto the mask before the mask is drawn, so it appears flipped and
        // scaled along with the frame.
        if(debug) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            maskCanvas.drawRect(new Rect(0,0,mask.getWidth()-1,mask.getHeight()-1),paint);
        }
        g.drawBitmap(mask,m,null);
    }
    /**
     * Same steps as the stretched version, but the bitmap takes the frame's own size, and an empty
     * frame returns before any bitmap is made.
     */
    public void paintAFrame(Canvas g, byte iAnim, byte iFrame, Point pos, Paint.Align align, float scale) {
        Frame frame = _lFrames.elementAt(_lAnims.elementAt(iAnim).elementAt(iFrame).getIndexFrame());
        if(frame.getlFModules().isEmpty()) return;
        Bitmap mask = Bitmap.createBitmap(frame.getWidth(),frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        // isRelation true with -MinX, -MinY fills the bitmap from 0,0 at scale 1; the step's flag,
        // alignment and scale are applied afterwards to the finished bitmap.
        paintFrame(maskCanvas,_lAnims.elementAt(iAnim).elementAt(iFrame).getIndexFrame(),new Point(-frame.getMINX(),-frame.getMINY()),Paint.Align.LEFT,1f,false,true);
        Matrix m = new Matrix();
        switch(_lAnims.elementAt(iAnim).elementAt(iFrame).getFlag())
        {
            case 0:
                // Normal
                break;
            case 1:
                // V-Mirror
                m.preScale(-1f, 1f);
                m.postTranslate(mask.getWidth(), 0);
                break;
            case 2:
                // H-Mirror
                m.preScale(1f,-1f);
                m.postTranslate(0, mask.getHeight());
                break;
            case 3:
                // H-V-Mirror
                m.preScale(-1f,-1f);
                m.postTranslate(mask.getWidth(), mask.getHeight());
                break;
            case 4:
                // 90 CW-Rot
                m.preRotate(90f, 0, 0);
                m.postTranslate(mask.getHeight(), 0);
                break;
            case 5:
                // 90 CW-Rot + V-Mirror
                // (the turn and the mirror together already start at 0,0)
                m.preScale(-1f,1f);
                m.preRotate(90f, 0, 0);
                break;
            case 6:
                // 90 CW-Rot + H-Mirror
                m.preScale(1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(mask.getHeight(), mask.getWidth());
                break;
            case 7:
                // 90 CW-Rot + H-V-Mirror
                m.preScale(-1f,-1f);
                m.preRotate(90f, 0, 0);
                m.postTranslate(0, mask.getWidth());
                break;
            default:
                break;
        }
        short x = frame.getMINX();
        short y = frame.getMINY();
        int offsetX = 0,offsetY = 0;
        switch (align)
        {
            case LEFT:
                offsetX =0;
                offsetY = 0;
                break;
            case CENTER:
                offsetX = -((int)(mask.getWidth() * scale)) / 2;
                offsetY = -((int)(mask.getHeight() * scale)) / 2;
                x = y = 0;
                break;
            case RIGHT:
                offsetX = -(int)(mask.getWidth() * scale);
                offsetY = -(int)(mask.getHeight() * scale);
                x = y = 0;
                break;
        }
        m.postScale(scale,scale);
        m.postTranslate(pos.x + x + _lAnims.elementAt(iAnim).elementAt(iFrame).getOX() + offsetX,pos.y + y + _lAnims.elementAt(iAnim).elementAt(iFrame).getOY() + offsetY);
        if(debug) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            maskCanvas.drawRect(new Rect(0,0,mask.getWidth()-1,mask.getHeight()-1),paint);
        }
        g.drawBitmap(mask,m,null);
    }
    /**
     * Draws grid cell iTile of a type 0 tileset; other types draw nothing. The cell holds an index
     * into _lImages, and a negative value marks an empty cell. Flags 0 to 3 give no flip, an x
     * flip, a y flip or both; other values draw the image unflipped.
     */
    public void paintTile(Canvas g, int iTile, int flag, int pX, int pY)
    {
        if(m_Tileset.getType_Tileset() == 0) {
            if(m_Tileset.m_lPalettes[iTile] < 0) return;
            Bitmap bitmap = _lImages.elementAt(m_Tileset.m_lPalettes[iTile]);
            Matrix m = new Matrix();
            switch (flag) {
                case 0:
                    break;
                case 1:
                    m.preScale(-1f,1f);
                    m.postTranslate(bitmap.getWidth(),0);
                    break;
                case 2:
                    m.preScale(1f,-1f );
                    m.postTranslate(0,bitmap.getHeight());
                    break;
                case 3:
                    m.preScale(-1f,-1f );
                    m.postTranslate(bitmap.getWidth(),bitmap.getHeight());
                    break;
                default:
                    break;
            }
            // The image is bottom-aligned in the tile: with tile height 16 and a 24-pixel image,
            // it is drawn from pY - 8, so its lower edge meets pY + 16.
            m.postTranslate(pX,pY + m_Tileset.getTile_sizeH() - bitmap.getHeight());
            g.drawBitmap(bitmap,m,null);
        }
    }
    /**
     * Returns the collision box of the frame used by that animation step, in frame coordinates as
     * read from the file. This is the Frame's own Rect object, so changing it changes the frame.
     */
    public Rect getColRect(byte iAnim, byte iFrame) {
        return _lFrames.elementAt(_lAnims.elementAt(iAnim).elementAt(iFrame).getIndexFrame()).getColRect();
    }
    /**
     * Collision box of frame iFrame; the byte index limits this to frames 0 to 127.
     */
    public Rect getColRect(byte iFrame) {
        return _lFrames.elementAt(iFrame).getColRect();
    }
    /**
     * Recycles every module bitmap and empties the lists, so the sprite cannot be painted
     * afterwards. It needs Load to have run, because the lists are created there.
     */
    public void dispose() {
        for (Bitmap image: _lImages) {
            image.recycle();
        }
        _lImages.clear();
        _lFrames.clear();
        _lAnims.clear();
        _lPalettes.clear();
    }
}
