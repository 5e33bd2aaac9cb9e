/*
 * Gathers network and hardware details and writes them into the given User, which it also returns.
 * The network part runs in one try, so any failure there leaves both the IP and the MAC empty,
 * while the id and processor values are still filled.
 */
package com.jaldetra.utils;

import com.jaldetra.model.User;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Fills the user's machine details from what Java can see: the IPv4 address and MAC of the first
 * active non-loopback interface (else the local host's), a machine id (the DMI product UUID or
 * /etc/machine-id where readable) as BIOSSerialID, and the architecture with the processor count
 * as ProcessorID. A value that cannot be found is left empty.
 */
public class ClientMachineInfo {
	private static final Logger LOGGER = new Logger();

	public static User getClientMachineInfo(User user) {
		LOGGER.info("In ClientMachineInfo : In getClientMachineInfo method");
		String ipAddress = "";
		String macAddress = "";
		try {
			InetAddress address = null;
			NetworkInterface networkInterface = null;
			for (NetworkInterface candidate : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (candidate.isUp() && !candidate.isLoopback()) {
					for (InetAddress candidateAddress : Collections.list(candidate.getInetAddresses())) {
						if (candidateAddress instanceof Inet4Address) {
							address = candidateAddress;
							networkInterface = candidate;
							// Leaves only the inner loop; the check below ends the outer one once
							// an address is found.
							break;
						}
					}
				}
				if (address != null) {
					break;
				}
			}
			if (address == null) {
				// No usable interface was found, so the local host's address is used and its
				// interface looked up; that lookup can give null, which leaves the MAC empty.
				address = InetAddress.getLocalHost();
				networkInterface = NetworkInterface.getByInetAddress(address);
			}
			ipAddress = address.getHostAddress();
			byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
			if (mac != null) {
				StringBuilder text = new StringBuilder();
				for (byte part : mac) {
					// Each byte becomes two upper-case hex digits, joined by "-": the bytes 0x00
					// 0x1A 0x2B give "00-1A-2B".
					text.append(text.length() == 0 ? "" : "-").append(String.format("%02X", part));
				}
				macAddress = text.toString();
			}
		} catch (Exception e) {
			LOGGER.info("In ClientMachineInfo : Exception getClientMachineInfo method " + e.getMessage());
		}
		user.setIPAddress(ipAddress);
		user.setIPMACAddress(macAddress);
		user.setBIOSSerialID(readFirstLine("/sys/class/dmi/id/product_uuid", "/etc/machine-id"));
		// For example "amd64-8" on a machine reporting amd64 with eight processors.
		user.setProcessorID(System.getProperty("os.arch") + "-" + Runtime.getRuntime().availableProcessors());
		return user;
	}

	/**
	 * Returns the trimmed text of the first readable, non-empty file among paths, tried in order;
	 * files that are unreadable or fail to load are skipped.
	 */
	private static String readFirstLine(String... paths) {
		for (String path : paths) {
			try {
				File file = new File(path);
				if (file.canRead()) {
					String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
					if (!text.isEmpty()) {
						return text;
					}
				}
			} catch (Exception e) {
				LOGGER.info("In ClientMachineInfo : Exception readFirstLine method " + e.getMessage());
			}
		}
		return "";
	}
}
