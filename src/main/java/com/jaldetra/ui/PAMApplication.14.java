package com.jaldetra.ui;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.util.HashMap;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class PAMApplication extends Application {

	/**
	 * The drag offsets are shared by every dialog, which works because only one header can be
	 * dragged at a time.
	 */
	private static double xOffsetStage = 0, yOffsetStage = 0;
	private static Stage primaryStage;
	/**
	 * When true, dismissing a messageDialog ends the application.
	 */
	private static boolean criticalflag = false;

	public static final Logger LOGGER = new Logger();

	public static Map<String, Image> appIcons = new HashMap<>();
	private static Label oklabel = new Label("OK");
	private static String return_value = null;
	private static Label header_label = new Label("");
	public static Stage stage_alert = new Stage();
	private static Button close;

	/**
	 * Shows a modal confirmation dialog with OK and Cancel buttons.
	 * 
	 * @return "ok" or "cancel" depending on the button pressed, or null if the
	 *         dialog was closed otherwise
	 */
	public static String confirmMessageDialog(String header, String message, String type) {
		// return_value is static, so it is cleared first to keep an earlier dialog's answer from
		// being returned.
		return_value = null;

		// This local stage hides the static field. The drag, OK, Cancel and close handlers below
		// all act on this dialog's own stage.
		Stage stage_alert = new Stage();// new stage for message dialog

		BorderPane header_bp = new BorderPane();
		header_label = new Label(header);/// top message

		PAMApplication pamApp = new PAMApplication();
		// getResource returns null if /style.css is not on the classpath, and toExternalForm would
		// then throw.
		header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_label.setId("header_label");
		Button close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
		close.setGraphic(close_icon);
		close.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		close.setId("captcha_refresh");

		header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {

				xOffsetStage = event.getSceneX();
				yOffsetStage = event.getSceneY();
			}
		});

		header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The grabbed point stays under the cursor. For example, a press at scene (40, 8)
				// followed by a drag to screen (600, 300) puts the stage at (560, 292).
				stage_alert.setX(event.getScreenX() - xOffsetStage);
				stage_alert.setY(event.getScreenY() - yOffsetStage);

			}
		});

		header_bp.setLeft(header_label);
		header_bp.setRight(close);
		header_bp.setPrefHeight(10);
		header_bp.setPadding(new Insets(5, 5, 5, 5));
		header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_bp.setId("header_bp");

		HBox content = new HBox(); // HBox lays out its children in a single horizontal row.
		content.setAlignment(Pos.CENTER_LEFT);
		content.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		Label center_label = new Label(message); /// main center message
		center_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		center_label.setId("center_label");

		content.setId("menubox");

		content.getChildren().add(center_label);
		content.setPadding(new Insets(5, 5, 5, 5));
		content.setPrefHeight(90);

		BorderPane bottom_bp = new BorderPane();
		HBox buttons_hb = new HBox();
		Button ok_alert = new Button();
		ok_alert.setText(oklabel.getText());

		ok_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		ok_alert.setId("commnButtonCSS");
		ok_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "ok";
				stage_alert.close();

			}
		});

		Button cancel_alert = new Button();
		cancel_alert.setText("Cancel");

		cancel_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		cancel_alert.setId("commnButtonCSS");
		cancel_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "cancel";
				stage_alert.close();

			}
		});

		// Closing from the header counts the same as pressing Cancel.
		close.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "cancel";
				stage_alert.close();
			}
		});

		buttons_hb.getChildren().addAll(ok_alert, cancel_alert);
		buttons_hb.setSpacing(10);
		buttons_hb.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		buttons_hb.setId("treeViewTabPane");
		buttons_hb.setPadding(new Insets(5, 5, 5, 5));

		bottom_bp.setRight(buttons_hb);
		bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		bottom_bp.setId("header_bp");
		bottom_bp.setPrefHeight(20);

		// put the header, content and button bar into the parent border pane
		BorderPane scene_bp = new BorderPane(content, // center: message content
				header_bp, // top: header with title and close button
				null, bottom_bp, // bottom: button bar
				null // no left node
		);

		Scene scene_alert = new Scene(scene_bp, 500, 120);
		// Undecorated means there is no system title bar, so header_bp supplies both the close
		// button and the dragging.
		stage_alert.initStyle(StageStyle.UNDECORATED);
		Image logo_img = appIcons.get("logoIcon");
		stage_alert.getIcons().add(logo_img);
		stage_alert.setScene(scene_alert);
		// initOwner and initModality must be called before the stage is shown. Otherwise JavaFX
		// throws IllegalStateException.
		stage_alert.initOwner(primaryStage);
		stage_alert.initModality(Modality.APPLICATION_MODAL);
		stage_alert.setAlwaysOnTop(true);

		// This blocks until a handler closes the stage. By then return_value holds "ok" or
		// "cancel", or is still null if the stage was closed some other way.
		stage_alert.showAndWait();
		stage_alert.requestFocus();
		stage_alert.alwaysOnTopProperty();

		return return_value;
	}

	/**
	 * Shows a modal message dialog with an OK button. If the critical flag is set,
	 * closing the dialog saves the tag properties, ends the tab processes and exits
	 * the application.
	 */
	public static void messageDialog(String header, String message, String type, Stage parent_stage) {

		BorderPane header_bp = new BorderPane();
		Label header_label = new Label(header);// top message label

		PAMApplication pamApp = new PAMApplication();
		header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_label.setId("header_label");
		Button close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
		close.setGraphic(close_icon);
		close.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		close.setId("captcha_refresh");

		close.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// These handlers read the static stage_alert when clicked, so they close the stage
				// assigned further down, not the one that exists while the button is being built.
				stage_alert.close();
				if (criticalflag) {
					PAMApplicationHelper.saveTagProps();
					PAMApplicationHelper.killTabProcesses(null,
							"Service session logout on error while opening appliction.");
					System.exit(0);
				}

			}
		});

		header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {

				xOffsetStage = event.getSceneX();
				yOffsetStage = event.getSceneY();
			}
		});
		header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				stage_alert.setX(event.getScreenX() - xOffsetStage);
				stage_alert.setY(event.getScreenY() - yOffsetStage);
			}
		});

		header_bp.setLeft(header_label); // left text to add
		header_bp.setRight(close); // set right button close
		header_bp.setPrefHeight(10);
		header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_bp.setId("header_bp");
		header_bp.setPadding(new Insets(5, 5, 5, 5));

		HBox content = new HBox(); // HBox lays out its children in a single horizontal row.
		content.setAlignment(Pos.CENTER_LEFT);
		Label center_label = new Label(message); /// main center message
		center_label.setStyle("-fx-text-fill:white;");

		content.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		content.setId("menubox");

		center_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		center_label.setId("center_label");

		content.setPadding(new Insets(0, 5, 5, 5));
		content.getChildren().add(center_label);
		content.setPrefHeight(90);

		center_label.setWrapText(true);

		BorderPane bottom_bp = new BorderPane();
		HBox buttons_hb = new HBox();
		Button ok_alert = new Button();
		ok_alert.setText(oklabel.getText());

		ok_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		ok_alert.setId("commnButtonCSS");
		ok_alert.setPrefHeight(10);
		ok_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				stage_alert.close();
				// With criticalflag set, the tag properties are saved before the tab processes are
				// ended, and only then does the JVM exit with status 0.
				if (criticalflag) {
					PAMApplicationHelper.saveTagProps();
					PAMApplicationHelper.killTabProcesses(null,
							"Service session logout on error while opening appliction.");
					System.exit(0);
				}
			}
		});

		buttons_hb.setPadding(new Insets(5, 5, 5, 5));
		buttons_hb.getChildren().addAll(ok_alert);
		buttons_hb.setSpacing(10);
		buttons_hb.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		buttons_hb.setId("treeViewTabPane");

		bottom_bp.setRight(buttons_hb);
		bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		bottom_bp.setId("header_bp");
		bottom_bp.setPrefHeight(20);

		// dialog width: label width plus margin, at least 500
		double salength = center_label.getWidth() + 150;
		// The dialog is the label width plus 150, but never narrower than 500. A 420-pixel label
		// gives 570, and a 300-pixel label gives 450, which is raised to 500.
		if (salength < 500) {
			salength = 500;
		} else {
			salength = center_label.getWidth() + 150;
		}

		// put the header, content and button bar into the parent border pane
		BorderPane scene_bp = new BorderPane(
				content, // center: message content
				header_bp, // top: header with title and close button
				null, bottom_bp, // bottom: button bar
				null // no left node
		);

		Scene scene_alert = new Scene(scene_bp, salength, 130); // scene size

		try {
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));
			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());
		}

		if (stage_alert.isShowing() == false) {
			// A new stage is built on every call because modality, style and owner can only be set
			// before a stage is first shown. A scene also belongs to only one window at a time.
			stage_alert = new Stage();// new stage
			stage_alert.initModality(Modality.APPLICATION_MODAL);
			stage_alert.setAlwaysOnTop(true);
			stage_alert.initStyle(StageStyle.UNDECORATED);
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));

			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
			stage_alert.setScene(scene_alert); // add scene to this stage
			stage_alert.initOwner(parent_stage);
			stage_alert.showAndWait();
		} else {
			// A message dialog that is still showing is closed first, so at most one dialog held
			// in stage_alert is open at once.
			stage_alert.close();
			stage_alert = new Stage();// new stage
			stage_alert.initModality(Modality.APPLICATION_MODAL);
			stage_alert.setAlwaysOnTop(true);
			stage_alert.initStyle(StageStyle.UNDECORATED);
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));

			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
			stage_alert.setScene(scene_alert); // add scene to this stage
			stage_alert.initOwner(parent_stage);
			stage_alert.showAndWait();
		}
		stage_alert.requestFocus();
		stage_alert.alwaysOnTopProperty();

	}

	/**
	 * primaryStage must already be set, because the position is taken from it.
	 */
	public static void makeToast(Stage ownerStage, String toastMsg) {
		int toastDelay = 1500;
		int fadeInDelay = 300;
		int fadeOutDelay = 300;

		Stage toastStage = new Stage();
		toastStage.initOwner(ownerStage);
		toastStage.setResizable(false);
		// The transparent style together with the transparent scene fill means only the rounded
		// translucent background is drawn.
		toastStage.initStyle(StageStyle.TRANSPARENT);

		// The toast is placed 50 pixels left of the primary stage's horizontal midpoint. A width
		// of 1000 gives x = 450.
		toastStage.setX(primaryStage.getWidth() / 2 - 50);
		toastStage.setY(primaryStage.getX() + 23);

		Text text = new Text(toastMsg);
		text.setFont(Font.font("Verdana", 12));
		text.setFill(Color.WHITE);

		StackPane root = new StackPane(text);
		root.setStyle(
				"-fx-background-radius: 20; -fx-background-color: rgba(0, 0, 0, 0.5); -fx-padding: 10px;");
		// The toast starts invisible so that it does not flash at full opacity before the fade-in
		// begins.
		root.setOpacity(0);

		Scene scene = new Scene(root);
		scene.setFill(Color.TRANSPARENT);
		toastStage.setScene(scene);
		toastStage.show();

		Timeline fadeInTimeline = new Timeline();
		// The opacity rises from 0 to 1 over fadeInDelay, which is 300 ms.
		KeyFrame fadeInKey1 = new KeyFrame(Duration.millis(fadeInDelay),
				new KeyValue(toastStage.getScene().getRoot().opacityProperty(), 1));
		fadeInTimeline.getKeyFrames().add(fadeInKey1);
		// after fading in, keep the toast visible, then fade it out and close it
		fadeInTimeline.setOnFinished(ae -> _lambda$makeToast$50(toastDelay, fadeOutDelay, toastStage, ae));
		fadeInTimeline.play();
	}

}
