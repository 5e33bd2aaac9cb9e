/*
 * Selects a service and reads the Overview pane row by row, then loads its further details and
 * checks the added rows and the single details call. overview returns an empty string until the
 * pane shows a grid and is expanded, so the awaits keep polling until it is ready.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class OverviewTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	/** The rows the Overview panel shows, as "name=value; …" (a row with no value shows its name only). */
	static String overview() {
		return fx(() -> {
			TitledPane pane = get("overview");
			// Returns "" while the content is not a GridPane or another pane is expanded.
			if (!(pane.getContent() instanceof GridPane) || ((Accordion) get("accordion")).getExpandedPane() != pane) {
				return "";
			}
			Map<Integer, String> rows = new TreeMap<>();
			for (Node node : ((GridPane) pane.getContent()).getChildren()) {
				String text = ((Label) node).getText();
				// Labels in the same row join in child order, so "LOB" then "Payments" gives
				// "LOB=Payments"; the TreeMap keeps rows in index order.
				rows.merge(GridPane.getRowIndex(node), text, (name, value) -> name + "=" + value);
			}
			return String.join("; ", rows.values());
		});
	}

	@Test
	void showsTheSelectedServiceAndLoadsMore() throws Exception {
		signIn("alice", "Alice#2024");
		closeDialog();
		click(cell("sql-rpt-01"), 1, MouseButton.PRIMARY);
		String brief = "LOB=Payments; Service Type=MS SQL QA; Host Name=sql-rpt-01.corp.example; Host IP=10.20.0.31; User Name=sa";
		await("the overview", () -> overview().equals(brief + "; Load More Detail"));
		assertEquals("sql-rpt-01", fx(() -> ((Label) get("header_label_tab")).getText()));
		click(text("Load More Detail"), 1, MouseButton.PRIMARY);
		// Load More Detail replaces its row with the detail rows; empty values show as
		// "Instance=".
		await("the details", () -> overview().equals(brief + "; Domain=CORP; Instance=; Description 1=RPT; Description 2=; Description 3=; Description 4="));
		// A single details call, for the selected service.
		assertEquals("1006", server.received("api/ServiceDetails/GetServiceDetails").get(0).get("ServiceId"));
	}
}
