/*
 * Starts a StandInServer and the client in this JVM, then drives the JavaFX screens from the test
 * thread. Every read of the UI goes through fx, which runs code on the FX thread and blocks for up
 * to TIMEOUT_MS. await polls a condition through fx every 200 ms, and lookup builds on await to
 * find visible nodes across all showing windows. Actions such as fire, click and menu post with
 * runLater and return at once, so a handler that opens a modal dialog cannot block the test; the
 * effect is then awaited by a later lookup. The static server field is shared by all helpers, and
 * launch must run before any UI helper.
 */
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
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeView;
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

	/**
	 * Bounds every wait: an fx result, each await, and launch's startup loop.
	 */
	public static final long TIMEOUT_MS = 30000;
	/**
	 * Set by startServer and replaced on each call; url() and the tests' request checks read it.
	 */
	public static StandInServer server;

	private Client() {
	}

	public static File repo() {
		// Falls back to two levels above the working directory when basedir is not set.
		return new File(System.getProperty("basedir", "../.."));
	}

	public static File workDir() {
		// launch deletes everything under this directory, so tests must run with user.dir set to a
		// scratch directory.
		return new File(System.getProperty("user.dir"));
	}

	/** The server's URL as the first-run dialog takes it. */
	public static String url() {
		// The port is always read back from the running server, since startServer passes "0" in
		// its settings.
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
			// Reverse order visits children before their parents, so each directory is already
			// empty when it is deleted; the working directory itself is kept. Failed deletes are
			// ignored.
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(workDir().toPath())).map(Path::toFile).forEach(File::delete);
		}
		Properties app = new Properties();
		// An empty URL is what makes the client take the first-run path.
		app.setProperty("current_pam_url", firstRun ? "" : url());
		app.setProperty("MaxLaunchServices", "5");
		try (java.io.OutputStream out = Files.newOutputStream(new File(workDir(), "app.properties").toPath())) {
			app.store(out, null);
		}
		if (!firstRun) {
			// The client then starts with the same config.txt the server offers.
			try (InputStream in = new URL(url() + "/ARCOSCLIENTS/config.txt").openStream()) {
				Files.copy(in, new File(workDir(), "config.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// as the java launcher starts a JavaFX application class: the toolkit first, then the class
		// (whose static fields build controls) on the FX thread, then its main
		Thread main = new Thread(() -> com.sun.javafx.application.LauncherImpl.launchApplication(PAMApplication.class.getName(), "LM_CLASS", args), "client-main");
		// Daemon, so this thread does not keep the JVM alive after the tests end.
		main.setDaemon(true);
		main.start();
		// Platform.runLater throws IllegalStateException until the toolkit is up, so this polls
		// every 100 ms; the empty task only probes. Success means the toolkit runs, not that a
		// window shows, which is why callers wait further.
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
		// All four must hold: a user is set, the primary stage exists and shows, and the login
		// stage has closed.
		await("the main window", () -> PAMApplication.getuser() != null && mainStage() != null && mainStage().isShowing()
				&& !PAMApplication.loginStage.isShowing());
	}

	/** Types the user name and password into the login dialog and presses Login. */
	public static void login(String user, String password) {
		type("#userName", user);
		type("#password", password);
		// The id is matched together with the text, because message dialogs' OK buttons share the
		// commnButtonCSS id (closeDialog relies on it).
		fire(lookup("#commnButtonCSS", n -> n instanceof Button && "Login".equals(((Button) n).getText())));
	}

	/** Runs on the FX thread and waits for the result. */
	public static <T> T fx(Callable<T> call) {
		// Already on the FX thread, the call runs directly; posting it and blocking on the result
		// would wait for this same thread and time out.
		if (Platform.isFxApplicationThread()) {
			try {
				return call.call();
			} catch (Exception e) {
				// Checked failures become AssertionError, which await catches and retries, so a
				// screen in the middle of a rebuild is looked at again.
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
			// A timeout or an exception from the call surfaces here as AssertionError.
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
		AssertionError last = null;
		while (System.currentTimeMillis() < end) {
			try {
				// Boolean.TRUE.equals treats a null result as not yet.
				if (Boolean.TRUE.equals(fx(condition::get))) {
					return;
				}
			} catch (AssertionError notYet) {
				// a screen being rebuilt: look again
				last = notYet;
			}
			sleep(200);
		}
		// The last failed check is attached as the cause, showing what went wrong when time ran
		// out.
		throw new AssertionError("timed out waiting for " + what, last);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the sleep just ends early.
			Thread.currentThread().interrupt();
		}
	}

	/** Every node of the showing windows that matches the CSS selector. */
	public static List<Node> all(String selector) {
		return fx(() -> {
			List<Node> nodes = new ArrayList<>();
			for (Window window : new ArrayList<>(Window.getWindows())) {
				// Hidden windows and windows without a scene are skipped.
				if (window.isShowing() && window.getScene() != null) {
					nodes.addAll(window.getScene().getRoot().lookupAll(selector));
				}
			}
			return nodes;
		});
	}

	public static Node find(Window window, String selector) {
		// Returns the first match only, or null when the window has no scene.
		return window.getScene() == null ? null : window.getScene().getRoot().lookup(selector);
	}

	/** Waits for a node of the showing windows that matches the selector and the test. */
	public static Node lookup(String selector, java.util.function.Predicate<Node> test) {
		// A one-element array lets the lambda hand the node out of await.
		Node[] found = new Node[1];
		await(selector, () -> {
			for (Node node : all(selector)) {
				// Invisible nodes are skipped; the first visible match, in window order, wins.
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
		// The selector "*" matches every node, so this scans all of them for a Labeled with
		// exactly this text.
		return (Labeled) lookup("*", n -> n instanceof Labeled && text.equals(((Labeled) n).getText()));
	}

	public static void type(String selector, String text) {
		TextInputControl field = (TextInputControl) lookup(selector);
		fx(() -> field.setText(text));
	}

	/** Fires a button without waiting for its handler, which may open a modal dialog. */
	public static void fire(Node button) {
		// The cast runs on the calling thread, so a node that is not a Button throws
		// ClassCastException here; the handler itself runs later.
		Platform.runLater(((Button) button)::fire);
	}

	public static void click(Node node) {
		click(node, 1);
	}

	/** A primary-button click (or double click) on the node, delivered as the mouse would (picking the node). */
	public static void click(Node node, int count) {
		click(node, count, MouseButton.PRIMARY);
	}

	public static void select(String selector, Object value) {
		@SuppressWarnings("unchecked")
		ComboBox<Object> box = (ComboBox<Object>) lookup(selector);
		fx(() -> box.setValue(value));
	}

	/** The text of the message dialog showing now (waits for one). */
	public static String dialog() {
		// center_label is the id of a message dialog's text.
		Labeled label = (Labeled) lookup("#center_label");
		return fx(label::getText);
	}

	/** Presses OK on the message dialog showing now. */
	public static void closeDialog() {
		Node label = lookup("#center_label");
		Parent root = fx(() -> label.getScene().getRoot());
		// The first commnButtonCSS button in the dialog is pressed as its OK.
		fire(fx(() -> root.lookupAll("#commnButtonCSS").iterator().next()));
		// A scene with no window, or a hidden window, both count as closed.
		await("the dialog to close", () -> root.getScene().getWindow() == null || !root.getScene().getWindow().isShowing());
	}

	/** The stage of the main window. */
	public static Stage mainStage() {
		return PAMApplication.getprimaryStage();
	}

	/** Ends the session programs the client started. */
	public static void endSessions() {
		// Destroys every descendant process of this JVM, not only session programs; destroy asks
		// each one to end normally.
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
	}

	/** A private static of PAMApplication: a control the user reaches by its place on the screen. */
	@SuppressWarnings("unchecked")
	public static <T> T get(String field) {
		try {
			// Only fields declared by PAMApplication itself are found, read as statics through
			// get(null); a missing name fails as AssertionError.
			java.lang.reflect.Field f = PAMApplication.class.getDeclaredField(field);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A click of this button (count 2: the second click of a double click) in the node's middle, picked on it as the mouse gives it. */
	public static void click(Node node, int count, MouseButton button) {
		Platform.runLater(() -> {
			javafx.geometry.Bounds b = node.getLayoutBounds();
			// The middle of the node's layout bounds in scene coordinates; the screen coordinates
			// passed are fixed at 300,300.
			javafx.geometry.Point2D p = node.localToScene(b.getCenterX(), b.getCenterY());
			// Pressed, released and clicked, all fired straight at the node with the same count. A
			// secondary click also sets popupTrigger, so a context-menu handler sees it.
			for (javafx.event.EventType<MouseEvent> type : List.of(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)) {
				Event.fireEvent(node, new MouseEvent(type, p.getX(), p.getY(), 300, 300, button, count, false, false, false, false,
						button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, false, button == MouseButton.SECONDARY, true,
						new javafx.scene.input.PickResult(node, p.getX(), p.getY())));
			}
		});
	}

	/** The tree cell showing this text, its branch opened and scrolled into view as a user does. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Node cell(String text) {
		Node[] found = new Node[1];
		await("the tree cell " + text, () -> {
			for (Node tree : all(".tree-view")) {
				TreeView view = (TreeView) tree;
				javafx.scene.control.TreeItem item = find(view.getRoot(), text);
				// Ancestors are expanded because a collapsed one hides the item and leaves it
				// without a row to scroll to.
				for (javafx.scene.control.TreeItem up = item == null ? null : item.getParent(); up != null; up = up.getParent()) {
					up.setExpanded(true);
				}
				if (item != null) {
					view.scrollTo(view.getRow(item));
					// Forces a layout so the cells for the new rows exist before they are
					// searched.
					view.layout();
				}
			}
			for (Node node : all(".tree-cell")) {
				// The last visible matching cell wins, and found[0] is not cleared between polls,
				// so a cell matched once is kept.
				found[0] = node.isVisible() && text.equals(((javafx.scene.control.TreeCell<?>) node).getItem()) ? node : found[0];
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static javafx.scene.control.TreeItem<?> find(javafx.scene.control.TreeItem<?> item, String text) {
		// Checks the item itself first, then its children depth-first in order; a null item gives
		// null.
		if (item == null || text.equals(item.getValue())) {
			return item;
		}
		for (javafx.scene.control.TreeItem<?> child : item.getChildren()) {
			javafx.scene.control.TreeItem<?> found = find(child, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A double click on the node: two clicks, the second counted 2. */
	public static void doubleClick(Node node) {
		click(node, 1, MouseButton.PRIMARY);
		// The second click reports count 2, as a real double click does.
		click(node, 2, MouseButton.PRIMARY);
	}

	/** The command lines of the session programs running now. */
	public static List<String> sessionPrograms() {
		// A process whose command line is unavailable maps to "" and is filtered out.
		return ProcessHandle.current().descendants().map(p -> p.info().commandLine().orElse(""))
				.filter(c -> c.contains("PAMSession.sh")).collect(java.util.stream.Collectors.toList());
	}

	/** Right-clicks the node and chooses this item of the context menu that shows. */
	public static void menu(Node node, String item) {
		// A secondary click, so the node's context-menu handler runs.
		click(node, 1, MouseButton.SECONDARY);
		javafx.scene.control.MenuItem[] found = new javafx.scene.control.MenuItem[1];
		await("the menu item " + item, () -> {
			// A ContextMenu is a Window, so showing menus are found among the windows; the last
			// matching item wins.
			for (Window window : Window.getWindows()) {
				if (window instanceof javafx.scene.control.ContextMenu && window.isShowing()) {
					for (javafx.scene.control.MenuItem entry : ((javafx.scene.control.ContextMenu) window).getItems()) {
						found[0] = item.equals(entry.getText()) ? entry : found[0];
					}
				}
			}
			return found[0] != null;
		});
		Platform.runLater(() -> {
			// The popup is hidden, then the item fired, in one task on the FX thread, as a click
			// on the item does.
			found[0].getParentPopup().hide();
			found[0].fire();
		});
	}

	/** The tree the left panel shows now, as "root(child(…),…)". */
	public static String shownTree() {
		return fx(() -> {
			// Reads the first tree inside the private treeview_vbox; "" when none shows, so
			// expectTree keeps waiting.
			TreeView<?> tree = (TreeView<?>) ((javafx.scene.layout.VBox) get("treeview_vbox")).lookup(".tree-view");
			return tree == null ? "" : treeText(tree.getRoot());
		});
	}

	public static String treeText(javafx.scene.control.TreeItem<?> item) {
		String children = item.getChildren().stream().map(Client::treeText).collect(java.util.stream.Collectors.joining(","));
		// Example: Services with child SSH, which holds web-prod-01, gives
		// "Services(SSH(web-prod-01))".
		return item.getValue() + (children.isEmpty() ? "" : "(" + children + ")");
	}

	/** Waits until the left panel shows this tree. */
	public static void expectTree(String expected) {
		try {
			await(expected, () -> expected.equals(shownTree()));
		} catch (AssertionError timedOut) {
			// After a timeout, assertEquals reports the expected and the shown tree instead of
			// only the timeout.
			org.junit.jupiter.api.Assertions.assertEquals(expected, shownTree());
		}
	}

	/** The table the left panel shows now. */
	@SuppressWarnings("unchecked")
	public static javafx.scene.control.TableView<javafx.collections.ObservableList<String>> shownTable() {
		// Null when the panel shows no table.
		return (javafx.scene.control.TableView<javafx.collections.ObservableList<String>>) ((javafx.scene.layout.VBox) get("treeview_vbox")).lookup(".table-view");
	}

	/** The tree/table switch: the last shown button of the search row. */
	public static Node toggle() {
		lookup("#tabviewbuton");
		// lookup first waits until one exists; the last visible match of all showing windows is
		// returned.
		return all("#tabviewbuton").stream().filter(Node::isVisible).reduce((a, b) -> b).get();
	}

	/** Calls of System.exit made since trapExit(): each is turned into a SecurityException. */
	public static final java.util.concurrent.atomic.AtomicInteger exits = new java.util.concurrent.atomic.AtomicInteger();
	/** The status of the last System.exit trapped. */
	public static volatile int exitStatus = -1;
	private static volatile boolean trapping;

	/** From now on System.exit only counts in exits (until releaseExit()), so a test can see the client end itself. */
	@SuppressWarnings("removal")
	public static void trapExit() {
		trapping = true;
		// On recent JDKs this needs the system property java.security.manager=allow, or
		// setSecurityManager throws UnsupportedOperationException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				if (trapping) {
					exitStatus = status;
					exits.incrementAndGet();
					// Throwing stops System.exit from ending the JVM; the exception goes to
					// whoever called exit.
					throw new SecurityException("exit " + status);
				}
			}
		});
	}

	public static void releaseExit() {
		// The manager stays installed but lets exit calls through from now on.
		trapping = false;
	}

	/** The code that the captcha image shown last spells (what a user reads off it). */
	public static String captcha() {
		return fx(() -> {
			// The captcha_value field is read on the FX thread, where the client sets it.
			java.lang.reflect.Field field = PAMApplication.class.getDeclaredField("captcha_value");
			field.setAccessible(true);
			return (String) field.get(null);
		});
	}

	/** Fires the menu item with this text (trimmed, or its last words) of the showing windows' menu bars, as a click on it does. */
	public static void menu(String text) {
		javafx.scene.control.MenuItem[] found = new javafx.scene.control.MenuItem[1];
		await("menu item " + text, () -> {
			for (Node bar : all(".menu-bar")) {
				for (javafx.scene.control.Menu m : ((javafx.scene.control.MenuBar) bar).getMenus()) {
					for (javafx.scene.control.MenuItem item : m.getItems()) {
						// the item of exactly this text, else one ending with it (counts go before the rest)
						if (item.getText() != null && (text.equals(item.getText().trim()) || found[0] == null && item.getText().endsWith(" " + text))) {
							found[0] = item;
						}
					}
				}
			}
			return found[0] != null;
		});
		// Fired without opening or closing the menu.
		Platform.runLater(found[0]::fire);
	}

	/** Signs in and closes the "All Services loaded" message that the background load ends with. */
	public static void signInLoaded(String user, String password) throws Exception {
		signIn(user, password);
		// Waits for this exact message, for up to TIMEOUT_MS, unlike servicesLoaded, which gives
		// up after 5 s.
		lookup("#center_label", n -> "All Services loaded".equals(((Labeled) n).getText()));
		closeDialog();
	}

	/** Expands the tree node showing this text (as its arrow does) and clicks the cell of the child. */
	public static void clickTreeItem(String parent, String child) {
		javafx.scene.control.TreeCell<?> cell = (javafx.scene.control.TreeCell<?>) lookup(".tree-cell",
				n -> parent.equals(((javafx.scene.control.TreeCell<?>) n).getText()));
		// The item is expanded directly, and the child's cell is then awaited before the click.
		fx(() -> cell.getTreeItem().setExpanded(true));
		click(lookup(".tree-cell", n -> child.equals(((javafx.scene.control.TreeCell<?>) n).getText())));
	}

	/** Posts JSON to the stand-in as another client would (another user's side), with a token of its own. */
	public static void post(String path, String json) throws Exception {
		// The client id and secret are Base64-encoded as form values.
		String form = "grant_type=password&username=" + b64("multitab-api") + "&password=" + b64("Mt#Token-2024");
		// The regex pulls the access_token value out of the JSON reply; if that field is absent,
		// the whole reply is sent as the token.
		String token = send("arconToken", form, "application/x-www-form-urlencoded", null).replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
		send(path, json, "application/json", "bearer " + token);
	}

	private static String b64(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static String send(String path, String body, String type, String auth) throws Exception {
		// With a null auth no Authorization header is sent; a status of 400 or above makes
		// getInputStream throw IOException.
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(url() + "/" + path).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", type);
		if (auth != null) {
			http.setRequestProperty("Authorization", auth);
		}
		http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	// ---- the tab screens (tables with a View button per row) and their dialogs ----

	/** Picks the menu item and returns the filled table of the window (tab screen) it opens. */
	public static TableView<?> open(String item) {
		// Windows open before the menu is used are excluded, so the table found belongs to the
		// newly opened window.
		List<Window> before = fx(() -> List.copyOf(Window.getWindows()));
		menu(item);
		Node opened = lookup(".table-view", n -> !before.contains(n.getScene().getWindow()));
		return table(fx(() -> opened.getScene().getWindow()));
	}

	/** The table with rows in the window (the screens rebuild their table on each refresh). */
	public static TableView<?> table(Window window) {
		// current gives null until some table in the window has items, since the screens rebuild
		// their tables.
		await("a table with rows", () -> current(window) != null);
		return fx(() -> current(window));
	}

	public static TableView<?> current(Window window) {
		// Tables without rows are ignored, and the first one with items is returned.
		return (TableView<?>) window.getScene().getRoot().lookupAll(".table-view").stream()
				.filter(n -> !((TableView<?>) n).getItems().isEmpty()).findFirst().orElse(null);
	}

	public static List<?> rows(TableView<?> table) {
		// Returns a copy of the items, safe to read off the FX thread.
		return fx(() -> List.copyOf(table.getItems()));
	}

	/** The text of the cells of a row, joined. */
	public static String row(TableView<?> table, int index) {
		return fx(() -> {
			StringBuilder text = new StringBuilder();
			// Built from rendered cells only, so a row with no cells on screen gives "". Cells
			// with null text, such as a button's, are skipped; for example, cells "a" and "b" give
			// "a|b|".
			for (Node n : table.lookupAll(".table-cell")) {
				if (((TableCell<?, ?>) n).getIndex() == index && ((TableCell<?, ?>) n).getText() != null) {
					text.append(((TableCell<?, ?>) n).getText()).append('|');
				}
			}
			return text.toString();
		});
	}

	/** Presses the View button of the row whose cells hold the text. */
	public static void view(TableView<?> table, String text) {
		// The row index comes from index, and the View button is the graphic of a cell in that
		// row.
		await("a row with " + text, () -> index(table, text) >= 0);
		int index = fx(() -> index(table, text));
		fire(fx(() -> table.lookupAll(".table-cell").stream()
				.filter(n -> ((TableCell<?, ?>) n).getIndex() == index && ((TableCell<?, ?>) n).getGraphic() instanceof Button)
				.map(n -> ((TableCell<?, ?>) n).getGraphic()).findFirst().get()));
	}

	public static int index(TableView<?> table, String text) {
		// The first row whose joined text contains the text; -1 when none does.
		for (int i = 0; i < table.getItems().size(); i++) {
			if (row(table, i).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The button with this text in a showing window. */
	public static Button button(String text) {
		return (Button) lookup(".button", n -> text.equals(((Button) n).getText()));
	}

	public static Parent windowWith(String text) {
		// Matches a label that contains the text, not only one equal to it.
		Node label = lookup(".label", n -> ((Labeled) n).getText() != null && ((Labeled) n).getText().contains(text));
		return fx(() -> label.getScene().getRoot());
	}

	public static Button buttonIn(Parent root, String text) {
		return (Button) fx(() -> root.lookupAll(".button").stream().filter(n -> text.equals(((Button) n).getText())).findFirst().get());
	}

	/** Closes a View dialog with its close button. */
	public static void closeView(Parent view) {
		// In the View dialogs the close button has the captcha_refresh id.
		fire(fx(() -> view.lookup("#captcha_refresh")));
		await("the view to close", () -> !view.getScene().getWindow().isShowing());
	}

	/** A click (or double click) of this mouse button on the node's middle (a labeled node's text), by the screen's pointer. */
	public static void pointerClick(Node node, MouseButton button, int count) {
		fx(() -> {
			// For a labeled node the pointer aims at its inner text node, and the Robot moves the
			// real screen pointer.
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
		// Polls every 200 ms for up to 5 s and returns silently if the message never shows.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; sleep(200)) {
			if (all("#center_label").stream().anyMatch(n -> "All Services loaded".equals(fx(((Labeled) n)::getText)))) {
				closeDialog();
				return;
			}
		}
	}


	/** Clicks the item with this text in the context menu showing now. */
	public static void contextMenu(String text) {
		// Menu items are matched by their inner label's text and clicked with the real pointer.
		pointerClick(lookup(".menu-item", n -> n.lookup(".label") != null && text.equals(((Labeled) n.lookup(".label")).getText())), MouseButton.PRIMARY, 1);
	}

	/** Presses the left button at one point, moves the pointer there in steps to the other and lets go. */
	public static void drag(javafx.geometry.Point2D from, javafx.geometry.Point2D to) {
		// The Robot is created, and each of its moves run, on the FX thread.
		javafx.scene.robot.Robot robot = fx(() -> new javafx.scene.robot.Robot());
		fx(() -> robot.mouseMove(from));
		fx(() -> robot.mousePress(MouseButton.PRIMARY));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps, 50 ms apart; example: from (0,0) to (100,50), step 3 is at (30,15).
			javafx.geometry.Point2D at = from.add(to.subtract(from).multiply(i / 10.0));
			fx(() -> robot.mouseMove(at));
			sleep(50);
		}
		fx(() -> robot.mouseRelease(MouseButton.PRIMARY));
	}
}
