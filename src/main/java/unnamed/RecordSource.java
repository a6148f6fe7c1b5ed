/*
 * Contract for a record source whose methods open it and return counts, names, items, a label,
 * entries and a size.
 */
package unnamed;

import java.util.Vector;

public interface RecordSource {
  void open(Object[] args);

  int count(Object[] args);

  String[] names(Object[] args);

  Vector items(Object[] args);

  String label(Object[] args);

  String[] entries(Object[] args);

  int size(Object[] args);
}
