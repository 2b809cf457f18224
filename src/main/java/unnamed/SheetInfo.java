/*
 * A mutable value holder for a named sheet: a fixed name, x and y offsets that default to 0, and a
 * grid size that defaults to 4 rows by 16 columns. No values are validated, so zero or negative
 * sizes are stored as given.
 */
package unnamed;

public final class SheetInfo {
  private String name;
  private int offsetX = 0;
  private int offsetY = 0;
  private int rows = 4;
  private int cols = 16;

  public SheetInfo(String n) {
    name = n;
  }

  public final int getRows() {
    return rows;
  }

  public final void setRows(int r) {
    rows = r;
  }

  public final int getCols() {
    return cols;
  }

  public final void setCols(int c) {
    cols = c;
  }

  public final String getName() {
    return name;
  }

  public final int getOffsetX() {
    return offsetX;
  }

  public final void setOffsetX(int ofsX) {
    offsetX = ofsX;
  }

  public final int getOffsetY() {
    return offsetY;
  }

  public final void setOffsetY(int ofsY) {
    offsetY = ofsY;
  }
}
