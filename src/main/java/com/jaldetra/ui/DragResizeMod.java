/*
 * The three handlers share one piece of state, which edges the last press caught: moving sets the
 * cursor, the press picks the edges, and each drag sets the preferred size from the pointer's
 * position in the region.
 */
package com.jaldetra.ui;

import com.jaldetra.utils.Logger;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

/**
 * Lets the user resize a region by dragging its right or bottom edge. The handlers are the
 * region's own onMousePressed, onMouseDragged and onMouseMoved, so calling this again replaces
 * them and setting those to null takes the resizing away.
 */
public class DragResizeMod {

	private static final Logger LOGGER = new Logger();
	/**
	 * Width in pixels of the grab band inside the right and bottom edges: in a region 200 wide, x
	 * from 194 on counts as the right edge.
	 */
	private static final int MARGIN = 6;

	public static void makeResizable(Region region) {
		LOGGER.info("In DragResizeMod : In makeResizable method");
		// whether the press caught the right edge and the bottom edge
		final boolean[] edges = new boolean[2];
		region.setOnMouseMoved(e -> region.setCursor(cursorFor(region, e)));
		region.setOnMousePressed(e -> {
			edges[0] = e.getX() >= region.getWidth() - MARGIN;
			edges[1] = e.getY() >= region.getHeight() - MARGIN;
			if (edges[0] || edges[1]) {
				e.consume();
			}
		});
		region.setOnMouseDragged(e -> {
			if (edges[0]) {
				// The pointer's local x becomes the width, clamped to the region's min and max:
				// with min 100 and max 400, x 50 gives 100.
				region.setPrefWidth(Math.min(Math.max(e.getX(), region.minWidth(-1)), region.maxWidth(-1)));
			}
			if (edges[1]) {
				region.setPrefHeight(Math.min(Math.max(e.getY(), region.minHeight(-1)), region.maxHeight(-1)));
			}
			if (edges[0] || edges[1]) {
				e.consume();
			}
		});
	}

	private static Cursor cursorFor(Region region, MouseEvent e) {
		boolean right = e.getX() >= region.getWidth() - MARGIN;
		boolean bottom = e.getY() >= region.getHeight() - MARGIN;
		if (right && bottom) {
			return Cursor.SE_RESIZE;
		}
		if (right) {
			return Cursor.E_RESIZE;
		}
		if (bottom) {
			return Cursor.S_RESIZE;
		}
		return null;
	}
}
