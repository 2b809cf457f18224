/*
 * Holds a key, a label, an optional hint, a separator and an ordered list of option strings with a
 * current index that wraps in both directions. nextOption and previousOption move the index and
 * return the newly current option, or "NA" when the list is empty. selectOption jumps to the first
 * equal option and leaves the index unchanged when there is no match.
 */
package unnamed;

import java.util.Vector;

public final class OptionCycler {
  private String key;
  private String label;
  private String hint = null;
  private String separator = "-";
  private Vector options = new Vector();
  private int index = 0;

  public OptionCycler(String k) {
    key = k;
  }

  public final String getKey() {
    return key;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String la) {
    label = la;
  }

  public final String getHint() {
    return hint;
  }

  public final void setHint(String h) {
    hint = h;
  }

  public final void setSeparator(String s) {
    separator = s;
  }

  public final String getSeparator() {
    return separator;
  }

  public final void addOption(String opt) {
    if (options == null) {
      options = new Vector();
    }

    options.addElement(opt);
  }

  public final String nextOption() {
    // With an empty list the index is left as it is and the "NA" marker is returned.
    if (options == null || options.size() == 0) {
      return "NA";
    }

    // The index starts at 0, so the first call returns the second option. With three options,
    // index 2 wraps to 0.
    index++;
    if (index > options.size() - 1) {
      index = 0;
    }

    return (String) options.elementAt(index);
  }

  public final String previousOption() {
    if (options == null || options.size() == 0) {
      return "NA";
    }

    index--;
    // With three options, stepping back from index 0 wraps to index 2.
    if (index < 0) {
      index = options.size() - 1;
    }

    return (String) options.elementAt(index);
  }

  public final void selectOption(String opt) {
    for (int i = 0; i < options.size(); i++) {
      String item = (String) options.elementAt(i);

      if (item.equals(opt)) {
        index = i;
        return;
      }
    }
  }

  /**
   * At least one option must have been added, otherwise elementAt throws for index 0.
   */
  public final String getCurrentOption() {
    return (String) options.elementAt(index);
  }
}
