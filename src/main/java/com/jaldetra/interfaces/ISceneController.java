/*
 * Lets a controller receive the ISceneChanger it uses to switch scenes.
 */
package com.jaldetra.interfaces;

public interface ISceneController {
    void setSceneChanger(ISceneChanger sceneChanger);
}
