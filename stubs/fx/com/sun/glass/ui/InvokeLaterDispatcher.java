/*
 * Stand-in (stubs/, see README) for JavaFX's internal com.sun.glass.ui.InvokeLaterDispatcher, written
 * from what its caller on this platform (the GTK glass Application) calls. The client often closes a
 * dialog shown with showAndWait and, in the same handler, opens the next one with showAndWait; the
 * toolkit's own dispatcher then holds every Platform.runLater and repaint until that next dialog has
 * closed (it shows blank, a loading dialog never closes). This one hands each runnable to the native
 * event loop at once, so nothing is held back.
 */
package com.sun.glass.ui;

import java.util.concurrent.CountDownLatch;

public final class InvokeLaterDispatcher extends Thread {

	/** The native event loop that runs the runnables (the glass Application). */
	public interface InvokeLaterSubmitter {
		void submitForLaterInvocation(Runnable runnable);
	}

	private final InvokeLaterSubmitter submitter;

	public InvokeLaterDispatcher(InvokeLaterSubmitter submitter) {
		super("InvokeLaterDispatcher");
		setDaemon(true);
		this.submitter = submitter;
	}

	/**
	 * Returns at once, so this thread ends straight away; JavaFX's dispatcher thread instead
	 * loops, handing queued runnables to the submitter.
	 */
	@Override
	public void run() {
		// nothing to dispatch: invokeLater submits directly
	}

	public void invokeLater(Runnable runnable) {
		submitter.submitForLaterInvocation(runnable);
	}

	public void invokeAndWait(Runnable runnable) {
		CountDownLatch done = new CountDownLatch(1);
		submitter.submitForLaterInvocation(() -> {
			try {
				runnable.run();
			} finally {
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void notifyEnteringNestedEventLoop() {
	}

	public void notifyLeavingNestedEventLoop() {
	}

	public void notifyLeftNestedEventLoop() {
	}
}
