/*
 * A thread that carries the tunnel's local address in two public fields.
 */
package com.jaldetra.utils;

/**
 * The thread of a tunnel connection (ServiceStage.getTunnelThread()): the local end listens on
 * dynamicHost:dynamicPort. closeGatewayConnection reads the address and ends it with stopTunnel.
 */
public class PortForwardingL extends Thread {
	private static final Logger LOGGER = new Logger();

	public String dynamicHost;
	public int dynamicPort;

	public void stopTunnel() {
		LOGGER.info("In PortForwardingL : In stopTunnel method");
		// Only sets the interrupt flag; the thread ends only if its work checks that flag.
		interrupt();
	}
}
