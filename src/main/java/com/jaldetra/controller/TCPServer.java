/*
 * Runs a background thread that listens on a loopback TCP port and acts on one-line,
 * comma-separated messages whose first field is a service session id. For each accepted connection
 * it reads the first non-blank line, splits it on commas and matches the first field against the
 * session id of each entry in PAMApplication.tabServiceStageMap. A second field of "0" closes that
 * session's tab, "1" re-docks its window, and any other value, or no second field, docks it. The
 * server socket and the loop flag are static, so all instances share them.
 */
package com.jaldetra.controller;

import com.jaldetra.model.ServiceDetails;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;

import javafx.scene.control.Tab;

public class TCPServer extends Thread {

    private int serverPort;
    /**
     * Shared by all instances and reused by run while still open, so a second thread does not bind
     * the port again.
     */
    public static ServerSocket serverSocket = null;
    /**
     * Loop condition for run; the constructor sets it back to true. Clearing it takes effect only
     * after the next accept returns and that request is handled.
     */
    public static boolean stopThread = true;
    private static final Logger LOGGER = new Logger();

    public TCPServer(int serverport) {
        this.serverPort = serverport;
        stopThread = true;
    }

    public void run() {
        Socket connectionSocket = null;
        BufferedReader br = null;

        try {
            PAMApplication.sysOut("TCP server running");
            LOGGER.info("In TCPServer : In run method ");
            // Binding to the loopback address with a backlog of 50 accepts only local clients.
            if (serverSocket == null || serverSocket.isClosed())
                serverSocket = new ServerSocket(this.serverPort, 50, InetAddress.getLoopbackAddress());

            String receivedPacket;
            while (stopThread) {
                connectionSocket = serverSocket.accept();
                // Reset per connection so a failed or empty read leaves "", which the check below
                // skips.
                receivedPacket = "";

                try {
                    br = new BufferedReader(new InputStreamReader(connectionSocket.getInputStream()));
                    String data;
                    // skip blank lines until the first non-empty one
                    while ((data = br.readLine()) != null) {
                        // Keeps the last line read, so a stream of only blank lines ends with ""
                        // and is ignored.
                        receivedPacket = data.trim();
                        if (!receivedPacket.trim().equals(""))
                            break;
                    }

                } catch (Exception e) {
                    LOGGER.info("In TCPServer : In run method Exception:" + e.getMessage());
                }

                PAMApplication.sysOut("TCP request:" + receivedPacket);
                LOGGER.info("In TCPServer : In run method receivedPacket:" + receivedPacket);

                // Example: "abc,0,Timeout" gives ["abc", "0", "Timeout"].
                String[] strReceivedData = receivedPacket.split(",");

                if (receivedPacket != null && !receivedPacket.equals("")) {
                    // Examples: "abc" and "abc,2" are dock requests; "abc,0" and "abc,1" are not.
                    boolean isDockRequest = strReceivedData.length < 2
                            || !(strReceivedData[1].equals("0") || strReceivedData[1].equals("1"));
                    for (Iterator<Tab> iterator = PAMApplication.tabServiceStageMap.keySet().iterator(); iterator.hasNext(); ) {
                        Tab key = iterator.next();
                        ServiceDetails serviceDetails = PAMApplication.tabServiceStageMap.get(key).getServiceDetails();

                        // Only the first tab whose session id matches is docked.
                        if (isDockRequest && serviceDetails != null && serviceDetails.getServiceSessionId().equals(strReceivedData[0])) {
                            InvokeProgram.DockWindow(serviceDetails, key, PAMApplication.tabServiceStageMap.get(key).getStage(), PAMApplication.getuser());
                            break;
                        }
                    }
                    if (!isDockRequest && strReceivedData[1].equals("0")) {
                        for (Iterator<Tab> iterator = PAMApplication.tabServiceStageMap.keySet().iterator(); iterator.hasNext(); ) {
                            Tab key = iterator.next();
                            ServiceDetails serviceDetails = PAMApplication.tabServiceStageMap.get(key).getServiceDetails();
                            if (serviceDetails != null && serviceDetails.getServiceSessionId().equals(strReceivedData[0])) {
                                String strMsg = "";
                                // An optional third field becomes the message passed to removeTab.
                                if (strReceivedData.length > 2)
                                    strMsg = strReceivedData[2];

                                PAMApplicationHelper.closeGatewayConnection(key);
                                PAMApplication.removeTab(serviceDetails, key, strMsg);

                                System.out.println("RDP Closed");

                                // After removal, kills processes of the first remaining tab whose
                                // service display name equals the closed session's, with the
                                // reason "Session Closed".
                                for (Iterator<Tab> it = PAMApplication.tabServiceStageMap.keySet().iterator(); it.hasNext(); ) {
                                    Tab k = it.next();
                                    if (PAMApplication.tabServiceStageMap.get(k).getServiceDetails() != null && PAMApplication.tabServiceStageMap.get(k).getServiceDetails().getServiceDisplayName().
                                            equals(serviceDetails.getServiceDisplayName())) {
                                        PAMApplicationHelper.killTabProcesses(k, "Session Closed");
                                        break;
                                    }
                                }
                                // Only the first matching session is closed.
                                break;
                            }
                        }
                    } else if (!isDockRequest && strReceivedData[1].equals("1")) {
                        for (Iterator<Tab> iterator = PAMApplication.tabServiceStageMap.keySet().iterator(); iterator.hasNext(); ) {
                            Tab key = iterator.next();
                            ServiceDetails serviceDetails = PAMApplication.tabServiceStageMap.get(key).getServiceDetails();
                            // Unlike the dock and close branches there is no break, so every tab
                            // with this session id is re-docked.
                            if (serviceDetails != null && serviceDetails.getServiceSessionId().equals(strReceivedData[0])) {
                                InvokeProgram.DockWindowAgain(key, serviceDetails, PAMApplication.tabServiceStageMap.get(key).getStage());
                            }
                        }
                    }
                }
            }
        } catch (Exception ae) {
            // Any exception outside the per-connection read, such as a bind or accept failure,
            // ends run and so the thread.
            PAMApplication.sysOut(ae.getMessage());
            LOGGER.info("In TCPServer : In run method Exception " + ae);

        }
    }

}
