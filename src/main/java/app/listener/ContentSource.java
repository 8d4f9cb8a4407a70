/*
 * Exposes a title and an item list, and accepts a listener.
 */
package app.listener;

import java.util.List;

public interface ContentSource {

  interface Listener {}

  void setListener(Listener listener);
  String getTitle();
  List<String> getItems();
}
