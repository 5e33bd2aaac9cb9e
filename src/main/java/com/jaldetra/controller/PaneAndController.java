/*
 * Pairs a loaded root pane with its scene controller so SceneChanger can store both under one
 * name; the controller is null for panes added through addScene.
 */
package com.jaldetra.controller;

import com.jaldetra.interfaces.ISceneController;

import javafx.scene.layout.Pane;

public class PaneAndController {
    Pane m_pane;
    ISceneController m_controller;
    public PaneAndController(Pane pane, ISceneController controller)
    {
        m_pane = pane;
        m_controller = controller;
    }
    public Pane getPane()
    {
        return m_pane;
    }
    public ISceneController getController()
    {
        return m_controller;
    }
    
}
