/*
 * Holds three arrays; the constructor ignores its Config4 argument, leaving all null.
 */
package unnamed;

public final class ImageData
{
  public byte[] data;
  public short[] values;
  public short[] indices;
  public ImageData(Config4 config)
  {
  }
}
