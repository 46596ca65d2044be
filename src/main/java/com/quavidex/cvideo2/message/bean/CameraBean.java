/*
 * Holds a camera's display name and DID, as listed by CameraAdapter.
 */
package com.quavidex.cvideo2.message.bean;

public class CameraBean {
	
	public String name;
	public String DID;
	
	public CameraBean(String name, String DID){
		this.name = name;
		this.DID = DID;
	}

	public String getName() {
		return name;
	}

	public String getDID() {
		return DID;
	}

}
