/*
 * Contract for registering, removing and switching named panes, and for looking up the
 * PaneAndController stored under a name.
 */
package com.jaldetra.interfaces;

import com.jaldetra.controller.PaneAndController;

import javafx.scene.layout.Pane;

public interface ISceneChanger {
	    void addScene(String name, Pane pane);
	    void removeScene(String name);
	    void activate(String name);
	    PaneAndController getPaneAndController(String name);
}
