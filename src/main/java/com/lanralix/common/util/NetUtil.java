package com.lanralix.common.util;

import com.lanralix.common.exception.BandiException;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 네트워크 정보 유틸리티 클래스
 */
public class NetUtil {
	private NetUtil() {
	}

	/**
	 * 하드웨어 주소가 있고 동작 중인 인터페이스의 IPv4 주소 목록 (loopback 제외)
	 * @return
	 */
	public static List<String> getLocalIpList() {
		List<String> ipList = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback() || ni.getHardwareAddress() == null) continue;
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address) ipList.add(address.getHostAddress());
				}
			}
		} catch (IOException e) {
			throw new BandiException(e);
		}
		return ipList;
	}

	/**
	 * 주어진 IP 를 가진 인터페이스의 MAC 주소 (예: 02-FC-00-00-00-01), 없으면 null
	 * @param ip
	 * @return
	 */
	public static String getMacAddress(String ip) {
		try {
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
			byte[] mac = (ni == null) ? null : ni.getHardwareAddress();
			if (mac == null) return null;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				sb.append(i == 0 ? "" : "-").append(HexUtil.binaryToHex(new byte[] { mac[i] }).toUpperCase());
			}
			return sb.toString();
		} catch (IOException e) {
			throw new BandiException(e);
		}
	}
}
