/*
 * Size, screen position and per-axis tile size of a tile-holding view.
 */
package com.lannovan.tonic5.views;

public interface TileView {
	public int getHeight();
	public int getWidth();
	public void getLocationOnScreen (int[] location);
	public int getTileSizeX();
	public int getTileSizeY();
}
