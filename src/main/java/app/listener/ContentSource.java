package app.listener;

import h5.i_2;

/**
 * Provides a title and a list of string items, and accepts a listener.
 */
public interface ContentSource {

  interface Listener {}

  void setListener(Listener listener);
  String getTitle();
  i_2<String> getItems();
}
