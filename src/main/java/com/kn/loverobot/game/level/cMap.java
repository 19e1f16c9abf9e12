/*
 * Keeps a row-major grid of mapR by mapC tiles, each with a palette index, a collision byte and an
 * optional ObjectLayer, and answers position queries in pixels by dividing by tileW and tileH.
 * initTileMap allocates the grid after the row and column counts are set, setTileObject fills each
 * slot, and Paint then draws every slot. setCollision, clearCollision and updateCollision subtract
 * the ox/oy origin before dividing, while the other lookups treat x and y as already relative to
 * the map. Most queries read collision values of 0 and 1.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

public class cMap {
	private static final String TAG = cMap.class.toString();
	public static boolean debug = false;
	/**
	 * One entry per cell, at index row * mapC + col; for example with mapC = 10, row 3 and column
	 * 2 sit at index 32.
	 */
	private TileObject[] lTileObjects;// luu cac tile
	private int tileW;// tile width
	private int tileH;// tile height
	/** toa do tren map */
	private int ox, oy;
	public int getOX(){
		return ox;
	}
	public void setOX(int ox){
		this.ox = ox;
	}
	public int getOY(){
		return oy;
	}
	public void setOY(int oy){
		this.oy = oy;
	}
	public int getTileW(){
		return tileW;
	}
	public void setTileW(int tileW){
		this.tileW = tileW;
	}
	public int getTileH(){
		return tileH;
	}
	public void setTileH(int tileH){
		this.tileH = tileH;
	}
	/** so cong map */
	private int mapR;
	private int mapC;
	public int getMapR(){
		return mapR;
	}
	public void setMapR(int mapR){
		this.mapR = mapR;
	}
	public int getMapC(){
		return mapC;
	}
	public void setMapC(int mapC){
		this.mapC = mapC;
	}
	/** width map */
	private int width;
	private int height;
	public int getWidth() {
		return width;
	}
	public void setWidth(int width){
		this.width = width;
	}
	public int getHeight(){
		return height;
	}
	public void setHeight(int height){
		this.height = height;
	}
	public TileObject[] getTileObjects(){
		return lTileObjects;
	}
	public void setTileObjects(TileObject[] tileObjects){
		this.lTileObjects = tileObjects;
	}
	private boolean isInitMap;// khoi tao map xong eke
	public boolean getIsInitMap(){
		return isInitMap;
	}
	public void setIsInitMap(boolean isInitMap){
		this.isInitMap = isInitMap;
	}
	
	/**
	 * Khoi tao map
	 * */
	public void initTileMap() {
		// Slots start out null, so every index must be filled with setTileObject before Paint or
		// any lookup touches it.
		lTileObjects = new TileObject[mapR * mapC];
	}

	/**
	 * Puts objectItem into the cell under (x, y) and marks it with collision 0; x and y must fall
	 * inside the grid because the index is used as computed.
	 */
	public void setCollision(int x, int y, ObjectLayer objectItem) {
		int colum = (x - ox) / tileW, row = (y - oy) / tileH;
		lTileObjects[row * mapC + colum].setCollision((byte)0); 
		lTileObjects[row * mapC + colum].setObjectItem(objectItem);
		
		Log.i(TAG, "setCollision: colum" + colum + " row: " + row + " name: " + objectItem.getName());

	}
	/**
	 * Sets the cell back to collision 1 and detaches its object, first recording where the object
	 * was: with y = 200 and a collision rect top of 10, prevY becomes 200 - 10 - 30 = 160.
	 */
	public void clearCollision(int x, int y) {
		int colum = (x - ox) / tileW, row = (y - oy) / tileH;
		lTileObjects[row * mapC + colum].setCollision((byte)1); 
		if (lTileObjects[row * mapC + colum].getObjectItem() != null)
		{
			lTileObjects[row * mapC + colum].getObjectItem().setPrevX(x);
			lTileObjects[row * mapC + colum].getObjectItem().setPrevY(y - lTileObjects[row * mapC + colum].getObjectItem().getRectColl().top - 30);	

		}
		Log.i(TAG, "clearCollision: colum" + colum + " row: " + row);
		lTileObjects[row * mapC + colum].setObjectItem(null);
	}
	
	/**
	 * Lets the object in the tile above the given position fall by one tile.
	 * */
	public void updateCollision(int x, int y) {// kiem tra tren map
		// Row 0 has no row above it, so nothing happens there; a collision-1 cell or an empty
		// collision-0 cell above also stops it, otherwise the object above gets a GoY one tileH
		// below its current posY and action 5.
		int colum = (x - ox) / tileW, row = (y - oy) / tileH;
		row = row - 1;
		if (row >= 0) {// tren
			if (lTileObjects[row * mapC + colum].getCollision() == 1)
				return;
			if (lTileObjects[row * mapC + colum].getCollision() == 0 && lTileObjects[row * mapC + colum].getObjectItem() == null)
				return;
			lTileObjects[row * mapC + colum].getObjectItem().GoY  = lTileObjects[row * mapC + colum].getObjectItem().getPosY() + tileH;
			lTileObjects[row * mapC + colum].getObjectItem().setAction((byte) 5);
		}
	}

	/**
	 * them tile vao
	 * */
	public void setTileObject(int index, int tilePalette, byte tileFlag,
			byte spriteId, int paintX, int paintY, byte collision, Rect collRect) {
		lTileObjects[index] = new TileObject(tilePalette, tileFlag, spriteId,
				paintX, paintY, collision, collRect);
	}

	/**
	 * ve map
	 * */
	public void Paint(Canvas g, int paintX, int paintY) {
		// Tiles with palette 0, including those cleared by clearTile, are skipped, but in debug
		// mode every tile's collision overlay is still drawn.
		for (TileObject lTileObject : lTileObjects) {
			if (lTileObject.getTilePalette() != 0)// ko co' tile do~ thi ko can ve.
				lTileObject.Paint(g, ox + paintX, oy + paintY);
			if (debug) {
				lTileObject.PaintCollision(g, ox + paintX, oy + paintY);
			}
		}
	}

	/**
	 * Returns a negative height when the cell at (x, y) is not collision 1, subtracting tileH for
	 * it and for the cell above if that is also not 1, so with tileH = 32 two such cells give -64.
	 * When the cell itself is collision 1 it instead adds tileH for each collision-1 cell straight
	 * below, e.g. three below give 96.
	 */
	public int getHeightChangeMap(int x, int y) {
		int cl = x / tileW;

		int r = y / tileH;
		int ypeak = 0;
		for (int i = r; i >= 0 && i >= r - 1 && lTileObjects[i * mapC + cl].getCollision() != 1; i--){
			// The ypeak == 0 test limits this to the starting row: an object there whose action is
			// neither 0 nor 7 forces -2 * tileH at once.
			if (lTileObjects[i * mapC + cl].getObjectItem() != null
					&& lTileObjects[i * mapC + cl].getObjectItem().getAction() != 0
					&& lTileObjects[i * mapC + cl].getObjectItem().getAction() != 7 && ypeak == 0){
				return -tileH*2;
			}
			ypeak -= tileH;
		}
		if (ypeak  == 0){
			// ypeak only stays 0 here when the starting cell is collision 1, since otherwise the
			// first loop subtracts at least one tileH.
			for(int i = r+1;i < mapR;i++){
				if (lTileObjects[i * mapC + cl].getCollision() == 1) {
					ypeak +=  tileH;
				} else if (lTileObjects[i * mapC + cl].getObjectItem() != null && 
						(lTileObjects[i * mapC + cl].getObjectItem().getAction() != 0 &&
								lTileObjects[i * mapC + cl].getObjectItem().getAction() != 7) && ypeak  == 0){
					return -2 * tileH;
				} else break;
			}
		}

		return ypeak;
	}
	/**
	 * Positions outside the grid, left or above it included, count as true just like collision-0
	 * cells; only a nonzero collision value inside the grid gives false.
	 */
	public boolean checkCollision(int x, int y) {
		int col = x / tileW;
		int row = y / tileH;
		if (y < 0 || x < 0 || row >= mapR || col >= mapC)
			return true;
		else if (lTileObjects[row * mapC + col].getCollision() != 0) {
			return false;
		} else
			return true;

	}

	public ObjectLayer getObjectItem(int x, int y) {
		int col = x / tileW;
		int row = y / tileH;
		if (y < 0 || x < 0 || row >= mapR || col >= mapC)
			return null;
		return lTileObjects[row * mapC + col].getObjectItem();
	}

	/**
	 * Counts collision-1 cells from row r upward, stopping at the first other value; with y = 100
	 * and tileH = 32, r is 3, and if rows 3 and 2 are 1 but row 1 is not, the result is 64.
	 */
	public int getHLight(int x, int y) {
		int  ypeak = 0;
		int cl = x / tileW;
		int r = y / tileH;
		Log.i(TAG, "getHLight: " + r + ",y: "+ y);
		for (int i = r; i >= 0; i--)
			if (lTileObjects[i * mapC + cl].getCollision() == 1) {
				ypeak += tileH;
			} else
				break;
		return ypeak;
	}
		
	/**
	 * Out-of-range positions are ignored; clearing sets collision 1 and palette 0 so Paint no
	 * longer draws the cell.
	 */
	public void clearTile(int x, int y){
		int col = x / tileW;
		int row = y / tileH;
		if (y < 0 || x < 0 || row >= mapR || col >= mapC)
			return;
		lTileObjects[row * mapC + col].setCollision((byte) 1);
		lTileObjects[row * mapC + col].setTilePalette(0);
	}

}
