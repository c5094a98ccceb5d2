/*
 * Loads three bitmap-font images and holds static metrics and glyph tables; the constructor resets
 * line height to 11, character height to 9 and the font index to 0 before loading.
 */
import javax.microedition.lcdui.Image;

public class FontResources {
  public static int lineHeight;
  public static int charHeight;
  public static int currentFontIndex;
  public static Image menuFont;
  public static Image menuFont1;
  public static Image descrFont;
  /**
   * Each x is the previous x plus the previous width plus one, e.g. 228 + 1 + 1 = 230.
   */
  public static int[] glyphX = {216, 222, 228, 230, 236, 239, 242, 248, 254, 260, 266, 272, 274, 277, 280, 286, 289, 291,
                               299};
  public static int[] glyphWidth = {5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 2, 1, 7, 7};
  public static String glyphSet1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&!/()*-#`$:;,_\'.©@";
  public static String glyphSet2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!\'.?";

  /**
   * There is one entry per character of glyphSet2 (41 in all), and each offset is the sum of the
   * glyphAdvances before it, e.g. 20 + 9 = 29.
   */
  private static int[] glyphOffsets = {0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 92, 101, 110, 123, 133, 143,
                                       153, 163, 173, 183, 192, 202, 212, 225, 236, 246, 257, 269, 273, 284,
                                       296, 307, 317, 329, 339, 350, 362, 368, 373, 379, 384};

  private static int[] glyphAdvances = {10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 9, 9, 13, 10, 10,
                                        10, 10, 10, 10, 9, 10, 10, 13, 11, 10, 10, 12, 5, 12,
                                        12, 12, 11, 12, 10, 12, 12, 6, 5, 6, 5, 9};

  public FontResources() {
    lineHeight = 11;
    charHeight = 9;
    currentFontIndex = 0;
    // A failed load ends the block, so the later images stay unloaded and no error is reported.
    try {
      menuFont = Image.createImage("/MenuFont.png");
      menuFont1 = Image.createImage("/MenuFont1.png");
      descrFont = Image.createImage("/descrFont.png");
    } catch (Exception ex) {
    }
  }

}
