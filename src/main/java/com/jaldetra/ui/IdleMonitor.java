/*
 * A pause transition serves as the idle clock and one shared handler restarts it. register hooks
 * that handler into a scene as an event filter, and stopMonitoring stops the clock and removes
 * every filter. After onIdle runs, the clock stays stopped until the next registered event starts
 * it again.
 */
package com.jaldetra.ui;

import com.jaldetra.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.PauseTransition;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Scene;
import javafx.util.Duration;

/**
 * Runs onIdle once the idle time has passed without any of the registered events on the
 * registered scenes; each such event starts the count again.
 */
public class IdleMonitor {

	private static final Logger LOGGER = new Logger();
	private final PauseTransition idleTimer;
	private final EventHandler<Event> resetHandler;
	private final List<Scene> scenes = new ArrayList<Scene>();
	/**
	 * Parallel to scenes: the scene and event type at index i are the pair that stopMonitoring
	 * removes together.
	 */
	private final List<EventType<? extends Event>> eventTypes = new ArrayList<EventType<? extends Event>>();

	public IdleMonitor(Duration idle, Runnable onIdle, boolean startNow) {
		LOGGER.info("In IdleMonitor : In IdleMonitor constructor");
		idleTimer = new PauseTransition(idle);
		idleTimer.setOnFinished(e -> onIdle.run());
		resetHandler = e -> {
			idleTimer.playFromStart();
		};
		if (startNow) {
			idleTimer.play();
		}
	}

	public void register(Scene scene, EventType<? extends Event> eventType) {
		LOGGER.info("In IdleMonitor : In register method");
		// A filter runs before the target's own handlers, so events that a control consumes still
		// reset the clock.
		scene.addEventFilter(eventType, resetHandler);
		scenes.add(scene);
		eventTypes.add(eventType);
	}

	public void stopMonitoring() {
		LOGGER.info("In IdleMonitor : In stopMonitoring method");
		idleTimer.stop();
		for (int i = 0; i < scenes.size(); i++) {
			scenes.get(i).removeEventFilter(eventTypes.get(i), resetHandler);
		}
	}
}
