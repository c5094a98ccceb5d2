/**
 * Static font metrics plus glyph tables: constructing it runs loadFonts, which sets spacing 6,
 * line height 7 and font index 1. Each glyphOffsets entry is the sum of the glyphWidths before it
 * (48 plus width 5 gives 53), restarting at 0 at the 27th entry; rowOffsets are likewise running
 * sums of rowWidths.
 */
public class FontData {
  static int charSpacing;
  static int lineHeight;
  static int fontIndex;

  static final int glyphWidths[] = {
      6, 6, 6, 6, 6, 6, 6, 6,
      5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5,
      6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5,
      5, 5, 5, 5, 5,
      4, 5, 5, 5, 5
  };

  static final int glyphOffsets[] = {
      0, 6, 12, 18, 24, 30, 36, 42,
      48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108,
      113, 119, 125, 132, 139, 146,
      0, 5, 6, 11, 16, 21, 26, 31, 36, 41,
      46, 51, 56, 61, 66
  };

  static final int rowOffsets[] = {0, 6, 12, 18, 24, 30, 34, 40, 46, 49, 52, 58, 62,
      69, 74, 80, 86, 92, 96, 101, 105, 110, 116, 123, 129, 135};
  static final int rowWidths[] = {6, 6, 6, 6, 6, 4, 6, 6, 3, 3, 6, 4, 7, 5, 6,
      6, 6, 4, 5, 4, 5, 6, 7, 6, 6, 6};

  public FontData() {
    loadFonts();
  }

  static void loadFonts() {
    charSpacing = 6;
    lineHeight = 7;
    fontIndex = 1;
    try {
      System.out.println("loading font images...");
    } catch (Exception ex) {
      System.out.println("Exception while loading font images...");
    }
  }
}
