/*
 * Draws text with bitmap fonts, where each font is one image holding every glyph. drawText cuts
 * out one glyph at a time: it clips to a rectangle the size of that glyph's cell, then draws the
 * whole image shifted so that the cell falls inside the clip. It uses the same position tables for
 * whichever font image it is given. loadFonts must run first, because it loads the images and sets
 * the letter gap and space width that drawText and measureText both read. measureText adds up
 * widths from the glyphClipWidth table, and drawText uses that sum either to centre the text or to
 * store it in lastTextWidth.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontRenderer {

    static int screenWidth = 640;
    static int screenHeight = 360;
    /**
     * Horizontal advance for a space character; it stays 0 until loadFonts sets it to 4.
     */
    static int spaceWidth;
    /**
     * Extra pixels added after every glyph and space; it stays 0 until loadFonts sets it to 1.
     */
    static int letterGap;
    /**
     * Width of the text from the most recent drawText call that was not centred; centred calls
     * leave it unchanged.
     */
    static int lastTextWidth;
    public static Image boldBlackFont;
    public static Image redFont;
    public static Image blueFont; //fontb.png
    public static Image blackFont;
    public static Image greyFont;
    public static Image whiteFont;
    public static Image bigFont;
    public static Image redPlainFont;
    public static Image defaultFont;
    /**
     * Glyph number of the last glyph drawn; spaces and unmatched characters leave it unchanged.
     */
    static int glyphIndex;
    static final int glyphStartA[] = {0, 11, 20, 30, 40, 49, 57, 67, 76, 79, 86, 95, 103, 114, 123, 134, 143, 155, 164, 174, 183, 192, 202, 216, 226, 235, 1, 9, 17, 25, 33, 41, 46, 54, 61, 64, 67, 74, 76, 87, 94, 102, 109, 117, 122, 130, 135, 142, 150, 161, 169, 177, 1, 9, 13, 21, 29, 38, 46, 54, 62, 70, 1, 3, 8, 17, 25, 38, 47, 50, 55, 60, 66, 74, 76, 81, 83, 89, 88, 94, 102, 110, 118, 125, 132, 135, 139, 143, 150, 159, 163, 175, 170, 174, 181};
    static final int glyphSizeA[] = {11, 9, 10, 10, 9, 8, 10, 9, 3, 7, 9, 7, 11, 9, 11, 9, 11, 10, 10, 9, 9, 10, 14, 10, 9, 9, 8, 8, 8, 8, 8, 5, 8, 7, 2, 3, 7, 2, 11, 7, 8, 7, 8, 5, 8, 5, 7, 8, 11, 8, 8, 8, 8, 4, 8, 8, 9, 8, 8, 8, 8, 8, 3, 5, 8, 7, 13, 9, 3, 5, 5, 6, 9, 3, 5, 3, 6, 3, 3, 8, 9, 8, 7, 11, 3, 5, 4, 8, 7, 4, 5, 3, 5, 9};
    static final int glyphStartB[] = {0, 10, 19, 29, 38, 46, 54, 64, 73, 75, 82, 91, 98, 108, 117, 128, 136, 147, 156, 165, 174, 183, 193, 207, 216, 224, 1, 8, 15, 22, 30, 38, 42, 50, 57, 60, 63, 69, 71, 81, 89, 96, 103, 111, 115, 121, 125, 132, 139, 150, 157, 164, 0, 8, 12, 20, 28, 36, 43, 52, 60, 68, 1, 3, 8, 17, 25, 37, 46, 49, 54, 58, 63, 71, 73, 78, 80, 86, 88, 90, 98, 106, 114, 121, 132, 135, 139, 143, 150, 159, 163, 168, 170, 174, 181};
    static final int glyphSizeB[] = {10, 9, 10, 9, 8, 8, 10, 9, 2, 7, 9, 7, 10, 9, 11, 8, 11, 9, 9, 9, 9, 10, 14, 10, 8, 9, 7, 7, 7, 8, 8, 4, 8, 7, 2, 3, 6, 2, 10, 7, 7, 7, 8, 4, 6, 4, 7, 7, 11, 7, 8, 7, 8, 4, 7, 7, 7, 6, 8, 7, 7, 7, 3, 5, 9, 7, 12, 8, 2, 4, 5, 6, 8, 3, 4, 3, 5, 2, 3, 8, 8, 8, 5, 12, 3, 5, 4, 8, 7, 4, 5, 2, 5, 9};
    /**
     * Left edge of each glyph's cell inside the font image, indexed by glyph number: 0–25 for
     * 'A'–'Z', 26–51 for 'a'–'z', 52–61 for '0'–'9', then fixed numbers from 62 up for
     * punctuation.
     */
    static final int glyphClipX[] = {0, 13, 23, 34, 46, 55, 64, 76, 87, 90, 99, 109, 118, 133, 145, 157, 167, 180, 190, 200, 211, 222, 234, 251, 264, 275, 0, 9, 19, 27, 36, 45, 51, 60, 69, 71, 76, 84, 87, 102, 111, 120, 129, 138, 143, 152, 159, 167, 177, 192, 202, 211, 0, 9, 14, 23, 32, 42, 51, 60, 68, 77, 2, 5, 11, 24, 34, 51, 61, 64, 69, 74, 83, 95, 103, 109, 114, 123, 126, 132, 144, 158, 171, 180, 199, 203, 209, 213, 225, 240, 250, 254, 262, 277, 294};
    /**
     * Width of each glyph's cell, indexed like glyphClipX; drawText uses it as both the clip width
     * and the advance, and measureText sums it.
     */
    static final int glyphClipWidth[] = {13, 10, 11, 12, 9, 9, 12, 11, 3, 9, 11, 9, 15, 12, 12, 10, 13, 10, 11, 11, 12, 12, 18, 13, 12, 13, 9, 10, 8, 9, 9, 6, 9, 9, 3, 5, 8, 3, 15, 9, 9, 10, 9, 6, 8, 6, 9, 10, 15, 10, 9, 8, 9, 6, 9, 9, 10, 9, 9, 9, 10, 10, 3, 5, 13, 10, 16, 10, 3, 4, 4, 8, 12, 4, 5, 3, 6, 3, 4, 11, 12, 11, 7, 17, 4, 6, 5, 12, 10, 7, 2, 7, 13, 14, 4};
    static final int glyphClipY[] = {0, 14, 26, 39, 52, 63, 73, 87, 100, 102, 111, 124, 134, 149, 162, 176, 187, 201, 213, 225, 238, 250, 264, 283, 297, 311, 1, 10, 21, 31, 41, 52, 57, 67, 76, 80, 84, 93, 96, 111, 120, 130, 140, 150, 156, 167, 172, 181, 192, 207, 217, 227, 0, 10, 16, 26, 36, 47, 57, 67, 77, 87, 0, 3, 10, 21, 32, 50, 63, 66, 71, 77, 84, 95, 98, 104, 108, 114, 117, 120, 131, 106, 153, 163, 178, 135, 189, 143, 204, 216, 221, 228, 230, 174, 181};
    static final int glyphClipHeight[] = {13, 12, 13, 13, 11, 10, 14, 13, 2, 9, 13, 10, 15, 12, 14, 11, 14, 12, 12, 13, 12, 14, 19, 14, 14, 12, 10, 10, 9, 9, 9, 5, 9, 9, 3, 3, 9, 2, 15, 9, 10, 10, 9, 6, 9, 5, 9, 10, 14, 10, 10, 9, 10, 6, 10, 10, 11, 10, 10, 10, 10, 10, 3, 7, 11, 11, 18, 13, 2, 5, 6, 7, 11, 3, 6, 3, 6, 3, 3, 11, 10, 8, 10, 15, 5, 5, 5, 8, 12, 5, 7, 2, 6, 9};

    /**
     * Sets the spacing values before loading the images, so drawText and measureText get non-zero
     * gaps even if an image fails to load.
     */
    static void loadFonts() {
        letterGap = 1;
        spaceWidth = 4;
        try {
            // All images load in one try block, so the first failure leaves that image and every
            // one after it null; only a message is printed.
            boldBlackFont = Image.createImage("/text1/newFontblackBold.png");
            redFont = Image.createImage("/text1/newFontred.png");
            blueFont = Image.createImage("/text1/fontb.png");
            blackFont = Image.createImage("/text1/fontbl.png");
            greyFont = Image.createImage("/text1/fontgrey.png");
            whiteFont = Image.createImage("/text1/fontw.png");
            bigFont = Image.createImage("/text1/FontBig201.png");
            redPlainFont = Image.createImage("/text1/FontPlain201_red.png");
            // defaultFont refers to the same Image object as whiteFont and does not load a
            // separate copy.
            defaultFont = whiteFont;

        } catch (Exception e1) {
            System.out.println("Exception while loading font images in this...");
        }
    }
 
    // Draws each glyph by clipping its cell out of the font strip image; an anchor of TOP|LEFT centres the text on drawX.
    static void drawText(Graphics grx, String s, int drawX, int drawY, int anchor, Image fontImage) {
        // Base clip height for a glyph; each branch adds or subtracts a few pixels to fit how far
        // that glyph reaches above or below the line.
        int cw = 16;
        char curC;
        // Centring moves the start left by half the measured width. For example, "Hi" measures 11
        // + 3 + 1 = 15, so drawX 100 becomes 93.
        if (anchor == (Graphics.TOP | Graphics.LEFT)) {
            drawX -= measureText(s) / 2;
        } else {
            lastTextWidth = measureText(s);
        }
        for (int i = 0; i < s.length(); i++) {
            curC = s.charAt(i);
            // 'A'–'Z' (codes 65–90) map to glyph numbers 0–25 by subtracting 65.
            if (curC > 64 && curC < 91) {
                // line is how far this glyph row sits below the top of the font image; the image
                // is drawn that much higher so the row lines up with drawY. Uppercase uses 0,
                // lowercase 20, digits 37 and punctuation 55.
                int line = 0;
                int glyphNum = s.charAt(i) - 65;
                glyphIndex = glyphNum;
                // For 'B' (glyph 1) this clips to x from drawX, width 10, and y from drawY + 2,
                // height 15.
                grx.setClip(drawX, drawY + 2, glyphClipWidth[glyphNum], cw - 1);
                // Drawing the image at drawX minus the cell's left edge puts that edge at drawX.
                // For 'B' the image starts 13 pixels left of drawX, so its columns 13–22 show
                // through the clip.
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY + 2 - line, Graphics.TOP | Graphics.LEFT);
                // Each glyph advances by its cell width plus letterGap, so 'B' moves the pen 10 +
                // 1 = 11 pixels.
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (curC > 96 && curC < 123) {
                int line = 20;
                // 'a'–'z' follow the 26 uppercase glyphs, so 'a' is glyph 26 and 'i' is glyph 34.
                int glyphNum = 26 + s.charAt(i) - 97;
                glyphIndex = glyphNum;
                // Letters with descenders get a clip from drawY that is 20 high, compared with 18
                // high from drawY + 1 for other lowercase letters, so their tails are not cut off.
                if (curC == 'g' || curC == 'j' || curC == 'p' || curC == 'q' || curC == 'y') {
                    grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 4);
                } else {
                    grx.setClip(drawX, drawY + 1, glyphClipWidth[glyphNum], cw + 2);
                }
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY + 2 - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (curC > 47 && curC < 58) {
                int line = 37;
                // Digits start at glyph 52 ('0'), and unlike letters they are drawn without the
                // 2-pixel downward shift.
                int glyphNum = 52 + s.charAt(i) - 48;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '!') {
                int line = 55;
                int glyphNum = 62;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '"') {
                int line = 55;
                int glyphNum = 63;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '#') {
                int line = 55;
                int glyphNum = 64;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '$') {
                int line = 55;
                int glyphNum = 65;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '%') {
                int line = 55;
                int glyphNum = 66;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '&') {
                int line = 55;
                int glyphNum = 67;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '\'') {
                int line = 55;
                int glyphNum = 68;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '(') {
                int line = 55;
                int glyphNum = 69;
                glyphIndex = glyphNum;
                // Parentheses clip one pixel higher and 20 high, and the image moves up one pixel
                // to match, so the tall glyph keeps its place inside the taller clip.
                grx.setClip(drawX, drawY - 1, glyphClipWidth[glyphNum], cw + 4);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - 1 - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == ')') {
                int line = 55;
                int glyphNum = 70;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY - 1, glyphClipWidth[glyphNum], cw + 4);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - 1 - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '*') {
                int line = 55;
                int glyphNum = 71;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '+') {
                int line = 55;
                int glyphNum = 72;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == ',') {
                int line = 55;
                int glyphNum = 73;
                glyphIndex = glyphNum;
                // The comma gets a 22-pixel-high clip starting one pixel above drawY, so its tail
                // below the line stays visible.
                grx.setClip(drawX, drawY - 1, glyphClipWidth[glyphNum], cw + 6);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line - 1, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '-') {
                int line = 55;
                int glyphNum = 74;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY - 1, glyphClipWidth[glyphNum], cw + 1);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - 1 - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '.') {
                int line = 55;
                int glyphNum = 75;
                glyphIndex = glyphNum;
                // The period is drawn one pixel right inside its slot, but the advance still uses
                // only its cell width plus letterGap.
                grx.setClip(drawX + 1, drawY - 1, glyphClipWidth[glyphNum], cw + 6);
                grx.drawImage(fontImage, drawX + 1 - glyphClipX[glyphNum], drawY - line - 1, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '/') {
                int line = 55;
                int glyphNum = 76;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 1);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == ':') {
                int line = 55;
                int glyphNum = 77;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '<') {
                int line = 55;
                int glyphNum = 79;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '=') {
                int line = 55;
                int glyphNum = 80;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '>') {
                int line = 55;
                int glyphNum = 81;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '?') {
                int line = 55;
                int glyphNum = 82;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '@') {
                int line = 55;
                int glyphNum = 83;
                glyphIndex = glyphNum;
                // The '@' clip is one pixel narrower than its cell, but the pen still advances by
                // the full cell width.
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum] - 1, cw + 5);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '[') {
                int line = 55;
                int glyphNum = 84;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == ']') {
                int line = 55;
                int glyphNum = 86;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '^') {
                int line = 55;
                int glyphNum = 87;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '_') {
                int line = 55;
                int glyphNum = 89;
                glyphIndex = glyphNum;
                // The underscore gets a shorter clip of 13 pixels.
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw - 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '{') {
                int line = 55;
                int glyphNum = 90;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else if (s.charAt(i) == '|') {
                int line = 55;
                int glyphNum = 91;
                glyphIndex = glyphNum;
                // From '|' on, the clip starts at drawY + 2 while the image keeps the unshifted
                // drawY - line position, so the top two pixel rows of the cell are hidden.
                grx.setClip(drawX, drawY + 2, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;

            } else if (s.charAt(i) == '}') {
                int line = 55;
                int glyphNum = 92;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY + 2, glyphClipWidth[glyphNum], cw + 3);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;

            } else if (s.charAt(i) == '~') {
                int line = 55;
                int glyphNum = 93;
                glyphIndex = glyphNum;
                grx.setClip(drawX, drawY + 2, glyphClipWidth[glyphNum], cw);
                grx.drawImage(fontImage, drawX - glyphClipX[glyphNum], drawY - line, Graphics.TOP | Graphics.LEFT);
                drawX += glyphClipWidth[glyphNum] + letterGap;
            } else {
                // A space is the only other character that moves the pen (spaceWidth + letterGap,
                // 5 after loadFonts); any other character draws nothing and does not advance.
                switch (curC) {
                    case ' ':
                        drawX += spaceWidth + letterGap;
                        break;

                }
            }
        }
        // Resets the clip to a 1000 × 1000 area from the origin, which covers the whole 640 × 360
        // screen, so later drawing on this Graphics is not confined to the last glyph cell.
        grx.setClip(0, 0, 1000, 1000);

    }

    /**
     * Returns the pixel width of s by summing letter cell widths, counting every other character,
     * including digits and punctuation, as spaceWidth, and adding one letterGap between each pair
     * of characters. For example, "Hi" gives 11 + 3 + 1 = 15; an empty string gives -letterGap.
     */
    static int measureText(String s) {
        int ln = 0;
        int glyphNum;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 65 && c <= 90) {
                glyphNum = s.charAt(i) - 65;
                ln += glyphClipWidth[glyphNum];
            } else if (c > 96 && c < 123) {
                glyphNum = 26 + s.charAt(i) - 97;
                ln += glyphClipWidth[glyphNum];
            } else {
                ln += spaceWidth;
            }
        }
        // The gap is counted only between characters, not after the last one, so the result is one
        // letterGap less than how far drawText moves the pen.
        ln += (s.length() - 1) * letterGap;
        return ln;
    }

}
