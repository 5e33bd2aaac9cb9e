/*
 * Starts an external client program for one service tab on its own thread, then either discards
 * the tab (when the program keeps its own window) or embeds the program's top-level window into
 * the tab's stage through Win32 calls. run calls commonInvokeExes, which downloads the executable
 * when online, starts it, and registers an exit listener that closes the tab and, offline, moves
 * saved session files into the offline database. It then records the process id on the tab's entry
 * and calls DockWindow, or starts a TCPServer instead. DockWindow and DockWindowAgain poll for the
 * window handle by title and process id, then reparent and size it. All of this shares state
 * through PAMApplication's static maps keyed by Tab, so that entry must exist before run starts;
 * logNo and tcpServer are static and shared by every instance.
 */
package com.jaldetra.controller;

import com.jaldetra.model.CommandTextData;
import com.jaldetra.model.PuttyLaunchParameters;
import com.jaldetra.model.RestrictedProcesses;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.ui.WindowManager;
import com.jaldetra.utils.ARCOSHelper;
import com.jaldetra.utils.ConstantValue;
import com.jaldetra.utils.Downloader;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import com.jaldetra.utils.ProcessExitDetector;
import com.jaldetra.utils.ProcessListener;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.control.Tab;
import javafx.scene.control.Tooltip;
import javafx.stage.Stage;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.widgets.Composite;

/**
 * One instance serves one launch; the static helpers below are also called directly for tabs whose
 * process already runs.
 */
public class InvokeProgram extends Thread {

	private final static Logger LOGGER = new Logger();
	private Composite composite = null;
	private CTabItem tabItem = null;
	private ServiceDetails serviceDetail = null;
	private User user = null;
	private List<RestrictedProcesses> restrictedCommands = null;
	private Tab tab = null;
	private Stage stage = null;
	/**
	 * Written in the launch-failure path and read later by the alert queued on the JavaFX thread.
	 */
	private String errorMessage;
	public String windowTitle = null;
	/**
	 * Launch counter shared by all instances; commonInvokeExes advances it once for every launch
	 * that passes the file check.
	 */
	private static Integer logNo = 0;
	/**
	 * Replaced by a new server on each launch of the connector executable handled in
	 * commonInvokeExes.
	 */
	private static TCPServer tcpServer = null;
	public static Map<String,Tab> ipPortMapping = new HashMap<String,Tab>();


	/**
	 * Only stores references; run later looks up the tab in PAMApplication.tabServiceStageMap, so
	 * it must already be registered there.
	 */
	public InvokeProgram(Tab tab, Stage stage, ServiceDetails serviceDetail,
			User user, List<RestrictedProcesses> restrictedCommands) {
		this.tab = tab;
		this.stage = stage;
		this.serviceDetail = serviceDetail;
		this.user = user;
		this.restrictedCommands = restrictedCommands;
	}

	/**
	 * Only an IOException is caught and logged; the timeout-warning flag is reset whenever
	 * commonInvokeExes returns, including its early returns.
	 */
	public void run() {
		PAMApplication.props.getProperty("invokemethod");
		LOGGER.info("In InvokeProgram : In run method");
		try {
			commonInvokeExes();
			serviceDetail.setTimeOutWarningShown(false);
		} catch (IOException e) {
			LOGGER.info("In InvokeProgram : In run method Exception"
					+ e.getMessage());
		}
	}


	/**
	 * Static so the docking helpers can call it without an instance; a zero handle from a failed
	 * lookup is passed on unchanged.
	 */
	public static void setWindowFocus(int hwnd) {
		OS.SetForegroundWindow((int) hwnd);
		OS.SetCursor((int) hwnd);
	}

	public static void setMainWinowFous() {
		int hwndMainWindow = findMainWindowHandle();
		setWindowFocus(hwndMainWindow);
	}

	/**
	 * Matches a top-level window by its exact title and any class; the result is 0 when no window
	 * has that title.
	 */
	public static int findMainWindowHandle() {
		int hwndWindowFound = (int) OS.FindWindow(null, new TCHAR(0,
				"PAM Multitab Client", true));
		return hwndWindowFound;
	}

	public static String replaceForGateway(String text,String ipPort) {


		String[] yash = text.split("[//]");

		String result = "";
		int index = yash[2].indexOf("<");
		String res = yash[2].substring(index);

		yash[2] = "//"+ipPort.split(":")[0] +":"+ipPort.split(":")[1] ;

		for (String str : yash) {

			result = result + str;
		}

		result = result+res;
		return result;
	}


	/**
	 * mkdirs also creates missing parents; its boolean result is not checked.
	 */
	public void createDirByPath(String directory) {
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}


