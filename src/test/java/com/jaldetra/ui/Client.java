package com.jaldetra.ui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import standin.StandInServer;

/**
 * Test support: runs the stand-in server and the real client (PAMApplication.main) in this JVM,
 * in the test working directory (target/test-work, emptied first), and drives the client's
 * windows the way a user does: typing into its fields, firing its buttons and clicks, reading
 * what it shows. Every test class runs in a JVM of its own (the client's state is static).
 */
public final class Client {

	public static final long TIMEOUT_MS = 30000;
	public static StandInServer server;

	private Client() {
	}

	public static File repo() {
		return new File(System.getProperty("basedir", "../.."));
	}

	public static File workDir() {
		return new File(System.getProperty("user.dir"));
	}

	/** The server's URL as the first-run dialog takes it. */
	public static String url() {
		return "http://127.0.0.1:" + server.getPort();
	}

	/** Starts a stand-in server with a fresh state; mainApi "off" sends the client offline. */
	public static StandInServer startServer(String mainApi) throws IOException {
		Properties settings = new Properties();
		settings.setProperty("port", "0");
		settings.setProperty("data", new File(repo(), "stubs/server/data.json").getPath());
		settings.setProperty("sessionProgram", new File(repo(), "stubs/session/PAMSession.sh").getPath());
		settings.setProperty("mainApi", mainApi);
		server = StandInServer.start(settings);
		return server;
	}

