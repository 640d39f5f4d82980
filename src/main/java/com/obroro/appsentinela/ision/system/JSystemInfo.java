/*
 * Plain holder for three strings describing the runtime: the operating system, the virtual machine
 * and that machine's version. It has no logic; values are set through the constructor or the
 * setters and read back unchanged.
 */
package com.obroro.appsentinela.ision.system;

public class JSystemInfo {

    private String systemOperational;
    private String virtualMachine;
    private String versionVirtualMachine;

	/**
	 * Leaves all three fields null until set.
	 */
	public JSystemInfo() {
		super();
	}
	/**
	 * Arguments follow the order OS, VM name, VM version; all three are String, so a swapped
	 * argument compiles and is not detected.
	 */
	public JSystemInfo(String systemOperational, String virtualMachine, String versionVirtualMachine) {
		super();
		this.systemOperational = systemOperational;
		this.virtualMachine = virtualMachine;
		this.versionVirtualMachine = versionVirtualMachine;
	}

	public String getSystemOperational() {
		return systemOperational;
	}

	public void setSystemOperational(String systemOperational) {
		this.systemOperational = systemOperational;
	}

	public String getVirtualMachine() {
		return virtualMachine;
	}

	public void setVirtualMachine(String virtualMachine) {
		this.virtualMachine = virtualMachine;
	}

	public String getVersionVirtualMachine() {
		return versionVirtualMachine;
	}

	public void setVersionVirtualMachine(String versionVirtualMachine) {
		this.versionVirtualMachine = versionVirtualMachine;
	}

}