	public void commonInvokeExes() throws IOException 
	{
		LOGGER.info("In InvokeProgram : In invoke AWB method ");
		String ipPort = "";
		String url = "";
		String key = "";
		// The executable lives in a temp folder under the working directory, which is created
		// first so the downloader has a target.
		String foldername = PAMApplication.getpublicTempFolder();
		String databaseFolderlocation = PAMApplication.getworkingDir()
				+ File.separator + foldername;
		createDirByPath(databaseFolderlocation);
		String exe = serviceDetail.getAPPEXE();
		String location = databaseFolderlocation + File.separator;
		// Online only; the PAM URL must be non-empty because its last character is read, and it is
		// given a trailing '/' before being passed to the downloader.
		if(!PAMApplication.Isoffline)
		{
			url = (String) PAMApplication.PAMProps.get("current_pam_url");
			char lastChar = url.charAt(url.length()-1);
			if(lastChar!='/')
			{
				url = url+"/";
			}

			Downloader downloader = new Downloader();			
			downloader.downloadIfNot(url, exe, location);

		}
		String executable = location + exe;


		// Launch goes ahead when the file exists or when online; only offline with no local copy
		// shows the dialog and stops, because offline there is nowhere to fetch it from.
		if (PAMApplication.isFileExists(executable)||!PAMApplication.Isoffline)
		{
		}
		else 
		{    
			PAMApplication.messageDialog("Error", "could not start the app, before accessing the app in offline mode, it should be accessed  at least once. ", "", PAMApplication.getprimaryStage());
			return;
		}

		Process connectorProcess = null;
		Integer tmp = logNo;
		logNo = logNo + 1;
		try {
			// The mode key is Base64-encoded and appended as the last argument; for example
			// "MULTITAB" becomes "TVVMVElUQUI=".
			if(PAMApplication.Isoffline)
			{
				key="OFFLINEMULTITAB";
			}
			else
			{
				key="MULTITAB";
			}
			String appWithArgs = executable + " "
					+ serviceDetail.getLaunchParameters();
			appWithArgs = appWithArgs + " "+ encodeString(key);
			PAMApplication.sysOut("AWB parameters:" + appWithArgs);
			LOGGER.infoEncoded("AWB parameters:" + appWithArgs);

			// Runtime.exec(String) splits the command on whitespace without honouring quotes, so
			// every space in the path or launch parameters starts a new argument.
			connectorProcess = Runtime.getRuntime().exec(appWithArgs);
		} catch (Exception e) {
			PAMApplication.sysOut(e.getMessage());
			LOGGER.info("In InvokeProgram : Exception invokeAWB method:"
					+ e.getMessage());
			APIController.setErrorLog(user.getIPAddress(), user
					.getLoggedOnDate(), this.getName(), "ERROR",
					"com.awb.controller", "InvokeProgram", "invokeAWB",
					"Exception occued while invokeAWB", e.getMessage());

			try {

				PAMApplication.tabServiceStageMap.get(tab).getStage().close();

			} catch (Exception exp) {
				exp.printStackTrace();
			}

			PAMApplication.tabPane.getTabs().remove(tab);
			PAMApplication.tabServiceStageMap.remove(tab);

			errorMessage = PAMApplication.getunabletoconlabel();
			Platform.runLater(() -> {
				PAMApplication.displayErrorAlert(errorMessage, false, true);
			});

			return;
		}

		// A program that keeps its own window needs no tab, so the stage is moved off screen
		// before closing, the tab is removed and the first tab is selected.
		if (!(getOpenInFrame())) {
			Platform.runLater(() -> {
				// Closing windows which opens an independent seperate window

				PAMApplication.tabServiceStageMap.get(tab).getStage().setX(-5000);
				PAMApplication.tabServiceStageMap.get(tab).getStage().setY(-5000);

				PAMApplication.tabServiceStageMap.get(tab).getStage().close();
				PAMApplication.tabPane.getTabs().remove(tab);
				PAMApplication.tabServiceStageMap.remove(tab);
				PAMApplication.tabPane.getSelectionModel().select(0);

				PAMApplication.reArrangeTabContent();
			});
		} else {
			// In-frame path: the process list is stored on the tab's entry, and a detector watches
			// for the process to exit.
			List<Process> processList = new ArrayList<Process>();
			processList.add(connectorProcess);
			final ProcessExitDetector processExitDetector1 = new ProcessExitDetector(
					connectorProcess);
			processExitDetector1.addProcessListener(new ProcessListener() {

				@Override
				public void processFinished(Process process) {
					PAMApplication.sysOut("The subprocess has finished.");
					String errMsg = "Process exited";
					// Any exit of the program closes the tab for its service session.
					PAMApplication.closeTab(serviceDetail.getServiceSessionId(),errMsg);

					// For the terminal executable in offline mode, each file in the session folder
					// is stored as a command response. A name like "12_3_a.txt" gives session 12
					// and sequence 3; "12_3.txt" fails parseInt on "3.txt", so that file is
					// skipped and left on disk.
					if(exe.equals("ARCOSSSHTerminal.exe") && PAMApplication.Isoffline) {
						//iterate over files
						File folder = new File(location+File.separator+serviceDetail.getServiceSessionId());
						File[] listOfFiles = folder.listFiles(); 
						for (File file : listOfFiles) 
						{
							if(file.isFile()) 
							{ 
								try
								{
									String[] filedata = file.getName().split("_");
									String data = PAMApplication.readFileAsString(file.getAbsolutePath());
									CommandTextData command = new CommandTextData();
									// A name without an underscore is still stored, but only with
									// the fixed fields set below.
									if(filedata.length > 1)
									{
										command.setSessionId(Integer.parseInt(filedata[0]));
										command.setSequenceId(Integer.parseInt(filedata[1]));
										command.setCommandResponse(data);
									}

									command.setCommandTyped("Response");
									command.setIsFileEncrypted(false);
									command.setTimeStamp(Clock.systemUTC().instant().toString());


									command.setIsFile(file.isFile());
									Boolean response = OfflineController.WriteCommandDataToDatabase(command);
									// A file is deleted only after the database write reports
									// success, so unsaved data stays for a later run.
									if(response)
									{
										file.delete();
									}
								}
								catch(Exception e)
								{

								}

							}
						}
						// The session folder is removed only once every file in it has been stored
						// and deleted.
						try
						{
							//delete session directory
							File[] listOfFilestmp = folder.listFiles();
							if(listOfFilestmp.length == 0)
							{
								folder.delete();
							}
						}
						catch(Exception e)
						{

						}

					}
				}
			});
			// The listener is registered before the detector starts, so the exit notice always has
			// a receiver.
			processExitDetector1.start();

			PAMApplication.tabServiceStageMap.get(tab).setProcesses(
					processList);

			// DockWindow reads this process id back from the tab's entry to match the window.
			long processId = WindowManager
					.getProcessID(connectorProcess);
			PAMApplication.tabServiceStageMap.get(tab).setProcessId(processId);
			// The connector executable is not docked; a TCP server on the fixed port is started
			// for it instead.
			if(exe.equals("ArconConnector.ExeType.exe")) 
			{
				tcpServer = new TCPServer(ConstantValue.TCP_SERVER_PORT);
				tcpServer.start();
			} else {
				DockWindow(serviceDetail, tab, stage, user);
			}
		}
	}



