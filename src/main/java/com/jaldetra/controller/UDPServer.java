/*
 * Listens on a UDP port for requests that open a service tab in the running JavaFX application,
 * and answers each one. The run loop blocks on receive and splits the datagram on commas. It
 * checks the first field against the logged-in user's session id and the second against the known
 * services. On a match it stores the third field on PAMApplication and schedules tab creation on
 * the FX thread. The socket and stop flag are static, so every instance shares them, and clearing
 * stopThread takes effect only after the next datagram arrives.
 */
package com.jaldetra.controller;

import com.jaldetra.model.ServiceDetails;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import javafx.application.Platform;

public class UDPServer extends Thread {

	private int serverPort;
	public static DatagramSocket socket = null;
	public static boolean stopThread = true;
	private static final Logger LOGGER = new Logger();

	public UDPServer(int serverPort) {
		this.serverPort = serverPort;
		this.stopThread = true;
	}

	public void run() {
		try {
			boolean ServiceActivated = false;
			LOGGER.info("In UDPServer : In run method ");
			// The catch sits outside the loop, so any exception, including a bind failure or a
			// closed socket, ends the thread for good.
			socket = new DatagramSocket(serverPort);
			while (stopThread) {
				ServiceActivated = false;
				byte[] msgBuffer = new byte[1024];
				DatagramPacket receivePacket = new DatagramPacket(msgBuffer, msgBuffer.length);
				socket.receive(receivePacket);
				// getData returns the whole 1024-byte buffer, so the unused tail is zero bytes,
				// which trim strips along with surrounding spaces; datagrams longer than the
				// buffer arrive cut to 1024 bytes.
				String receivedDatagramPacket = new String(receivePacket.getData()).trim();
				System.out.println("UDP request:" + receivedDatagramPacket);
				if(receivedDatagramPacket != null && !receivedDatagramPacket.equals("")) {
					String[] strParams = receivedDatagramPacket.split(",");
					// The expected form is sessionId,serviceId,serviceSessionId; for example
					// "S1,42,77" splits to ["S1","42","77"], and handling goes on only when S1
					// equals the user's session id, ignoring case.
					if(strParams.length >= 3 && PAMApplication.getuser().getUserSessionId().equalsIgnoreCase(strParams[0])) {
						for (ServiceDetails details : PAMApplication.getserviceDetails()) {
							if(details.getServiceId().equalsIgnoreCase(strParams[1])) {

								PAMApplication.commandLineServiceSessionId = strParams[2];
								PAMApplication.commandLineServiceActivated = false;
								// Stage and tab changes must run on the JavaFX application thread;
								// this lambda runs later, possibly while the loop is already
								// handling the next datagram.
								Platform.runLater(() -> {
									if(PAMApplication.getprimaryStage().isIconified()) {
										PAMApplication.getprimaryStage().setIconified(false);
									}
									PAMApplication.addTab(details.getServiceDisplayName(),1);
								});

								ServiceActivated = true;
								break;
							}							
						}						
					}
				}
				String strData = "Request handled";
				if (!ServiceActivated) {
					strData = "Invalid request";
				}

				byte[] byteToSend = strData.getBytes();
				// The reply reuses the received packet, so it goes back to the sender's address
				// and port.
				receivePacket.setData(byteToSend);
				socket.send(receivePacket);
			}

		} catch (Exception e) {
			LOGGER.info("In UDPServer : In Exception "+ e);
		}
	}

}