	/**
	 * Empties the working directory and puts app.properties there (pointing at the server) and,
	 * unless firstRun, the server's config.txt; then starts the client with these arguments.
	 */
	public static void launch(boolean firstRun, String... args) throws Exception {
		if (server == null) {
			startServer("on");
		}
		try (Stream<Path> files = Files.walk(workDir().toPath())) {
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(workDir().toPath())).map(Path::toFile).forEach(File::delete);
		}
		Properties app = new Properties();
		app.setProperty("current_pam_url", firstRun ? "" : url());
		app.setProperty("MaxLaunchServices", "5");
		try (java.io.OutputStream out = Files.newOutputStream(new File(workDir(), "app.properties").toPath())) {
			app.store(out, null);
		}
		if (!firstRun) {
			try (InputStream in = new URL(url() + "/ARCOSCLIENTS/config.txt").openStream()) {
				Files.copy(in, new File(workDir(), "config.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// as the java launcher starts a JavaFX application class: the toolkit first, then the class
		// (whose static fields build controls) on the FX thread, then its main
		Thread main = new Thread(() -> com.sun.javafx.application.LauncherImpl.launchApplication(PAMApplication.class.getName(), "LM_CLASS", args), "client-main");
		main.setDaemon(true);
		main.start();
		for (long end = System.currentTimeMillis() + TIMEOUT_MS;;) {
			try {
				Platform.runLater(() -> {
				});
				return;
			} catch (IllegalStateException notStartedYet) {
				if (System.currentTimeMillis() > end) {
					throw notStartedYet;
				}
				sleep(100);
			}
		}
	}

	/** Starts the client and signs in through the login dialog; returns once the main window shows. */
	public static void signIn(String user, String password) throws Exception {
		launch(false);
		login(user, password);
		await("the main window", () -> PAMApplication.getuser() != null && mainStage() != null && mainStage().isShowing()
				&& !PAMApplication.loginStage.isShowing());
	}

	/** Types the user name and password into the login dialog and presses Login. */
	public static void login(String user, String password) {
		type("#userName", user);
		type("#password", password);
		fire(lookup("#commnButtonCSS", n -> n instanceof Button && "Login".equals(((Button) n).getText())));
	}

	/** Runs on the FX thread and waits for the result. */
	public static <T> T fx(Callable<T> call) {
		if (Platform.isFxApplicationThread()) {
			try {
				return call.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void fx(Runnable run) {
		fx(() -> {
			run.run();
			return null;
		});
	}

	/** Waits until the condition, checked on the FX thread, holds; fails after TIMEOUT_MS. */
	public static void await(String what, Supplier<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(fx(condition::get))) {
				return;
			}
			sleep(200);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Every node of the showing windows that matches the CSS selector. */
	public static List<Node> all(String selector) {
		return fx(() -> {
			List<Node> nodes = new ArrayList<>();
			for (Window window : new ArrayList<>(Window.getWindows())) {
				if (window.isShowing() && window.getScene() != null) {
					nodes.addAll(window.getScene().getRoot().lookupAll(selector));
				}
			}
			return nodes;
		});
	}

	public static Node find(Window window, String selector) {
		return window.getScene() == null ? null : window.getScene().getRoot().lookup(selector);
	}

	/** Waits for a node of the showing windows that matches the selector and the test. */
	public static Node lookup(String selector, java.util.function.Predicate<Node> test) {
		Node[] found = new Node[1];
		await(selector, () -> {
			for (Node node : all(selector)) {
				if (node.isVisible() && test.test(node)) {
					found[0] = node;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	public static Node lookup(String selector) {
		return lookup(selector, n -> true);
	}

	/** Waits for a labeled node (button, label, menu button …) showing this text. */
	public static Labeled text(String text) {
		return (Labeled) lookup(".labeled", n -> text.equals(((Labeled) n).getText()));
	}

	public static void type(String selector, String text) {
		TextInputControl field = (TextInputControl) lookup(selector);
		fx(() -> field.setText(text));
	}

	/** Fires a button without waiting for its handler, which may open a modal dialog. */
	public static void fire(Node button) {
		Platform.runLater(((Button) button)::fire);
	}

	public static void click(Node node) {
		click(node, 1);
	}

	/** A primary-button click (or double click) on the node, delivered as the mouse would. */
	public static void click(Node node, int count) {
		Platform.runLater(() -> {
			for (javafx.event.EventType<MouseEvent> type : List.of(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)) {
				Event.fireEvent(node, new MouseEvent(type, 5, 5, 5, 5, MouseButton.PRIMARY, count, false, false, false, false, true, false, false, true, false, true, null));
			}
		});
	}

	public static void select(String selector, Object value) {
		@SuppressWarnings("unchecked")
		ComboBox<Object> box = (ComboBox<Object>) lookup(selector);
		fx(() -> box.setValue(value));
	}

	/** The text of the message dialog showing now (waits for one). */
	public static String dialog() {
		Labeled label = (Labeled) lookup("#center_label");
		return fx(label::getText);
	}

	/** Presses OK on the message dialog showing now. */
	public static void closeDialog() {
		Node label = lookup("#center_label");
		Parent root = fx(() -> label.getScene().getRoot());
		fire(fx(() -> root.lookupAll("#commnButtonCSS").iterator().next()));
		await("the dialog to close", () -> root.getScene().getWindow() == null || !root.getScene().getWindow().isShowing());
	}

	/** The stage of the main window. */
	public static Stage mainStage() {
		return PAMApplication.getprimaryStage();
	}

	/** Ends the session programs the client started. */
	public static void endSessions() {
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
	}
	/** A private static of PAMApplication: a control a user reaches that has no id to find it by. */
	@SuppressWarnings("unchecked")
	public static <T> T field(String name) {
		try {
			java.lang.reflect.Field field = PAMApplication.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A click (or double click) of this mouse button on the node's middle (a labeled node's text), by the screen's pointer. */
	public static void click(Node node, MouseButton button, int count) {
		fx(() -> {
			Node target = node instanceof Labeled && node.lookup(".text") != null ? node.lookup(".text") : node;
			javafx.geometry.Bounds bounds = target.localToScreen(target.getLayoutBounds());
			javafx.scene.robot.Robot robot = new javafx.scene.robot.Robot();
			robot.mouseMove(bounds.getCenterX(), bounds.getCenterY());
			for (int i = 0; i < count; i++) {
				robot.mouseClick(button);
			}
		});
	}

	/**
	 * Closes the "All Services loaded" message that a load of the service tree ends with. The start
	 * runs its full load only when it begins before the first load has filled the list, so the
	 * message may not come: it is waited for 5 s. The trees are final after this.
	 */
	public static void servicesLoaded() {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; sleep(200)) {
			if (all("#center_label").stream().anyMatch(n -> "All Services loaded".equals(fx(((Labeled) n)::getText)))) {
				closeDialog();
				return;
			}
		}
	}

	/** The cell of a showing tree that shows this text, its folders opened first as a user opens them. */
	public static Node cell(String text) {
		fx(() -> all(".tree-view").forEach(tree -> expand(((javafx.scene.control.TreeView<?>) tree).getRoot(), text)));
		return lookup(".tree-cell", n -> text.equals(((javafx.scene.control.TreeCell<?>) n).getText()));
	}

	private static boolean expand(javafx.scene.control.TreeItem<?> item, String text) {
		boolean holds = item != null && (text.equals(item.getValue()) || item.getChildren().stream().anyMatch(child -> expand(child, text)));
		if (holds && !item.isLeaf()) {
			item.setExpanded(true);
		}
		return holds;
	}

	/** Clicks the item with this text in the context menu showing now. */
	public static void menu(String text) {
		click(lookup(".menu-item", n -> n.lookup(".label") != null && text.equals(((Labeled) n.lookup(".label")).getText())), MouseButton.PRIMARY, 1);
	}

	/** Presses the left button at one point, moves the pointer there in steps to the other and lets go. */
	public static void drag(javafx.geometry.Point2D from, javafx.geometry.Point2D to) {
		javafx.scene.robot.Robot robot = fx(() -> new javafx.scene.robot.Robot());
		fx(() -> robot.mouseMove(from));
		fx(() -> robot.mousePress(MouseButton.PRIMARY));
		for (int i = 1; i <= 10; i++) {
			javafx.geometry.Point2D at = from.add(to.subtract(from).multiply(i / 10.0));
			fx(() -> robot.mouseMove(at));
			sleep(50);
		}
		fx(() -> robot.mouseRelease(MouseButton.PRIMARY));
	}
}
