/*
 * Checks the My View editor end to end: adding a service to a folder through the add dialog,
 * creating a folder, removing a service, filling and emptying the auto-logon list, and
 * drag-and-drop in edit mode. The tests run in @Order on one shared sign-in, so each depends on
 * what the earlier ones left. Test 3 removes what test 1 added, and test 5 drops into the Reports
 * folder that test 2 created. Results are read from the last label list sent to UpdateUserLabels,
 * which labels() flattens into "name/type/parent" strings.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MyViewTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		servicesLoaded();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** The labels last sent to the server. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> lastLabels() {
		// Only the last UpdateUserLabels request is read; with none sent yet the index is -1,
		// which is why the tests await a first request.
		List<Map<String, Object>> sent = server.received("api/UserLabels/UpdateUserLabels");
		return (List<Map<String, Object>>) sent.get(sent.size() - 1).get("userLabels");
	}

	/** The labels last sent to the server, as "name/type/parent name". */
	private static List<String> labels() {
		List<Map<String, Object>> labels = lastLabels();
		// The parent name comes from the label whose id equals parentId, or "" when none matches.
		// So "Reports/0/" is a folder (type 0) on the root, and "db-prod-01/1/Production" is a
		// service (type 1) inside Production.
		return labels.stream().map(l -> l.get("name") + "/" + l.get("type") + "/"
				+ labels.stream().filter(p -> p.get("id").equals(l.get("parentId"))).map(p -> p.get("name")).findFirst().orElse("")).toList();
	}

	/** The My View tree's cell showing this text, right-clicked. */
	private static void rightClickMyView(String text) {
		cell(text);
		// The lookup keeps only cells of the My View tree, because the service tree can show a
		// cell with the same text.
		pointerClick(lookup(".tree-cell", n -> ((TreeCell<?>) n).getTreeView() == get("myviewtreeView") && text.equals(((TreeCell<?>) n).getText())), MouseButton.SECONDARY, 1);
	}

	private static boolean myViewShows(String parent, String child) {
		TreeView<String> myView = get("myviewtreeView");
		// True only when a direct child of the root named parent holds a direct child named child;
		// deeper folders are not searched.
		return myView != null && myView.getRoot().getChildren().stream().anyMatch(
				f -> f.getValue().equals(parent) && f.getChildren().stream().map(TreeItem::getValue).anyMatch(child::equals));
	}

	@Test
	@Order(1)
	void addsAServiceToAFolder() {
		pointerClick(cell("db-prod-01"), MouseButton.SECONDARY, 1);
		contextMenu("Add to My View");
		// The folder to pick is in the add dialog, so cells whose window is the main stage are
		// skipped.
		Node folder = lookup(".tree-cell", n -> n.getScene().getWindow() != mainStage() && "Production".equals(((TreeCell<?>) n).getText()));
		pointerClick(folder, MouseButton.PRIMARY, 1);
		fire(get("movehere"));
		await("the labels sent", () -> !server.received("api/UserLabels/UpdateUserLabels").isEmpty());
		assertTrue(labels().contains("db-prod-01/1/Production"), labels().toString());
		// the same service again into the same folder is refused
		int sent = server.received("api/UserLabels/UpdateUserLabels").size();
		fire(get("movehere"));
		assertEquals("The service already exists in this folder.", dialog());
		closeDialog();
		assertEquals(sent, server.received("api/UserLabels/UpdateUserLabels").size());
		fire(get("close"));
		fire(get("mvbutton"));
		await("My View showing it", () -> myViewShows("Production", "db-prod-01"));
	}

	@Test
	@Order(2)
	void createsAFolder() {
		rightClickMyView("My View");
		contextMenu("Create New Folder");
		TextField name = (TextField) lookup(".text-field", n -> "New Folder".equals(((TextField) n).getPromptText()));
		fx(() -> name.setText("Reports"));
		fire(get("ok"));
		await("the folder", () -> labels().contains("Reports/0/"));
	}

	@Test
	@Order(3)
	void removesAService() {
		rightClickMyView("db-prod-01");
		contextMenu("Remove Service");
		// Picks the #commnButtonCSS button from the scene that also holds #center_label.
		fire(lookup("#commnButtonCSS", n -> n.getScene().getRoot().lookup("#center_label") != null));
		await("the service gone", () -> !labels().contains("db-prod-01/1/Production"));
		await("My View without it", () -> !myViewShows("Production", "db-prod-01"));
	}

	@Test
	@Order(4)
	void autoLogonAddsAFoldersServicesAndRemovesThemAll() throws Exception {
		File file = new File(workDir(), "MyView/AutoLogon_alice.json");
		rightClickMyView("Production");
		contextMenu("Auto-Logon");
		// Auto-Logon on Production adds that folder's services, so web-prod-01 must appear under
		// Auto-Logon and be written to the user's file.
		await("the auto-logon list", () -> file.exists() && myViewShows("Auto-Logon", "web-prod-01"));
		assertTrue(Files.readString(file.toPath()).contains("web-prod-01"));
		rightClickMyView("Auto-Logon");
		contextMenu("Remove all services from Auto-Logon");
		// A length of 0 counts as emptied.
		await("the emptied list", () -> file.length() == 0);
	}

	@Test
	@Order(5)
	void editModeTakesAServiceDraggedIntoAFolder() {
		fire(get("anim_button"));
		await("the edit mode", () -> get("anim_fag"));
		dragOnto("db-prod-01", "Production");
		await("the dropped service", () -> labels().contains("db-prod-01/1/Production"));
		// a drop onto a service is refused; a drop of several services onto a folder after it is not
		dragOnto("web-prod-01", "db-prod-01");
		assertEquals("Items cannot be moved into a service.", dialog());
		closeDialog();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		TreeView services = ((TreeCell<?>) myViewCell("win-ad-01", false)).getTreeView();
		select(services, "win-jump-01", "win-ad-01");
		dragOnto("win-jump-01", "Reports");
		// Both selected services are moved by dragging just one of them, so each must land in
		// Reports.
		await("the dropped services", () -> labels().containsAll(List.of("win-jump-01/1/Reports", "win-ad-01/1/Reports")));
		// several dropped on My View itself are each saved with their own service's id
		select(services, "sql-rpt-01", "win-jump-01");
		dragOnto("sql-rpt-01", "My View");
		await("the services on My View", () -> labels().containsAll(List.of("sql-rpt-01/1/", "win-jump-01/1/")));
		// serviceIds() pairs each name with its serviceId, showing that each dropped service keeps
		// its own id rather than the dragged one's.
		assertTrue(serviceIds().containsAll(List.of("sql-rpt-01 1006", "win-jump-01 1004")), serviceIds().toString());
		// of several whose last is in the folder already, that one is refused and the others saved
		select(services, "db-prod-01", "win-ad-01");
		// win-ad-01 went into Reports at the earlier drop, so it is the one refused, while
		// db-prod-01 is still saved.
		dragOnto("db-prod-01", "Reports");
		assertEquals("The service already exists in this folder.", dialog());
		closeDialog();
		await("the other service dropped", () -> labels().contains("db-prod-01/1/Reports"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void select(TreeView services, String first, String second) {
		cell(first);
		cell(second);
		fx(() -> {
			// clearAndSelect drops any earlier selection first, so only these two rows end up
			// selected.
			services.getSelectionModel().clearAndSelect(services.getRow(find(services.getRoot(), first)));
			services.getSelectionModel().select(services.getRow(find(services.getRoot(), second)));
		});
	}

	/** The labels last sent to the server, as "name service id". */
	private static List<String> serviceIds() {
		return lastLabels().stream().map(l -> l.get("name") + " " + l.get("serviceId")).toList();
	}

	/** Drags the service tree's cell of this service onto My View's cell of the target. */
	private static void dragOnto(String service, String target) {
		Node from = myViewCell(service, false);
		Node to = myViewCell(target, true);
		// Drags from a point 40 by 10 inside the source cell to the same point inside the target
		// cell, in screen coordinates.
		drag(fx(() -> from.localToScreen(40, 10)), fx(() -> to.localToScreen(40, 10)));
	}

	/** The cell showing this text in My View's tree, or in the service tree. */
	private static Node myViewCell(String text, boolean inMyView) {
		cell(text);
		TreeView<?> myView = get("myviewtreeView");
		// (tree is My View) == inMyView picks My View cells when inMyView is true and service-tree
		// cells when it is false.
		return lookup(".tree-cell", n -> (((TreeCell<?>) n).getTreeView() == myView) == inMyView && text.equals(((TreeCell<?>) n).getText()));
	}
}