	/**
	 * Needs the process id already stored on the tab's entry; runs on the launching thread and
	 * blocks while it polls.
	 */
	public static void DockWindow(ServiceDetails serviceDetail, Tab tab,
			Stage stage, User user) {

		String windowTitle = null;
		long processId = PAMApplication.tabServiceStageMap.get(tab)
				.getProcessId();
		// One poll per second, so WaitForInitTime of 30 allows up to 90 attempts; the property
		// must parse as an integer.
		int count = Integer.parseInt(PAMApplication.props
				.getProperty("WaitForInitTime")) + 60;
		int waitingTime = 1000;
		int hwnd = 0;
		// The title searched for depends on the service type id: fixed titles for 140 and 135,
		// "<username>@" for 31, and the service IP for all others.
		if (serviceDetail.getServiceTypeId().equals("140")) {
			windowTitle = "AppWinSCP";
		} else if (serviceDetail.getServiceTypeId().equals("135")) {
			windowTitle = "FileZilla";
		} else if (serviceDetail.getServiceTypeId().equals("31")) {
			windowTitle = serviceDetail.getServiceUsername() + "@";
		} else {
			windowTitle = serviceDetail.getIpAddress();
		}

		// The loop breaks before decrementing, so a found handle always leaves count above zero.
		// After an interrupt the flag is set again, so each later sleep throws at once and the
		// remaining polls run without waiting.
		while (count > 0) {
			hwnd = (int) WindowManager.getWindowHandleForPID(windowTitle,
					processId);
			if (hwnd != 0)
				break;
			count--;
			try {
				Thread.sleep(waitingTime);
			} catch (InterruptedException e) {
				LOGGER.info(
						"In InvokeProgram : Exception invokeAWB method"
								+ e.getMessage());
				Thread.currentThread().interrupt();

			}

		}
		PAMApplication.sysOut("child tab handle:---" + hwnd + "-----cnt="
				+ count);
		if (hwnd != 0 && (count != 0)) {

			// Selecting the first tab before the target makes the target's selection a real change
			// even when it was already selected.
			Platform.runLater(() -> {
				PAMApplication.tabPane.getSelectionModel().select(0);
				PAMApplication.tabPane.getSelectionModel().select(tab);
			});

			PAMApplication.sysOut("parent tab handle:---"
					+ PAMApplication.tabServiceStageMap.get(tab)
							.getStageHandle());

			// For "<PTY>" services the window is given six more seconds, then reparented with its
			// style kept, maximised, and its system menu close item changed through
			// EnableMenuItem.
			if (serviceDetail.getField4().toUpperCase().contains("<PTY>")) {

				try {
					Thread.sleep(6000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}


				OS.SetParent(hwnd, (int) PAMApplication.tabServiceStageMap
						.get(tab).getStageHandle());
				int style = (int) OS.GetWindowLong(hwnd, OS.GWL_STYLE);
				OS.SetWindowLong(hwnd, OS.GWL_STYLE,
						style
						);
				OS.SendMessage((int) hwnd, OS.WM_SYSCOMMAND, OS.SC_MAXIMIZE,
						0);
				OS.EnableMenuItem(OS.GetSystemMenu(hwnd, false), OS.SC_CLOSE,
						3);
			} else 
			{
				// Other windows have their style masked with fixed bit masks, are reparented into
				// the tab's stage, sent two fixed messages, then sized to the stage at 0,0 and
				// maximised.
				int style = (int) OS.GetWindowLong(hwnd, OS.GWL_STYLE);
				style = style & 0x7fffffff & 0x40000000;

				OS.SetWindowLong(hwnd, OS.GWL_STYLE,
						style & 0x40000);


				OS.SetParent(hwnd, (int) PAMApplication.tabServiceStageMap
						.get(tab).getStageHandle());

				OS.SendMessage((int) PAMApplication.tabServiceStageMap.get(tab).getStageHandle(), 295, 1, 0);

				OS.SendMessage((int) hwnd, 296, 1, 0);
				int oldStyle = (int) OS.GetWindowLong(hwnd, OS.GWL_STYLE);
				OS.SetWindowLong(hwnd, OS.GWL_STYLE,
						oldStyle & 0x40000);


				// Stage width and height are doubles and are truncated to int pixels.
				OS.SetWindowPos(hwnd, 0, 0, 0, Double
						.valueOf(stage.getWidth()).intValue(), Double.valueOf(stage.getHeight()).intValue(),
						OS.SWP_NOZORDER);
				OS.SendMessage((int) hwnd, OS.WM_SYSCOMMAND, OS.SC_MAXIMIZE,0);
			}

			setWindowFocus(hwnd);
			// The handle is stored on the tab's entry so later code can find the embedded window
			// again.
			PAMApplication.tabServiceStageMap.get(tab).setAppHandle(hwnd);
			// The tooltip shows the full service window title; persistsWindowSize then restores
			// the main stage's geometry.
			Platform.runLater(() -> {
				String strTabName = serviceDetail
						.getServiceWindowTitle();
				if (strTabName.length() > 16) {
					strTabName = strTabName.substring(0, 16) + "..";
				}

				Tooltip toolTip = new Tooltip();
				toolTip.setText(serviceDetail.getServiceWindowTitle());
				toolTip
						.setStyle("-fx-background-color: #a8a8a8;");
				tab.setTooltip(toolTip);
				persistsWindowSize();
			});


		} else {
			// When no window appears in time, everything is undone on the JavaFX thread; the map
			// entry is removed last, after the lookups above that read it.
			Platform.runLater(() -> {
				String errorMessage = PAMApplication
						.getunabletoconlabel();
				APIController.setErrorLog(
						user.getIPAddress(), user
								.getLoggedOnDate(), Thread
								.currentThread().getName(),
						"ERROR", "com.awb.controller",
						"InvokeProgram", "invokeAWB",
						"Exception occued while invokeAWB",
						errorMessage);

				PAMApplication.tabServiceStageMap.get(tab).getStage()
						.close();
				PAMApplicationHelper.killTabProcesses(tab,"Service session logout on error while opening service");
				PAMApplication.tabPane.getTabs().remove(tab);
				PAMApplication.displayErrorAlert(
						errorMessage, false, true);
				PAMApplication.tabServiceStageMap.remove(tab);
			});
		}

	}

	/**
	 * Redocks a window whose process already runs; unlike DockWindow, type 135 falls back to the
	 * IP title and a failed search does nothing.
	 */
	public static void DockWindowAgain(Tab CurrentTab, ServiceDetails CurrentServiceDetails,
			Stage stage) {

		long processId = PAMApplication.tabServiceStageMap.get(CurrentTab)
				.getProcessId();
		int count = Integer.parseInt(PAMApplication.props
				.getProperty("WaitForInitTime")) + 60;
		int waitingTime = 1000;
		int hwnd = 0;


		try {
			// "<PTY>" services get a fixed four-second wait before polling starts.
			if (CurrentServiceDetails.getField4().toUpperCase().contains("<PTY>")) {

				Thread.sleep(4000);
			}  
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String windowTitle = CurrentServiceDetails.getIpAddress();

		if (CurrentServiceDetails.getServiceTypeId().equals("140")) {
			windowTitle = "AppWinSCP";
		} else if (CurrentServiceDetails.getServiceTypeId().equals("31")) {
			windowTitle = CurrentServiceDetails.getServiceUsername() + "@";
		}
		else {
			windowTitle = CurrentServiceDetails.getIpAddress();
		}


		// Same polling rule as in DockWindow: up to WaitForInitTime plus 60 one-second attempts.
		while (count > 0) {
			hwnd = (int) WindowManager.getWindowHandleForPID(windowTitle,
					processId);
			if (hwnd != 0)
				break;
			count--;
			try {
				Thread.sleep(waitingTime);
			} catch (InterruptedException e) {
				LOGGER.info(
						"In InvokeProgram : Exception invokeAWB method"
								+ e.getMessage());
				Thread.currentThread().interrupt();

			}

		}
		PAMApplication.sysOut("child tab handle:---" + hwnd + "-----cnt="
				+ count);
		if (hwnd != 0 && (count != 0)) {
			// Besides reselecting the tab, this also rearranges the tab content so the redocked
			// window is laid out again.
			Platform.runLater(() -> {
				PAMApplication.tabPane.getSelectionModel().select(0);

				PAMApplication.tabPane.getSelectionModel().select(CurrentTab);

				// Calling reArrange Tab Event
				PAMApplication.reArrangeTabContent();
			});

			PAMApplication.sysOut("parent tab handle:---"
					+ PAMApplication.tabServiceStageMap.get(CurrentTab)
							.getStageHandle());

			if (CurrentServiceDetails.getField4().toUpperCase().contains("<PTY>")) {


				OS.SetParent(hwnd, (int) PAMApplication.tabServiceStageMap
						.get(CurrentTab).getStageHandle());
				int style = (int) OS.GetWindowLong(hwnd, OS.GWL_STYLE);
				OS.SetWindowLong(hwnd, OS.GWL_STYLE,
						style
						);
				OS.SendMessage((int) hwnd, OS.WM_SYSCOMMAND, OS.SC_MAXIMIZE,
						0);
				OS.EnableMenuItem(OS.GetSystemMenu(hwnd, false), OS.SC_CLOSE,
						3);
			} else 
			{
				// Here the window is reparented before its style is masked, then sent a fixed
				// system command and sized to the stage, with no maximise message.
				OS.SetParent(hwnd, (int) PAMApplication.tabServiceStageMap
						.get(CurrentTab).getStageHandle());
				int oldStyle = (int) OS.GetWindowLong(hwnd, OS.GWL_STYLE);
				OS.SetWindowLong(hwnd, OS.GWL_STYLE,
						oldStyle & 0x40000 & 0x80000000 & 0x80
						& ~0x800000 & ~0xc00000 & 0x100000 & 0x200000

						);
				OS.SendMessage((int) hwnd, OS.WM_SYSCOMMAND, 61728,0);

				OS.SetWindowPos(hwnd, 0, 0, 0, Double.valueOf(stage.getWidth()).intValue(), Double.valueOf(stage.getHeight()).intValue(),OS.SWP_NOZORDER);

			}

			setWindowFocus(hwnd);
			PAMApplication.tabServiceStageMap.get(CurrentTab).setAppHandle(hwnd);
			Platform.runLater(() -> {
				String strTabName = CurrentServiceDetails.getServiceWindowTitle();
				if (strTabName.length() > 16) {
					strTabName = strTabName.substring(0, 16) + "..";
				}
				Tooltip toolTip = new Tooltip();
				toolTip.setText(CurrentServiceDetails.getServiceWindowTitle());
				toolTip.setStyle("-fx-background-color: #a8a8a8;");
				CurrentTab.setTooltip(toolTip);

			});
		} 

	}


	/**
	 * True only when the service asks for a frame and field4 lacks "<native>" in any letter case;
	 * field4 must not be null.
	 */
	private Boolean getOpenInFrame() {
		if (serviceDetail.getOpenInFrame() && (!serviceDetail.getField4()
				.toLowerCase().contains("<native>"))) {
			return true;
		} else {
			return false;
		}
	}



	/**
	 * Passes each cmdkey argument as its own array element, so values with spaces are not split;
	 * the process is returned without waiting, or null if it could not start.
	 */
	private Process setRDPParameters(String ipAddress, int port) {
		Process cmdkeyProcess = null;
		try {
			cmdkeyProcess = Runtime
					.getRuntime()
					.exec(new String[] { "cmdkey",
							"/generic:" + ipAddress + ":" + port,
							"/user:" + serviceDetail.getServiceUsername(),
							"/pass:" + serviceDetail.getServicePassword() });
		} catch (IOException e) {
			LOGGER.info(
					"In InvokeProgram : In setRDP parameters method Exception"
							+ e.getMessage());
		}
		return cmdkeyProcess;
	}



	/**
	 * Sends one UDP datagram of the form "false,<username>" to the service IP and port; the port
	 * must parse as an integer, and the socket is closed even when sending fails.
	 */
	public void removeUserDatagramPacket() {

		LOGGER.info("In InvokeProgram : In removeUserDatagramPacket ");
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			String removeUserDatagramPacket = "false" + "," + user.getUserName();
			InetAddress address = InetAddress.getByName(serviceDetail.getIpAddress());

			DatagramPacket packet = new DatagramPacket(
					removeUserDatagramPacket.getBytes(),
					removeUserDatagramPacket.getBytes().length, address,
					Integer.parseInt(serviceDetail.getPort()));

			socket.send(packet);
		} catch (Exception e) {

			LOGGER.info(
					"In InvokeProgram : In removeUserDatagramPacket Exception"
							+ e.getMessage());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}


	/**
	 * With a gateway, every "-ssh", "-sshswitch" and "-telnet" target IP and the "-P" port are
	 * swapped for the gateway's values.
	 */
	private String setPuttyParameters(String serverIp, String serverPort,String serviceSessionId,String serviceWindowTitle) {
		String args = "";

		String newputtyWebServiceUrl = serviceDetail.getPuttyWebServiceUrl();
		if (serviceDetail.isUseGatewayServer()) {

			newputtyWebServiceUrl = newputtyWebServiceUrl
					.replace("-ssh " + serviceDetail.getIpAddress(),
							"-ssh " + serverIp)
					.replace("-sshswitch " + serviceDetail.getIpAddress(),
							"-sshswitch " + serverIp)
					.replace("-telnet " + serviceDetail.getIpAddress(),
							"-telnet " + serverIp);

			newputtyWebServiceUrl = newputtyWebServiceUrl.replace("-P " + serviceDetail.getPort(),
					"-P " + serverPort);
		}

		// Coordinates come from the active tab's stage, not this instance's stage.
		Stage activeStage = PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab).getStage();

		// Example: x 100, y 50, width 800, height 600 and session 77 give "-COORDI
		// 93:909:50:655:77".
		String strCordinates = "-COORDI " + ((int) activeStage.getX() - 7) + ":"
				+ ((int) activeStage.getX() + (int) activeStage.getWidth() + 9)
				+ ":" + (int) activeStage.getY() + ":"
				+ ((int) activeStage.getY() + (int) activeStage.getHeight() + 5) + ":" + serviceSessionId;


		// String.replace inserts the block before every "-l", including one inside a longer token;
		// "-PTU" is used only when no "-l" exists.
		if (newputtyWebServiceUrl.contains("-l")) {
			newputtyWebServiceUrl = newputtyWebServiceUrl.replace("-l",
					strCordinates + " -l");
		} else if (newputtyWebServiceUrl.contains("-PTU")) {
			newputtyWebServiceUrl = newputtyWebServiceUrl.replace("-PTU",
					strCordinates + " -PTU");
		}
		args = " " + newputtyWebServiceUrl;

		LOGGER.infoEncoded("Putty parameters:" + args);

		return args;
	}

	/**
	 * Same values as setPuttyParameters, but sent as one JSON object after "-MULTITAB"; gateway IP
	 * and port replace the service's own.
	 */
	private String setPuttyParametersAPIBased(String serverIp, String serverPort) {
		PuttyLaunchParameters puttyLaunchParameters = new PuttyLaunchParameters();
		puttyLaunchParameters.setUserId(user.getUserId());
		puttyLaunchParameters.setUserSessionId(user.getUserSessionId());
		puttyLaunchParameters.setServiceTypeId(serviceDetail.getServiceTypeId());
		puttyLaunchParameters.setServiceId(serviceDetail.getServiceId());
		puttyLaunchParameters.setServiceSessionId(serviceDetail.getServiceSessionId());
		puttyLaunchParameters.setIp(serviceDetail.getIpAddress());
		puttyLaunchParameters.setPort(serviceDetail.getPort());

		// The three properties are joined with "<AP>" between them.
		String APIUrl = PAMApplication.props.getProperty("PRIMARY_URL") + "<AP>"
				+ PAMApplication.props.getProperty("TOKEN_USER_NAME") + "<AP>"
				+ PAMApplication.props.getProperty("TOKEN_PASSWORD");
		puttyLaunchParameters.setApiUrl(APIUrl);
		puttyLaunchParameters.setWNM(serviceDetail.getServiceWindowTitle());

		if (serviceDetail.isUseGatewayServer()) {
			puttyLaunchParameters.setIp(serverIp);
			puttyLaunchParameters.setPort(serverPort);
		}

		// Same coordinate formula as setPuttyParameters without the "-COORDI" prefix, but taken
		// from this instance's stage.
		String strCordinates = "" + ((int) stage.getX() - 7) + ":"
				+ ((int) stage.getX() + (int) stage.getWidth() + 9)
				+ ":" + (int) stage.getY() + ":"
				+ ((int) stage.getY() + (int) stage.getHeight() + 5) + ":"
				+ serviceDetail.getServiceSessionId();
		puttyLaunchParameters.setCOORDI(strCordinates);

		String args = " -MULTITAB " + ARCOSHelper.convertObjectToJson(puttyLaunchParameters);

		// the arguments carry the API token credentials, so they are not logged
		LOGGER.infoEncoded("Putty parameters prepared for service session:"
				+ serviceDetail.getServiceSessionId());

		return args;
	}

	/**
	 * Builds five parallel lists: items are separated by ',' and the last item ends with '~',
	 * except the display names, which always end with ','. Two processes a.exe and b.exe give
	 * "a.exe,b.exe~" for the names section, and the sections are joined by ','. A null list gives
	 * "xyz"; an empty list gives ",,,,".
	 */
	public String getRestrictedCommadsForRDP() {
		String strResult = "";
		String processNames = "";
		String windowTitles = "";
		String isWhiteList = "";
		String processPath = "";
		String displayName = "";
		if (serviceDetail.getRestrictedProcesses() != null) {
			for (int i = 0; i < serviceDetail.getRestrictedProcesses().size(); i++) {

				// Every process field must be non-null, because cleanParam calls endsWith on it.
				String strProcessNames = cleanParam(serviceDetail
						.getRestrictedProcesses().get(i).getProcessName());
				String strProcessTitle = cleanParam(serviceDetail
						.getRestrictedProcesses().get(i).getProcessTitle());
				String strProcessWhiteList = cleanParam(serviceDetail
						.getRestrictedProcesses().get(i).getIsProcessWhiteList());
				String strProcessPath = cleanParam(serviceDetail
						.getRestrictedProcesses().get(i).getProcessPath());
				String strProcessName = cleanParam(serviceDetail
						.getRestrictedProcesses().get(i).getProcessName());

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					processNames += strProcessNames + "~";
					windowTitles += strProcessTitle + "~";
					isWhiteList += strProcessWhiteList + "~";
					processPath += strProcessPath + "~";
					displayName += strProcessName + ",";
				} else {
					processNames += strProcessNames + ",";
					windowTitles += strProcessTitle + ",";
					isWhiteList += strProcessWhiteList + ",";
					processPath += strProcessPath + ",";
					displayName += strProcessName + ",";
				}
			}

			// Double quotes are escaped only after cleanParam, so a trailing escaped quote is not
			// escaped twice.
			processNames = processNames.replace("\"", "\\\"");
			windowTitles = windowTitles.replace("\"", "\\\"");
			isWhiteList = isWhiteList.replace("\"", "\\\"");
			processPath = processPath.replace("\"", "\\\"");
			displayName = displayName.replace("\"", "\\\"");

			strResult = processNames + "," + windowTitles + "," + isWhiteList
					+ "," + processPath + "," + displayName;
		} else {
			strResult = "xyz";
		}
		String strCMDs = "xyz";
		if (serviceDetail.getRestrictedCommands() != null)
		{
			strCMDs = String.valueOf(serviceDetail.getRestrictedCommands());
			strCMDs = strCMDs.replace("\"", "\\\"");
		}

		// When clipboard use is allowed for all, the option is added unless already present in any
		// case; with no restricted commands this gives "xyz,redirectclipboard".
		if(PAMApplication.getconfigurationDetails().getAllowClipboardToAll())
		{
			if(strCMDs.toLowerCase().indexOf("redirectclipboard")==-1 )
			{
				strCMDs +=",redirectclipboard";
			}
		}
		// The process section and the command section are always separated by "||".
		strResult += "||" + strCMDs;
		return strResult;

	}

