/*
 * Works through a listener on the global window list, so only stages added after the preloader
 * starts are resized, and a width already set is kept.
 */
package standin.fx;

import com.jaldetra.utils.Logger;

import javafx.application.Preloader;
import javafx.collections.ListChangeListener;
import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

/**
 * Stand-in for the Windows host (see README): Windows gives a window shown with no size and no
 * scene its default size, three quarters of the screen, where the Linux toolkit gives 320 x 200.
 * The client shows its main stage so before it builds the window, and sizes the sidebar from that
 * width. Started as the JavaFX preloader (-Djavafx.preloader), it gives such a window that size.
 */
public class WindowsDefaultSize extends Preloader {

	private static final Logger LOGGER = new Logger();

	@Override
	public void start(Stage unused) {
		LOGGER.info("In WindowsDefaultSize : In start method");
		Window.getWindows().addListener((ListChangeListener<Window>) change -> {
			while (change.next()) {
				for (Window window : change.getAddedSubList()) {
					// a transparent one draws nothing on Windows but black here, without a compositor: it keeps its size
					if (window.getScene() == null && Double.isNaN(window.getWidth()) && window instanceof Stage
							&& ((Stage) window).getStyle() != StageStyle.TRANSPARENT) {
						Rectangle2D screen = Screen.getPrimary().getVisualBounds();
						window.setWidth(screen.getWidth() * 3 / 4);
						window.setHeight(screen.getHeight() * 3 / 4);
					}
				}
			}
		});
	}
}
