/*
 * Asks each listed server over UDP port 12305 when the device last logged in, and returns the best
 * answer. Each reply is decrypted with the device id as the key and split into '&'-separated
 * key=value items. A value from a "LastLogin" item is stored by the address's position in the
 * shared lastLogin array. getMiniSleepLoginTime then picks the result from that array. The query
 * method is synchronized because every call resets and refills the same static array.
 */
package com.p2p.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

public class WakeupUtil {
    
    public static final int ERROR_UnKnown = -99;
    public static final int ERROR_InvalidParameter = -2;
    
    /**
     * One slot per address position. Only the first three addresses can record a value, and a slot
     * with no usable reply stays ERROR_UnKnown.
     */
    public static int[] lastLogin = {ERROR_UnKnown, ERROR_UnKnown, ERROR_UnKnown};
    
    public static synchronized int Wakeup_Query(byte[] sendData, String deviceId, List<String> ipAddress) {
    		if(null == sendData) {
    			return ERROR_InvalidParameter;
    		}
    		
    		// The id's bytes become the 16-byte key that iPN_StringDnc reads from positions 0 to
    		// 15.
    		if(null == deviceId || deviceId.length() != 16) {
    			return ERROR_InvalidParameter;
    		}
    		
    		if(null == ipAddress) {
    			return ERROR_InvalidParameter;
    		}
    		
    		System.out.println("WakeUp_Query start...");
    		// Clears results from an earlier call so they cannot win the minimum.
    		Arrays.fill(lastLogin, ERROR_UnKnown);
    		
        int DNC_IN_BUF_LEN = 128;    //解密的buffer长度
        int SRC_SIZE = 256;			 // 待解密数据长度
        int DEST_SIZE = 128;		 // 存放解密后的数据的长度

        byte[] src = new byte[SRC_SIZE];
        byte[] dest = new byte[DNC_IN_BUF_LEN];
        
        for (int i = 0; i < ipAddress.size(); i++) {
        		DatagramSocket socket = null;
        		try {
        			String ip = ipAddress.get(i);
        			InetAddress serverAddress = InetAddress.getByName(ip);
        			DatagramPacket packet = 
        					new DatagramPacket(sendData, sendData.length, serverAddress, 12305);
        			
                socket = new DatagramSocket();
                
                // If no reply comes within 2 seconds, receive throws an IOException. The catch
                // below handles it and the loop moves on to the next address.
                socket.setSoTimeout(2000);
            	socket.send(packet);
                packet = new DatagramPacket(src, SRC_SIZE);
                socket.receive(packet);
        	
	        	int ret = -1;
	    		ret = P2P_StringEncDec.iPN_StringDnc(deviceId.getBytes(),
	    				src, dest, DEST_SIZE);
	    		if(ret < 0) {
	    			System.out.println(i+"iPN_StringDnc failed!");
	    			continue;
	    		}
	        
	    		String strResult = "";
	    		int len = 0;
	    		// The decoder zero-fills dest, so the text ends at the first zero byte.
	    		while (len < dest.length && dest[len] != 0) {
	    			len++;
	    		}
	    		strResult = new String(dest, 0, len);
	        
	    		System.out.println(i+" - iPN_StringDnc msg: " + strResult);
	    		
	    		// For example, "LastLogin=30&x=1" stores 30 in this address's slot.
	    		String[] items = strResult.split("&");
	    		for(String tmp : items) {
	    			if(tmp.contains("LastLogin")) {
	    				String tms = tmp;
	    				String[] kv = tms.split("=");
	    				// Skips items with no value, and addresses past the third, which have no
	    				// slot.
	    				if(kv.length < 2 || i >= lastLogin.length) {
	    					continue;
	    				}
	    				try {
	    					lastLogin[i] = Integer.parseInt(kv[1]);
	    				} catch (NumberFormatException e) {
	    					e.printStackTrace();
	    					continue;
	    				}
	    				System.out.println(ip + " lastSleepLogin: " + lastLogin[i]);
	    			}
	    		}
	    		
		    } catch (IOException e) {
		    	e.printStackTrace();
		    } finally {
		        if(socket != null) {
		        	socket.close();
		        }
		    }
        }
        System.out.println("WakeUp_Query exit...");
        
        return getMiniSleepLoginTime(lastLogin);
    }
    
    public static int getMiniSleepLoginTime(int[] deviceList) {
    		if(null == deviceList) {
	    		return ERROR_UnKnown;
    		}
    		int MINITIME = deviceList[0];
    		for(int i : deviceList) {
    			// A non-negative value beats any negative one, the smallest non-negative value
    			// wins, and if all are negative the largest is kept. For example, {-99, 40, 15}
    			// yields 15 and {-99, -2, -99} yields -2.
    			if(i < 0 ? MINITIME < i : (MINITIME < 0 || MINITIME > i)) {
    				MINITIME = i;
    			}
    		}
	    	return MINITIME;
    }
	    
}
