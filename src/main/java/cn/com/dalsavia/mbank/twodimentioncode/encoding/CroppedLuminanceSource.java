/*
 * Exposes a rectangle of a larger row-major luminance buffer as a ZXing LuminanceSource without
 * copying it. left, top and dataWidth map crop coordinates onto the shared array, and crop nests
 * rectangles by adding offsets. Bytes are copied only when getMatrix or getRow is called, and
 * renderThumbnail turns the crop into a half-size grey Bitmap.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {
  private final byte[] data;
  private final int dataHeight;
  private final int dataWidth;
  private final int left;
  private final int top;

  public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
    super(width, height);
    // Only the right and bottom edges are checked; a 200-wide crop at left 500 in a 640-wide
    // buffer is rejected because 700 > 640.
    if ((left + width > dataWidth) || (top + height > dataHeight))
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    this.data = data;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;
  }

  @Override
  public boolean isCropSupported() {
    return true;
  }

  @Override
  public LuminanceSource crop(int left, int top, int width, int height) {
    // Offsets are relative to this crop, so cropping at left 10 inside a crop starting at column
    // 100 reads from buffer column 110.
    return new CroppedLuminanceSource(this.data, this.dataWidth, this.dataHeight, this.left + left, this.top + top, width, height);
  }

  public Bitmap renderThumbnail() {
    // Samples every second pixel of every second row, halving each side; an odd width or height
    // drops its last sample.
    int width = getWidth() / 2;
    int height = getHeight() / 2;
    int[] pixels = new int[(width * height)];
    byte[] source = this.data;
    int inputOffset = this.top * this.dataWidth + this.left;
    for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      for (int x = 0; x < width; x++) {
        int grey = 0xFF & source[(inputOffset + x * 2)];
        // Opaque grey pixel: the luminance is copied into each RGB channel
        pixels[(outputOffset + x)] = (-16777216 | grey * 65793);
      }
      // Advances two buffer rows per output row.
      inputOffset += this.dataWidth * 2;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  @Override
  public byte[] getMatrix() {
    int width = getWidth();
    int height = getHeight();
    // A full-size crop returns the shared buffer itself, so callers must not write to it.
    if ((width == this.dataWidth) && (height == this.dataHeight)) {
      return this.data;
    }
    byte[] matrix = new byte[(width * height)];
    int cropTop = this.top;
    int stride = this.dataWidth;
    int inputOffset = cropTop * stride + this.left;
    // When the crop spans the whole buffer width its rows are contiguous, so one copy of
    // width*height bytes from row top suffices.
    if (width == stride) {
      System.arraycopy(this.data, inputOffset, matrix, 0, width * height);
      return matrix;
    }
    byte[] source = this.data;
    // Otherwise each row is copied on its own, stepping by the buffer stride.
    for (int y = 0; y < height; y++) {
      System.arraycopy(source, inputOffset, matrix, y * width, width);
      inputOffset += this.dataWidth;
    }
    return matrix;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if ((y < 0) || (y >= getHeight()))
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    int width = getWidth();
    if ((row == null) || (row.length < width))
      row = new byte[width];
    int rowIndex = this.top + y;
    // With top 50, y 2, dataWidth 640 and left 10 the row starts at 52*640+10 = 33290.
    System.arraycopy(this.data, rowIndex * this.dataWidth + this.left, row, 0, width);
    return row;
  }
}
