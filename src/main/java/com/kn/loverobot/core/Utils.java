/*
 * Provides static Canvas drawing helpers for clipping, bitmaps, rectangles and text, including
 * word-wrapped multi-line text. Each call builds a new Paint from its arguments and draws
 * immediately, so calls share no state. Wrapping assumes every character has the same width. wrap
 * repeatedly asks getSplitIndex where a row must end, which cuts after the last space that fits,
 * or mid-word when the row has none. The DrawMultiLine variants then draw each row one textSize
 * lower than the one before.
 */
package com.kn.loverobot.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Vector;

public class Utils {
    private static final String TAG = Utils.class.toString();

    /**
     * Takes width and height rather than right and bottom, building the Rect as (x, y, x+w, y+h).
     */
    public static void SetClip(Canvas g, int x, int y, int w, int h) {
        g.clipRect(new Rect(x, y, w + x, h + y));
    }

    public static void DrawImage(Canvas g, Bitmap bitmap, int x, int y, int anchor) {
        g.drawBitmap(bitmap, x, y, null);
    }

    public static void DrawString(Canvas g, String s, int x, int y, Paint.Align align) {
        Paint p  = new Paint();
        p.setColor(Color.WHITE);
        g.drawText(s, x, y, p);
    }
    public static void DrawString(Canvas g, String s, int x, int y, Paint.Align align, int color) {
        Paint p  = new Paint();
        p.setColor(color);
        p.setStrokeWidth(2);
        p.setTextAlign(align);
        p.setStyle(Style.FILL);
        p.setAntiAlias(true);
        g.drawText(s, x, y, p);
    }
    public static void DrawString(Canvas g, String s, int x, int y, Paint.Align align, int textSize, int color) {
        Paint p  = new Paint();
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setTextAlign(align);
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        g.drawText(s, x, y, p);
    }
    public static void DrawString(Canvas g, String s, int x, int y, Paint.Align align, int textSize, int color,String fontFamily,boolean isBold) {
        Paint p  = new Paint();
        p.setTypeface(Typeface.create(fontFamily, isBold ? Typeface.BOLD:Typeface.NORMAL));
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setTextAlign(align);
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        g.drawText(s, x, y, p);
    }

    /**
     * Produces the rows in order. If getSplitIndex returns 0, as when the first character alone is
     * wider than rowWidth and is not a space, an empty row is added and the loop stops, because
     * rest would never shrink.
     */
    private static Vector wrap(String s, int rowWidth, int cWidth) {
        Vector rows = new Vector();
        String rest = s;

        // The loop ends once the whole string is taken, so no empty row is added after it.
        while (rest.length() > 0) {
            int wrapIndex = getSplitIndex(rest, rowWidth, cWidth);
            if (wrapIndex == -1)
                break;
            rows.addElement(rest.substring(0, wrapIndex));
            rest = rest.substring(wrapIndex);
            if (wrapIndex == 0)
                break;
        }
        return rows;
    }

    /**
     * Returns the length of the first row. With charWidth 10 and rowWidth 50, "ab cdef" overflows
     * at i=5 with a space seen at 2, so it cuts at 3, giving "ab ", and then "cdef" fits. With no
     * space, as in "abcdefg", it cuts at 5, just before the character that overflowed.
     */
    private static int getSplitIndex(String st, int rowWidth, int charWidth) {
        int result = -1;
        boolean overflowed = false;
        String row = "";
        char c;
        int spaceIndex = -1;
        boolean spaceFound = false;

        for (int i = 0; i < st.length(); i++) {
            c = st.charAt(i);
            row = row + c;
            if (c == ' ')// try to find split index at ' '
            {
                spaceIndex = i;
                spaceFound = true;
            }
            // The space case is tested first so a word stays whole when a break point exists; the
            // trailing space stays at the end of the upper row.
            if ((row.length() * charWidth) > rowWidth && spaceFound) {
                result = spaceIndex + 1;
                overflowed = true;
                break;
            } else if ((row.length() * charWidth) > rowWidth) {
                result = i;
                overflowed = true;
                break;
            }
        }

        // Nothing overflowed, so the whole remaining string forms a single row.
        if (!overflowed) {
            result = st.length();
        }
        return result;
    }
    public static void DrawMultiLine(Canvas g, String s, int x, int y, int w, Paint.Align align,int textSize, int color) {
        Paint p  = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setTextAlign(align);
        // The character width is the measured width of "a" in this Paint, truncated to an int.
        Vector rows = wrap(s, w, (int) p.measureText("a"));
        for (int i = 0; i < rows.size(); i++) {
            // y is the baseline of the first row, and each following row is exactly textSize
            // lower, with no extra spacing.
            g.drawText((String) (rows.elementAt(i)), x, i * textSize + y, p);
        }
    }
    public static void DrawMultiLine1(Canvas g, String s, int x, int y, int w, Paint.Align align,int textSize, int color) {
        Paint p  = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setTextAlign(align);
        // "%br%" forces a line break. Each piece is wrapped on its own, and count keeps the line
        // position running across pieces; two pieces of two rows each draw at y, y+textSize,
        // y+2*textSize and y+3*textSize. An empty piece adds no row, because wrap returns none for
        // it.
        String[] pieces=s.split("%br%");
        int count=0;
        for (String piece: pieces){
            // The character width is estimated as 45% of textSize rather than measured; for
            // example, textSize 20 gives 9.
            Vector rows = wrap(piece, w, (int) (textSize*0.45));
            for (int i = 0; i < rows.size(); i++) {
                g.drawText((String) (rows.elementAt(i)), x, count * textSize + y, p);
                count ++;
            }
        }

    }
    public static void DrawMultiLine(Canvas g, String s, int x, int y, int w, Paint.Align align,int textSize, int color,String fontFamily,boolean isBold) {
        Paint p  = new Paint();
        p.setTypeface(Typeface.create(fontFamily, isBold ? Typeface.BOLD:Typeface.NORMAL));
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setTextAlign(align);
        Vector rows = wrap(s, w, (int) p.measureText("a"));
        for (int i = 0; i < rows.size(); i++) {
            g.drawText((String) (rows.elementAt(i)), x, i * textSize + y, p);
        }
    }

    /**
     * As in SetClip, w and h are sizes, so the filled area spans x to x+w and y to y+h.
     */
    public static void FillRect(Canvas g, int x, int y, int w, int h, int color) {
        Paint p  = new Paint();
        p.setColor(color);
        p.setStrokeWidth(1);
        p.setStyle(Style.FILL);
        g.drawRect(new Rect(x, y, x + w, y + h), p);
    }

    public static void DrawRect(Canvas g, int x, int y, int w, int h, int color) {
        Paint p  = new Paint();
        p.setColor(color);
        p.setStrokeWidth(1);
        p.setStyle(Style.STROKE);
        g.drawRect(new Rect(x, y, x + w, y + h), p);
    }
}
