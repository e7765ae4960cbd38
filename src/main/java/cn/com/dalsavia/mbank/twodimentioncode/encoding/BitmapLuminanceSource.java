/*
 * Converts an Android Bitmap into the one-byte-per-pixel luminance array that ZXing decoders read.
 * Every value is computed once in the constructor, so getMatrix and getRow only read the row-major
 * array.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
  private final byte[] luminances;

  public BitmapLuminanceSource(Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[(width * height)];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    this.luminances = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int pixel = pixels[(y * width + x)];
        // Shifts bind tighter than the mask, so each channel is the byte at its bit position in
        // the ARGB int; the alpha byte is ignored.
        int red = 0xFF & pixel >> 16;
        int green = 0xFF & pixel >> 8;
        int blue = pixel & 0xFF;
        // Grey pixels use 76/151/28 weights shifted right by 8, so 200,200,200 gives 200*255>>8 =
        // 199; other pixels use (r+2g+b)>>2, so pure red 255,0,0 gives 63.
        if ((red == green) && (green == blue))
          this.luminances[(x + y * width)] = ((byte)(blue * 28 + (red * 76 + green * 151) >> 8));
        else
          this.luminances[(x + y * width)] = ((byte)(blue + (red + green + green) >> 2));
      }
    }
  }

  @Override
  public byte[] getMatrix() {
    // Returns the internal array itself, not a copy.
    return this.luminances;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if ((y < 0) || (y >= getHeight()))
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    int width = getWidth();
    // The caller's buffer is reused when it is long enough; otherwise a new one of exactly width
    // bytes is returned.
    if ((row == null) || (row.length < width))
      row = new byte[width];
    System.arraycopy(this.luminances, y * width, row, 0, width);
    return row;
  }
}
