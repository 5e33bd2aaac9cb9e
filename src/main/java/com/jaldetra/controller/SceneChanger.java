/*
 * Keeps named root panes with their controllers and shows one at a time by swapping the root of a
 * single main Scene. LoadScenes creates or reuses the shared instance, loads the two-factor FXML
 * screens and registers them as "twofa" and "twofaoptions". Controllers reach the instance through
 * setSceneChanger or getSceneChanger.
 */
package com.jaldetra.controller;

import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.interfaces.ISceneController;

import java.io.IOException;
import java.util.HashMap;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

public class SceneChanger implements ISceneChanger {
     private HashMap<String, PaneAndController> m_sceneMap ;
     private Scene m_mainScene;
     /**
      * Shared instance created by LoadScenes; getSceneChanger returns null until LoadScenes has
      * run.
      */
     private static SceneChanger m_sceneChanger;
     public SceneChanger(Scene main)
    {
         m_sceneMap  = new HashMap<>();
         m_mainScene = main;
    }

    
    public void addScene(String name, Pane pane)
    {
        m_sceneMap.put(name, new PaneAndController(pane,null));
        
    }
   
    private void addPaneAndController(String name, PaneAndController pane)
    {
        m_sceneMap.put(name, pane);
    }
    
    public void removeScene(String name)
    {
        m_sceneMap.remove(name);
    }
    
    public void activate(String name)
    {
        // Throws NullPointerException if no pane is registered under the name.
        m_mainScene.setRoot( m_sceneMap.get(name).getPane());
    }

    private PaneAndController CreateScene(String fxmlPath) throws IOException
    {
        FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlPath));  
        // The FXML root must be a BorderPane, or the cast throws ClassCastException.
        BorderPane nwparent = (BorderPane) loader.load();
        ISceneController controller = loader.getController();
        // The controller receives this instance before it is returned, so it can switch scenes
        // itself.
        controller.setSceneChanger(this);
        return new PaneAndController(nwparent,controller);
    }
    
    public static void LoadScenes(Scene main)
    {
        // Later calls reuse the instance, bind it to the newest Scene and reload both screens,
        // replacing the earlier map entries.
        if(m_sceneChanger == null)
            m_sceneChanger = new SceneChanger(main);
        m_sceneChanger.m_mainScene = main;
        
        try {
        PaneAndController nwparent = m_sceneChanger.CreateScene("/fxml/MobileTwoFA.fxml");
        m_sceneChanger.addPaneAndController("twofa", nwparent);
        nwparent = m_sceneChanger.CreateScene("/fxml/TwoFAOptions.fxml");
        m_sceneChanger.addPaneAndController("twofaoptions", nwparent);
        } catch (IOException ex) {
        int i = 0;
        i++;
        }
    }
    
    public static ISceneChanger getSceneChanger()
    {
       return m_sceneChanger;
    }
    
 

    public PaneAndController getPaneAndController(String name)
    {
        return m_sceneMap.get(name); 
    }
}
