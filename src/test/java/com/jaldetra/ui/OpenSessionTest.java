/*
 * Opens sessions in ways that build on each other, so @Order fixes the sequence and each test
 * expects the tabs left by the ones before. tabs and stage read the session tab pane and the map
 * from tab to ServiceStage on the FX thread; they are also used by OfflineTest. Checks cover the
 * chosen program's command line, the refusal of a second non-SSH session, the reference-case
 * prompt, and opening from the dashboard button and the table view.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.jaldetra.model.ServiceStage;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TableRow;
import javafx.scene.input.MouseButton;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OpenSessionTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		// Closes the dialog that follows sign-in.
		closeDialog();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** The labels of the session tabs, in order. */
	public static List<String> tabs() {
		// Leaves out the tab with id Dashboard and reads each other tab's Label graphic.
		return fx(() -> PAMApplication.tabPane.getTabs().stream().filter(t -> !"Dashboard".equals(t.getId()))
				.map(t -> ((Label) t.getGraphic()).getText()).collect(java.util.stream.Collectors.toList()));
	}

	/**
	 * Finds the tab whose label is the service name and returns its stage, or null if no such tab
	 * is open.
	 */
	static ServiceStage stage(String service) {
		return fx(() -> {
			for (Map.Entry<Tab, ServiceStage> entry : PAMApplication.tabServiceStageMap.entrySet()) {
				if (service.equals(((Label) entry.getKey().getGraphic()).getText())) {
					return entry.getValue();
				}
			}
			return null;
		});
	}

	@Test
	@Order(1)
	void opensTheChosenProgramDockedInATab() {
		doubleClick(cell("web-prod-01"));
		Node putty = text("Putty");
		assertEquals("Select option for SSH", fx(() -> ((Label) putty.getScene().getRoot().lookup("#header_label")).getText()));
		text("SecureCRT");
		// Choosing MobaXterm sends ServiceOption 111, compared as an Integer.
		fire(text("MobaXterm"));
		await("the tab", () -> tabs().equals(List.of("web-prod-01")));
		Map<String, Object> asked = server.received("api/ServiceDetails/GetServiceDetails").get(0);
		assertEquals("1001", asked.get("ServiceId"));
		assertEquals(111, asked.get("ServiceOption"));
		String session = stage("web-prod-01").getServiceDetails().getServiceSessionId();
		await("the session program", () -> stage("web-prod-01").getAppHandle() != 0);
		ProcessHandle program = ProcessHandle.of(stage("web-prod-01").getAppHandle()).get();
		// The command line ends with the host options, the session id held by the tab's stage and
		// a fixed last argument.
		assertTrue(program.info().commandLine().get().endsWith("PAMSession.sh -host 10.20.0.11 -port 22 -user root -option 111 -session " + session + " TVVMVElUQUI="),
				program.info().commandLine().get());
		await("the options dialog to close", () -> all("#header_label").stream().noneMatch(n -> ((Label) n).getText().startsWith("Select option")));
	}

	@Test
	@Order(2)
	void refusesASecondSessionOfAServiceThatIsNotSsh() {
		// A non-SSH service is connected once, so the double-click that follows must be refused.
		menu(cell("sql-rpt-01"), "Connect");
		await("the tab", () -> tabs().contains("sql-rpt-01"));
		doubleClick(cell("sql-rpt-01"));
		assertEquals("This service is already connected.", dialog());
		closeDialog();
		assertEquals(List.of("web-prod-01", "sql-rpt-01"), tabs());
	}

	@Test
	@Order(3)
	void asksForAnOpenReferenceCase() {
		doubleClick(cell("db-prod-01"));
		Node asked = text("DC Governance Case ID");
		// Cancel closes the prompt without opening a tab.
		fire(fx(() -> asked.getScene().getRoot().lookupAll("#commnButtonCSS").stream().filter(b -> "Cancel".equals(((Button) b).getText())).findFirst().get()));
		await("the dialog to close", () -> all("#header_label").stream().noneMatch(n -> ((Label) n).getText().startsWith("Reference Case")));
		// The first reference is not open and is refused without a tab; the second is accepted and
		// opens one.
		for (String reference : new String[] { "DC-9999", "DC-1001" }) {
			doubleClick(cell("db-prod-01"));
			RadioButton caseId = (RadioButton) text("DC Governance Case ID");
			fx(() -> {
				caseId.fire();
				((TextField) caseId.getScene().getRoot().lookup(".text-field")).setText(reference);
			});
			fire(fx(() -> caseId.getScene().getRoot().lookupAll("#commnButtonCSS").stream().filter(b -> "Submit".equals(((Button) b).getText())).findFirst().get()));
			if (reference.equals("DC-9999")) {
				assertEquals("Reference case ID 'DC-9999' is not open for db-prod-01", dialog());
				closeDialog();
				assertEquals(List.of("web-prod-01", "sql-rpt-01"), tabs());
			}
		}
		await("the tab", () -> tabs().contains("db-prod-01"));
		// Both tries are validated, so two calls; the second carries the accepted case and the
		// service's address.
		assertEquals(2, server.received("api/ServiceDetails/ValidateServiceReference").size());
		assertEquals("DC-1001", server.received("api/ServiceDetails/ValidateServiceReference").get(1).get("TicketNo"));
		assertEquals("10.20.0.12", server.received("api/ServiceDetails/ValidateServiceReference").get(1).get("ServerIPAddress"));
		assertEquals(List.of("web-prod-01", "sql-rpt-01", "db-prod-01"), tabs());
	}

	@Test
	@Order(4)
	void opensFromTheDashboardButtonAndTheTable() {
		click(cell("win-ad-01"), 1, MouseButton.PRIMARY);
		// The dashboard's open button is found by its tooltip.
		fire(lookup(".button", n -> ((Button) n).getTooltip() != null && "Open Session".equals(((Button) n).getTooltip().getText())));
		fire(text("Terminal"));
		await("the tab", () -> tabs().contains("win-ad-01"));
		// The toggle switches to the table view, which lists six services.
		fire(toggle());
		await("the table", () -> shownTable() != null && shownTable().getItems().size() == 6);
		javafx.scene.Node row = lookup(".table-row-cell", n -> ((TableRow<?>) n).getItem() != null && ((List<?>) ((TableRow<?>) n).getItem()).get(0).equals("win-jump-01"));
		// Finds the row by its first value and double-clicks its second cell.
		doubleClick(fx(() -> (javafx.scene.Node) row.lookupAll(".table-cell").toArray()[1]));
		await("the tab", () -> tabs().contains("win-jump-01"));
		assertEquals(List.of("web-prod-01", "sql-rpt-01", "db-prod-01", "win-ad-01", "win-jump-01"), tabs());
	}
}
