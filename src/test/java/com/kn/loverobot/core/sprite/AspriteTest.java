package com.kn.loverobot.core.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.level.cMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The sprite and map formats that every screen draws from, read and painted as the game does:
 * counts up to 255, a stream that gives a few bytes a read, module and animation-frame flags and
 * empty frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AspriteTest {
	private static final int RED = Color.RED;

	private Asprite sprite;
	/**
	 * Large enough for every point drawn below, the farthest being (115,105).
	 */
	private final Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	/**
	 * One 10x20 red module; frames: 0 the module turned and mirrored (flag 5), 1 empty, 2 the
	 * module as it is; animation 0: frame 2 turned and mirrored.
	 */
	@Before
	public void setUp() throws Exception {
		Bitmap module = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		module.eraseColor(RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		module.compress(Bitmap.CompressFormat.PNG, 100, png);

		Bytes b = new Bytes();
		// modules: count; each: skipped byte, type, width, height, image length, image
		b.u16(1).u8(0).u8(0).u16(10).u16(20).u32(png.size()).bytes(png.toByteArray());
		// frames: count; each: skipped byte, box, module count; each module: index, x, y, palette, flag
		b.u16(3);
		// Frame 0: box 0,0,10,20 and one module, index 0 at 0,0 with palette 0 and flag 5.
		b.u8(0).u16(0).u16(0).u16(10).u16(20).u8(1).u16(0).u16(0).u16(0).u8(0).u8(5);
		// Frame 1 has a module count of 0, which is how an empty frame is stored.
		b.u8(0).u16(0).u16(0).u16(10).u16(20).u8(0);
		b.u8(0).u16(0).u16(0).u16(10).u16(20).u8(1).u16(0).u16(0).u16(0).u8(0).u8(0);
		// animations: count; each: skipped byte, frame count; each frame: index, delay, x, y, flag
		b.u16(1).u8(0).u8(1).u16(2).u8(1).u16(0).u16(0).u8(5);
		// no tiles
		b.u16(0);

		sprite = new Asprite(RuntimeEnvironment.getApplication());
		sprite.Load(b.toByteArray());
	}

	@Test
	public void readsAPaletteOfMoreThan127Colours() {
		// 200 colours, three bytes each
		byte[] palette = new byte[1 + 200 * 3];
		// 200 is -56 as a signed byte, so the count must be read unsigned or it comes out
		// negative.
		palette[0] = (byte) 200;
		// Reading starts from _offset, which Load left at the end of its data.
		sprite._offset = 0;
		sprite.LoadPalette(palette);
		assertEquals(200, sprite._lPalettes.lastElement().size());
	}

	/** Flag 5 (a quarter turn and a mirror) keeps the module at the frame's origin. */
	@Test
	public void aTurnedAndMirroredModuleOrFrameStaysInPlace() {
		sprite.paintFrame(canvas, 0, new Point(50, 50));
		// (55,55) lies inside both the 10x20 module and its 20x10 turn, so only a moved module
		// misses it.
		assertEquals(RED, screen.getPixel(55, 55));

		sprite.paintAFrame(canvas, (byte) 0, (byte) 0, new Point(100, 100));
		// (115,105) lies only inside the turned 20x10 shape at (100,100), so this checks the turn
		// as well as the origin.
		assertEquals(RED, screen.getPixel(115, 105));
	}

	@Test
	public void anEmptyFrameDrawsNothing() {
		sprite.paintFrame(canvas, 1, new Point(50, 50));
		sprite.paintFrame(canvas, 1, new Point(50, 50), 0.5f);
		// Both paintFrame forms must skip the empty frame and leave the transparent 0 untouched.
		assertEquals(0, screen.getPixel(50, 50));
	}

	/**
	 * A map row of 130 tiles, each an empty tile ("FFFF") that is free ("0001"), read through a
	 * stream that gives one byte a read.
	 */
	@Test
	public void readsAMapRowOfMoreThan127Tiles() throws Exception {
		// The map loader reads through this static context, so it must be set before Load.
		cGame.m_Context = RuntimeEnvironment.getApplication();
		Bytes b = new Bytes();
		b.u8(4).bytes("Wide".getBytes()).u8(0);
		// 130 is one byte (-126 signed) and must read back as 130 columns.
		b.u8(15).bytes("tileset.bsprite".getBytes()).u8(1).u8(130);
		for (int c = 0; c < 130; c++) {
			// Each tile is a skipped byte and eight ASCII characters.
			b.u8(0).bytes("FFFF0001".getBytes());
		}
		cMap map = new cMap();
		// A loader that expects one read to fill its buffer gets one byte here and misreads the
		// row.
		new cAspriteMap(map).Load(trickle(b.toByteArray()));
		assertEquals(130, map.getMapC());
		assertNotNull(map.getTileObjects()[129]);
		// Tiles are laid out from x 0 in column order, so tile 129 starts 129 tile widths in.
		assertEquals(129 * map.getTileW(), map.getTileObjects()[129].getX());
	}

	/** A stream that reports all its bytes as available but gives one byte a read. */
	private static InputStream trickle(byte[] data) {
		return new FilterInputStream(new ByteArrayInputStream(data)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Only bulk reads are capped; available() still reports every byte left.
				return super.read(b, off, Math.min(len, 1));
			}
		};
	}

	/** Little-endian bytes, as the formats store them. */
	private static class Bytes extends ByteArrayOutputStream {
		Bytes u8(int v) {
			write(v);
			return this;
		}

		Bytes u16(int v) {
			// For example, 0x1234 is written as 34 12.
			return u8(v & 0xff).u8(v >> 8 & 0xff);
		}

		Bytes u32(int v) {
			return u16(v & 0xffff).u16(v >>> 16);
		}

		Bytes bytes(byte[] v) {
			write(v, 0, v.length);
			return this;
		}
	}
}