	/**
	 * Same layout without cleanParam or the clipboard option; here the display names get no
	 * separator after the last one, e.g. "a.exe,b.exe".
	 */
	public String getRestrictedCommadsForRDPOld() {
		String strResult = "";
		String processNames = "";
		String windowTitles = "";
		String isWhiteList = "";
		String processPath = "";
		String displayName = "";
		if (serviceDetail.getRestrictedProcesses() != null) {
			for (int i = 0; i < serviceDetail.getRestrictedProcesses().size(); i++) {

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					processNames += serviceDetail.getRestrictedProcesses()
							.get(i).getProcessName() + "~";
				} else {
					processNames += serviceDetail.getRestrictedProcesses()
							.get(i).getProcessName() + ",";
				}

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					windowTitles += serviceDetail.getRestrictedProcesses()
							.get(i).getProcessTitle() + "~";
				} else {
					windowTitles += serviceDetail.getRestrictedProcesses()
							.get(i).getProcessTitle() + ",";
				}

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					isWhiteList += serviceDetail.getRestrictedProcesses().get(i)
							.getIsProcessWhiteList() + "~";
				} else {
					isWhiteList += serviceDetail.getRestrictedProcesses().get(i)
							.getIsProcessWhiteList() + ",";
				}

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					processPath += serviceDetail.getRestrictedProcesses().get(i)
							.getProcessPath() + "~";
				} else {
					processPath += serviceDetail.getRestrictedProcesses().get(i)
							.getProcessPath() + ",";
				}

				if (i + 1 == serviceDetail.getRestrictedProcesses().size()) {
					displayName += serviceDetail.getRestrictedProcesses().get(i)
							.getProcessName();
				} else {
					displayName += serviceDetail.getRestrictedProcesses().get(i)
							.getProcessName() + ",";
				}

			}
			processNames = processNames.replace("\"", "\\\"");
			windowTitles = windowTitles.replace("\"", "\\\"");
			isWhiteList = isWhiteList.replace("\"", "\\\"");
			processPath = processPath.replace("\"", "\\\"");
			displayName = displayName.replace("\"", "\\\"");

			strResult = processNames + "," + windowTitles + "," + isWhiteList
					+ "," + processPath + "," + displayName;
		} else {
			strResult = "xyz";
		}
		if (serviceDetail.getRestrictedCommands() != null) {
			String strCMDs = String.valueOf(serviceDetail
					.getRestrictedCommands());
			strCMDs = strCMDs.replace("\"", "\\\"");
			strResult += "||" + strCMDs;
		} else {
			strResult += "||" + "xyz";
		}

		return strResult;
	}


	/**
	 * Must run on the JavaFX thread. When not maximised the stage becomes 800 by 450 and is
	 * centred, so 1920 by 1080 bounds give x 560 and y 315.
	 */
	public static void persistsWindowSize() {
		if (PAMApplication.isMaximized) {
			PAMApplication.getprimaryStage()
					.setX(PAMApplication.primaryScreenBounds.getMinX());
			PAMApplication.getprimaryStage()
					.setY(PAMApplication.primaryScreenBounds.getMinY());
			PAMApplication.getprimaryStage().setWidth(
					PAMApplication.primaryScreenBounds.getWidth());
			PAMApplication.getprimaryStage().setHeight(
					PAMApplication.primaryScreenBounds.getHeight());
		}

		else {
			PAMApplication.getprimaryStage().setWidth(800);
			PAMApplication.getprimaryStage().setHeight(450);

			PAMApplication.getprimaryStage().setX(
					(PAMApplication.primaryScreenBounds.getWidth() - PAMApplication
							.getprimaryStage().getWidth()) / 2);
			PAMApplication.getprimaryStage().setY(
					(PAMApplication.primaryScreenBounds.getHeight() - PAMApplication
							.getprimaryStage().getHeight()) / 2);
		}
	}
	/**
	 * Encodes the platform-default bytes of the text as Base64 on one line, with no line breaks.
	 */
	String encodeString(String text)
	{
		byte[] bytesEncoded = Base64.encodeBase64(text.getBytes());
		text = new String(bytesEncoded);
		return text;
	}
	/**
	 * Turns a trailing backslash-quote into a plain quote, so `abc\"` becomes `abc"`; after the
	 * later escaping that gives `abc\"` rather than `abc\\"`. Null input throws.
	 */
	String cleanParam(String strParam) {
		if (strParam.endsWith("\\\"")) {
			strParam = strParam.substring(0, strParam.length() - 2) + "\"";
		}


		return strParam;
	}


}
