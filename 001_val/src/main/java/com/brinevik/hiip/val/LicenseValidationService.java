/*
 * Checks a license against this machine by decrypting the license's MAC list and requiring every
 * listed MAC to appear among the local network interfaces' hardware addresses. validate returns
 * status 0 with a success message. It returns status 1 with a reason when either list is empty or
 * a licensed MAC is absent.
 */
package com.brinevik.hiip.val;

import com.brinevik.hiip.bean.LicenseInfo;
import com.brinevik.hiip.bean.Result;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class LicenseValidationService {

	public Result validate(LicenseInfo licenseInfoFromFile) {

		String[] macsUsedFromLicense = getMacsUsedFromLicenseFile(licenseInfoFromFile);
		String[] allMacsOnCurrServer = getAllMacsFromLocal();
		Result result = new Result("0", "License is valid, passed the validation");

		// Null here means no password in the 16 to 32 range produced non-empty text.
		if (macsUsedFromLicense == null || macsUsedFromLicense.length == 0) {
			result.setStatus("1");
			result.setDescription("can not get related info from license");
			return result;
		}
		
		if (allMacsOnCurrServer == null || allMacsOnCurrServer.length == 0){
			result.setStatus("1");
			result.setDescription("can not get valid server info from the current machine");
			return result;
		}

		// One unmatched license MAC is enough to reject, while extra local MACs are ignored.
		for (int i = 0; i < macsUsedFromLicense.length; i++) {
			boolean validMac = false;
			for (int j = 0; j < allMacsOnCurrServer.length; j++) {
				if (macsUsedFromLicense[i].equals(allMacsOnCurrServer[j])) {
					validMac = true;
				}
			}
			if (!validMac) {
				result.setStatus("1");
				result.setDescription("License is invalid");
				return result;
			}
		}

		return result;
	}

	private String[] getAllMacsFromLocal() {
		String[] macs = null;
		try {
			Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
			NetworkInterface netInterface;
			List<String> macList = new ArrayList<String>();
			while (allNetInterfaces.hasMoreElements()){
				netInterface = (NetworkInterface) allNetInterfaces.nextElement();
				byte[] hardwareAddress = netInterface.getHardwareAddress();  
				String macAddress = "";
				if (hardwareAddress != null){
					StringBuilder sb = new StringBuilder();  
			        for (int i = 0; i < hardwareAddress.length; i++) {  
			            // Each byte becomes two uppercase hex digits joined by dashes, so bytes
			            // 0x0A and 0xFF give 0A-FF, and license MACs must be written the same way
			            // to compare equal.
			            sb.append(String.format("%02X%s", hardwareAddress[i], (i < hardwareAddress.length - 1) ? "-" : ""));  
			            
			        }  
					macAddress = sb.toString();
				}
				// Interfaces whose hardware address is null leave macAddress empty and are
				// skipped.
				if (!isEmpty(macAddress)){
					macList.add(macAddress);
				}
			}
			
			String[] tempArray = new String[macList.size()];
			macs = (String[])macList.toArray(tempArray);	
			return macs;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("failed to get server related info");

		}
		// Null on any interface lookup error, which validate reports as missing server info.
		return null;
	}

	private String[] getMacsUsedFromLicenseFile(LicenseInfo licenseInfoFromFile) {
		String[] macs = null;
		int max = 32;
		int min = 16;
		for (int i = min; i <= max; i++) {
			// The password is the agent code, client code and counter concatenated, so A, B and 16
			// give AB16.
			String password = licenseInfoFromFile.getAgentCode() + licenseInfoFromFile.getClientCode() + i;
			String content = DecryptService.decrypt(password, licenseInfoFromFile.getName());

			if (!isEmpty(content)) {
				String[] licenseItems = content.split("&&");
				// Decrypted text is split on &&, and the third item holds the MACs separated by
				// @@.
				String macContent = licenseItems[2];
				macs = macContent.split("@@");
				
				// when find the right length, jump out of the loop
				break;
			}
		}

		return macs;
	}
	
	private boolean isEmpty(String str){
		return str == null || "".equals(str.trim());
	}

}
