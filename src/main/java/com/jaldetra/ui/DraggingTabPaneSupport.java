/*
 * Switches a tab pane's drag policy so its tabs can be dragged into a new order; nothing else
 * about the pane changes.
 */
package com.jaldetra.ui;

import com.jaldetra.utils.Logger;

import javafx.scene.control.TabPane;

/**
 * Lets the user drag the tabs of a tab pane to reorder them. Setting the pane's drag policy is
 * idempotent, so calling addSupport again on the same pane adds nothing.
 */
public class DraggingTabPaneSupport {

	private static final Logger LOGGER = new Logger();

	public void addSupport(TabPane tabPane) {
		LOGGER.info("In DraggingTabPaneSupport : In addSupport method");
		tabPane.setTabDragPolicy(TabPane.TabDragPolicy.REORDER);
	}
}
