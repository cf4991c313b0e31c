/*
 * Mutable pair of integer coordinates that DragLayout saves and restores as JSON.
 */
package com.elvomex.irm.view;

import androidx.annotation.Keep;

public class AppPoint {
  @Keep
  public int x;
  @Keep
  public int y;

  public AppPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
